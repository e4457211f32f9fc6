/*
 * Stores one server setup as a Room row: the IP version, the address as a BLOB, the port, a
 * Location whose columns carry an "l_" prefix, and an optional DnsImpl whose columns carry a "d_"
 * prefix. The other properties are computed from these fields. Equality and hashing use only id
 * and state.
 */
package com.torbelix.android.vpn

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsImpl
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.repo.data.ParcelableIPAddress
import com.torbelix.android.repo.main.entities.IStatefulData

import java.util.Objects

/**
 * Setup tying an IP address and port to a [location][Location].
 */
class MimicSetup(
    @ColumnInfo(name = "_id") override var id: Long,
    @ColumnInfo(name = "ipversion") val ipVersion:  Int,
    @ColumnInfo(name = "ipaddress", typeAffinity = ColumnInfo.BLOB) val ipAddress: ParcelableIPAddress,
    @ColumnInfo(name = "port") val port: Int,
    @Embedded(prefix = "l_") var location: Location,
    @Embedded(prefix = "d_") private var _dns: DnsImpl?,
    @ColumnInfo(name = "active", defaultValue = "1") override var state: Byte = 1
) : IModel, IStatefulData {

    val ipAndPort: String get() = "${ipAddress.toAddr().hostAddress!!}:$port"

    val locationId: Long get() = location.id

    /**
     * Exposes the private DNS field only as the Dns interface; Room leaves an embedded field null
     * when all its columns are null.
     */
    val dns: Dns? get() = _dns

    /**
     * Two setups with the same id and state are equal even if their address, port or location
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MimicSetup) return false
        return this.id == other.id && this.state == other.state
    }

    /**
     * Hashes the same two fields that equals compares, so equal setups always get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, state)
    }

    override fun toString(): String {
        val ipv = ipVersion
        val ipa = ipAddress.toAddr()
        val p = port
        val l = location
        val d = dns
        return "ip$ipv $ipa:$p on $l | $d"
    }
}
