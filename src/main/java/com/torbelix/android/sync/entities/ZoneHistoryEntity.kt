/*
 * Defines the Room row for one URL visited in one zone, holding its title, favicon row ID, last
 * access time, and the ID strings and synced flag that ISyncy requires. Rows are deleted with
 * their zone through the cascading foreign key. Rows built in code use the primary constructor,
 * while createRemote builds rows that are already marked synced.
 */
package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.repo.main.entities.ATentaData
import com.torbelix.android.utils.TentaUtils
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * The unique (zone_id, url) index allows one row per URL within a zone, so the same URL can still
 * appear once in each other zone. A second insert of the same pair violates the index.
 */
@Entity(tableName="zone_history",
    indices=[Index("zone_id"), Index("zone_id","url", unique=true)],
    inheritSuperIndices = true,
    foreignKeys = [ForeignKey(entity = ZoneEntity::class,
        parentColumns = ["_id"],
        childColumns = ["zone_id"],
        onDelete = ForeignKey.CASCADE)])
class ZoneHistoryEntity(
        id: Long,
        state: Byte,
        creationTime: Date,

        @ColumnInfo(name="zone_id")
        val zoneId: Long, // ZoneEntity ID of corresponding Zone

        @ColumnInfo(name="url") var url: String,

        @ColumnInfo(name="title") var title: String?,

        @ColumnInfo(defaultValue="0", name="favicon_id")
        var faviconId: Long, // Favicon row ID (0 if none)

        @ColumnInfo(defaultValue="0", name="last_access_time")
        var lastAccessTime: Date,

        /** Corresponding history ID string */
        @ColumnInfo(name="id_string")
        override var idString: String?,
        /** Corresponding client ID string */
        @ColumnInfo(name="client_id_string")
        override val clientIdString: String?,
        /** Is this entry synced with the cloud? */
        @ColumnInfo(name="synced", defaultValue="0")
        override var isSynced: Boolean

): ATentaData(id, state, creationTime), ISyncy {

    /**
     * The leading mark is a check mark when the row is synced and "!" otherwise. Both dates are
     * formatted with TentaUtils.DF_LOG, and a null title or ID string prints as "null".
     */
    override fun toString(): String = (if (isSynced) "\u2713" else "!") + "H[" + id + "/" + zoneId + ": " +
            TentaUtils.DF_LOG.format(lastAccessTime) + "|" + TentaUtils.DF_LOG.format(creationTime) +
            "  " + url + " (" + title + "), favicon: " + faviconId +
            ", id_string: " + idString + ", cid_string: " + clientIdString + "]"

    companion object {
        /**
         * Sets id 0, state 1, creation time now, faviconId 0 and isSynced true. Its parameters
         * take title before url, the reverse of the primary constructor's order.
         */
        @JvmStatic
        fun createRemote(zoneId: Long, idString: String, clientIdString: String?, title: String?, url: String, lastAccessTime: Date)
                = ZoneHistoryEntity(0, 1, Date(), zoneId, url, title, 0, lastAccessTime, idString, clientIdString, true)
    }
}
