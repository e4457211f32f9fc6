/*
 * Builds a center response step by step. gRPC locations, DNS entries and certificate text pass
 * through the VpnCenterMap mappers, while the External methods add already mapped entities as they
 * are. Lists start null and are created on first add, so a part never added stays null in the
 * result. Setters return the builder for chaining, and build hands over the current lists
 * themselves.
 */
package com.torbelix.android.vpn.vpncenter

import com.torbelix.android.grpc.vpncenter.Dns
import com.torbelix.android.grpc.vpncenter.Location
import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.vpn.entities.FriskedMimic

class VpnCenterResponseBuilder internal constructor() {
    /**
     * Starts true, and only failed turns it false.
     */
    var success = true
    var message: String? = null
    var locations: MutableList<LocationEntity>? = null
    var mimics: MutableList<FriskedMimic>? = null
    var dnses: MutableList<DnsEntity>? = null
    var ca: String? = null
    fun failed(): VpnCenterResponseBuilder {
        success = false
        return this
    }

    fun setMessage(message: String?): VpnCenterResponseBuilder {
        this.message = message
        return this
    }

    fun addLocation(location: Location): VpnCenterResponseBuilder {
        if (locations == null) locations = ArrayList()
        // Creates mimics too, so after any addLocation the mimic list is non-null even when the
        // location had no usable mimics.
        if (mimics == null) mimics = ArrayList()
        val locationAndMimics = VpnCenterMap.LOCATION.mapResult(location)
        locations!!.add(locationAndMimics.location)
        mimics!!.addAll(locationAndMimics.mimics)

        return this
    }

    fun addDns(dns: Dns): VpnCenterResponseBuilder {
        if (dnses == null) dnses = ArrayList()
        dnses!!.add(VpnCenterMap.DNS.mapResult(dns))
        return this
    }

    fun setCertAuthority(ca: String): VpnCenterResponseBuilder {
        this.ca = VpnCenterMap.CERTAUTHORITY.mapResult(ca)
        return this
    }

    fun addLocationExternal(location: LocationEntity): VpnCenterResponseBuilder {
        if (locations == null) locations = ArrayList()
        locations!!.add(location)
        return this
    }

    fun addMimicExternal(mimic: FriskedMimic): VpnCenterResponseBuilder {
        if (mimics == null) mimics = ArrayList()

        mimics!!.add(mimic)
        return this
    }

    fun build(): VpnCenterResponse {
        return VpnCenterResponse(success, message, locations, mimics, dnses, ca)
    }

}
