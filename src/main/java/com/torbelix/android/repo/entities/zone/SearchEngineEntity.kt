/*
 * Room entity for the search_engines table, one row per engine name, with search and icon URLs and
 * a secure flag; equality and hashing use the name, not the id.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

@Entity(tableName = "search_engines", indices = [Index("name", unique = true)], inheritSuperIndices = true)
class SearchEngineEntity(id: Long, state: Byte, creationTime: Date,
                         @ColumnInfo(name = "name") val name: String,
                         @ColumnInfo(name = "search_url") val searchUrl: String,
                         @ColumnInfo(name = "icon_url") val iconUrl: String,
                         @ColumnInfo(name = "secure", defaultValue = "0") val isSecure: Boolean)
    : ATentaData(id, state, creationTime) {

    /**
     * Follows the unique name index, so two instances with different ids but the same name compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SearchEngineEntity && other.name == name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "SearchEngine($id): $name"
    }
}
