/*
 * Room entity for the addresses table that holds one URL, favicon id and optional title per tab,
 * on top of the id, state and creation time from ATentaData.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import com.torbelix.android.utils.TentaUtils
import java.util.Date

/**
 * The unique tab_id index allows at most one address row per tab, and CASCADE deletes that row
 * when its TabEntity row is deleted.
 */
@Entity(tableName = "addresses", indices = [Index("tab_id", unique = true)] ,
        foreignKeys = [ForeignKey(entity = TabEntity::class, parentColumns = ["_id"], childColumns = ["tab_id"], onDelete = ForeignKey.CASCADE)],
    inheritSuperIndices = true)
class AddressEntity(id: Long, state: Byte, creationTime: Date,
                    @ColumnInfo(name = "tab_id") val tabId: Long,
                    @ColumnInfo(name = "url", defaultValue = "") val url: String,
                    @ColumnInfo(name = "favicon_id", defaultValue = "0") val faviconId: Long,
                    @ColumnInfo(name = "title") val title: String?)
    : ATentaData(id, state, creationTime) {

    //==============================================================================================
    // OVERRIDE METHODS
    //==============================================================================================
    override  fun toString(): String {
        // Formats creationTime with TentaUtils.DF_LOG; a null title prints as null.
        return "[AddressEntity " + id + ":" + TentaUtils.DF_LOG.format(creationTime) + " " + url + " (" + title + ")]"
    }

}
