/*
 * A FastestManager that finds nothing. Its flow emits one null and then completes, and
 * getFastestMimic returns null. Every id lookup and both location properties give 0, and isFastest
 * is always false. Each instance creates its own FastestVpnRepositoryEmpty.
 */
package com.torbelix.android.vpn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

open class FastestManagerEmpty : FastestManager{
    override val fastestVpnRepository: FastestVpnRepository = FastestVpnRepositoryEmpty()

    override val fastestLocationId: Flow<Long?> = flowOf(null)

    override fun getFastestMimic(
        locationId: Long,
        dnsId: Long,
    ): MimicSetup? =
        null

    override fun getFastestMimicId(locationId: Long, protocol: Int, ipVersion: Int) : Long = 0L
    override fun isFastest(location: Location): Boolean = false
    override val fastestOrFirstLocationId: Long
        get() = 0L
    override val locationId: Long
        get() = 0L

}
