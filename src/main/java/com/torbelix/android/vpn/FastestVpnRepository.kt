/*
 * Contract for storing the fastest location and mimic ids, exposing the location id as a flow,
 * holding a certificate authority string and updating zones for a chosen location.
 */
package com.torbelix.android.vpn

import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface FastestVpnRepository {
    var fastestLocationIdFlow: Flow<Long?>

    var fastestLocationId: Long?

    var fastestMimicId: Long?

    fun updateZonesForFastest(fastestLocationId: Long, applyToAll: Boolean)

    var certAuthority: String?

    companion object {
        const val PREF_FASTEST_MIMIC_ID = "tenta.vpn.fastest.mimicid"
        const val PREF_FASTEST_LOC_ID = "tenta.vpn.fastest.locationid"
        const val PREF_CA = "tenta.ca"
    }
}
