/*
 * Room entity for the "tabs" table, where each row belongs to one zone and keeps its image
 * reference, last access time, desktop user-agent flag and saved page state as a BLOB.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import java.lang.System.currentTimeMillis
import java.util.Date

/**
 * Deleting a zone row makes SQLite delete its tabs through the cascade; the zone_id index serves
 * this lookup and per-zone queries.
 */
@Entity(tableName = "tabs",
        indices = [Index(value = ["zone_id"])],
        inheritSuperIndices = true,
        foreignKeys = [
            ForeignKey(entity = ZoneEntity::class,
                    parentColumns = ["_id"],
                    childColumns = ["zone_id"],
                    onDelete = ForeignKey.CASCADE)
        ])
class TabEntity(
        id: Long,
        state: Byte,
        creationTime: Date,

        @ColumnInfo(name = "zone_id") val zoneId: Long,
        @ColumnInfo(name = "tabimg") val tabImage: String?,

        @ColumnInfo(name = "lastaccess") var lastAccessTime: Long = currentTimeMillis(),
        @ColumnInfo(name = "desktopuseragent") val isDesktopUserAgent: Boolean,
        @ColumnInfo(name = "pagestate", typeAffinity = ColumnInfo.BLOB) val pageState: ByteArray?
) : ATentaData(id, state, creationTime) {

    @Ignore constructor(zoneId: Long) : this(0, 1, Date(),
            zoneId, null, currentTimeMillis(), false, null)

    override fun toString(): String = "[TabEntity $id in zone $zoneId]"

}
