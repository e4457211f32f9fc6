/*
 * Room-mapped record of an IP endpoint: IP version, address stored as a blob, and port, tied to a
 * location id. Identity rests on id alone, because equals and hashCode ignore the address, port
 * and location. Two instances with the same id therefore match even when their endpoints differ.
 */
package com.torbelix.android.repo.main.models

import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.repo.data.ParcelableIPAddress
import java.util.Objects

class Mimic(

    @ColumnInfo(name = "_id")
    override var id: Long,

    @ColumnInfo(name = "ipversion")
    val ipVersion: Int,

    @ColumnInfo(name = "ipaddress", typeAffinity = ColumnInfo.BLOB)
    val ipAddress: ParcelableIPAddress,

    @ColumnInfo(name = "port")
    val port: Int,

    @ColumnInfo(name = "location_id")
    val locationId: Long

) : IModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Mimic) return id == other.id
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun toString(): String {
        return "ip$ipVersion ${ipAddress.toAddr()}:$port on $locationId"
    }
}
