/*
 * A contract for picking the fastest VPN location and mimic setup, backed by a
 * FastestVpnRepository, with the fastest location also published as a Flow of nullable ids. The
 * companion holds shared wait-for-all and millisecond timeout settings.
 */
package com.torbelix.android.vpn

import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface FastestManager {

    val fastestVpnRepository: FastestVpnRepository

    val fastestLocationId: Flow<Long?>

    fun getFastestMimic(locationId: Long, dnsId: Long) : MimicSetup?

    fun getFastestMimicId(locationId: Long, protocol: Int, ipVersion: Int): Long
    fun isFastest(location: Location): Boolean
    val fastestOrFirstLocationId: Long
    val locationId: Long

    companion object {
        const val FENTATOR_WAIT_FOR_ALL = true
        const val FENTATOR_TIMEOUT_MILLIS = 5000
    }
}
