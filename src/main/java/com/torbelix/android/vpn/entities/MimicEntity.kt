/*
 * Room table of mimics, each an IP address and port tied to a location row, so deleting a location
 * deletes its mimics through the cascading foreign key.
 */
package com.torbelix.android.vpn.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.data.ParcelableIPAddress
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

@Entity(
    tableName = "mimics",
    indices = [Index("location_id")],
    foreignKeys = [ForeignKey(
        entity = LocationEntity::class,
        parentColumns = ["_id"],
        childColumns = ["location_id"],
        onDelete = ForeignKey.CASCADE
    )],
    inheritSuperIndices = true
)
open class MimicEntity(
    id: Long, state: Byte, creationTime: Date,
    @ColumnInfo(name = "location_id")
    var locationId: Long,
    @ColumnInfo(name = "ipversion")
    val ipVersion: Int,
    val port: Int,
    @ColumnInfo(name = "ipaddress")
    val ipAddress: ParcelableIPAddress
) : ATentaData(id, state, creationTime) {

    /**
     * Shorthand used by FriskedMimic that sets state to 1 and creation time to now, while Room
     * ignores it and builds rows through the primary constructor.
     */
    @Ignore
    constructor(
        id: Long,
        locationId: Long,
        ipVersion: Int,
        port: Int,
        ipAddress: ParcelableIPAddress
    ) : this(id, 1, Date(), locationId, ipVersion, port, ipAddress)

    /**
     * For location 5, version 4 and port 443 this gives "5 ip4 " followed by the toAddr text, a
     * colon and 443.
     */
    override fun toString(): String {
        return "$locationId ip$ipVersion ${ipAddress.toAddr()}:$port"
    }

}
