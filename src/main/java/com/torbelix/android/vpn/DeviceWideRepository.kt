/*
 * A contract for a mutable device-wide location id that can also be observed as a Flow of nullable
 * ids.
 */
package com.torbelix.android.vpn

import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface DeviceWideRepository {
    var dwLocationId: Long?
    val dwLocationIdFlow: Flow<Long?>
}
