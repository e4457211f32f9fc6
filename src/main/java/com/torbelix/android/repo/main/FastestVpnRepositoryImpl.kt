/*
 * Implements FastestVpnRepository by keeping the fastest location ID, the fastest mimic ID and the
 * certificate authority string as keyed entries in VpnPropsRepository. Zone updates are passed
 * straight through to ZoneRepository. The class holds no state of its own, so every read goes back
 * to the props store.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.repo.props.VpnPropsRepository
import com.torbelix.android.vpn.FastestVpnRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class FastestVpnRepositoryImpl @Inject constructor(
    private var zoneRepository: ZoneRepository,
    private var vpnPropsRepository: VpnPropsRepository,
) : FastestVpnRepository {
    /**
     * When the key is absent, the read returns the default 0L, so callers see 0 rather than null
     * for an unset ID.
     */
    override var fastestLocationId: Long?
        get() = vpnPropsRepository.getLong("tenta.vpn.fastest.locationid", 0L)
        set(value) {
            vpnPropsRepository["tenta.vpn.fastest.locationid"] = value
        }
    override var fastestMimicId: Long?
        get() = vpnPropsRepository.getLong("tenta.vpn.fastest.mimicid", 0L)
        set(value) {
            vpnPropsRepository["tenta.vpn.fastest.mimicid"] = value
        }
    override var certAuthority: String?
        get() = vpnPropsRepository.getString("tenta.ca", null)
        set(value) {
            vpnPropsRepository["tenta.ca"] = value
        }
    /**
     * Reads the same key as fastestLocationId, so it tracks the value that the setter writes.
     */
    override var fastestLocationIdFlow: Flow<Long?> =
        vpnPropsRepository.loadLong("tenta.vpn.fastest.locationid")

    override fun updateZonesForFastest(fastestLocationId: Long, applyToAll: Boolean) {
        zoneRepository.updateZonesForFastest(fastestLocationId, applyToAll)
    }
}
