/*
 * Outcome of one center request: success flag, optional message, nullable lists of locations,
 * mimics and DNS servers, and certificate authority text. The has checks treat null and empty
 * alike.
 */
package com.torbelix.android.vpn.vpncenter

import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vpn.entities.FriskedMimic

class VpnCenterResponse(
    val success: Boolean,
    val message: String?,
    @JvmField val locations: MutableList<LocationEntity>?,
    @JvmField var mimics: MutableList<FriskedMimic>?,
    val dnses: MutableList<DnsEntity>?,
    @JvmField val ca: String?
) {

    fun hasCert(): Boolean {
        // Text made only of spaces counts as no certificate.
        return ca != null && !ca.isBlank()
    }

    fun hasDnses(): Boolean {
        return dnses != null && !dnses.isEmpty()
    }

    fun hasLocations(): Boolean {
        return locations != null && !locations.isEmpty()
    }

    fun hasMimics(): Boolean {
        return !mimics.isNullOrEmpty()
    }

    override fun toString(): String {
        return "VpnCenterResponse:\n" +
                "dnses: " + (if (dnses == null) "" else TentaUtils.joinItems("\n", null, dnses)) +
                "\nlocations: " + (if (locations == null) "" else TentaUtils.joinItems("\n", null, locations)) +
                "\nmimics: " + (if (mimics == null) "" else TentaUtils.joinItems("\n", null, mimics!!)) +
                "\nca: " + ca
    }

}
