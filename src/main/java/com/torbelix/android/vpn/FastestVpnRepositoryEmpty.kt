/*
 * FastestVpnRepository that keeps nothing: fields are plain in-memory values that start as null,
 * the flow emits a single null, and zone updates do nothing.
 */
package com.torbelix.android.vpn

import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Singleton
class FastestVpnRepositoryEmpty : FastestVpnRepository {
    override var fastestLocationIdFlow: Flow<Long?> = flowOf(null)

    override var fastestLocationId: Long? = null

    override var fastestMimicId: Long? = null

    override fun updateZonesForFastest(fastestLocationId: Long, applyToAll: Boolean) {
        // empty
    }

    override var certAuthority: String? = null
}
