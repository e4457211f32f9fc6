/*
 * Room row for a cached favicon that maps a unique icon URL to a stored file name and its last
 * refresh time; the base columns come from ATentaData.
 */
package com.torbelix.android.favicons

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

@Entity(inheritSuperIndices = true,
indices = [Index(value = ["icon_url"], unique = true)],
tableName = "favicons")
class FaviconEntity(
        id: Long, state: Byte, creationTime: Date,
        @ColumnInfo(name = "icon_url")
        val iconUrl: String,
        @ColumnInfo(name = "file_name")
        val fileName: String,
        @ColumnInfo(name = "last_update", defaultValue = "0")
        val lastUpdateTime: Date = Date()
): ATentaData(id, state, creationTime) {

    override fun toString(): String = "[FaviconEntity $id: $iconUrl ($fileName)]"


    /**
     * Convenience constructor for new rows: id 0, state 1, and both timestamps set to now.
     */
    @Ignore
    constructor(iconUrl: String, fileName: String): this(0, 1, Date(), iconUrl, fileName, Date())
}
