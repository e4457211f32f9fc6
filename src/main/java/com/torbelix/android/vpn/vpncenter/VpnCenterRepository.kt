/*
 * Contract for the store of center data: lookups of locations and mimics by id, fitting a mimic to
 * an IP, saving a mapped response, and an initialized flag exposed as a state flow and per
 * context.
 */
package com.torbelix.android.vpn.vpncenter

import android.content.Context
import com.torbelix.android.vpn.Location
import com.torbelix.android.vpn.MimicSetup
import kotlinx.coroutines.flow.MutableStateFlow

interface VpnCenterRepository {
    fun getFirstLocationId(): Long?
    fun getLocation(id: Long): Location?
    fun getMimic(id: Long): MimicSetup?
    fun getMimic(id: Long, dnsId: Long): MimicSetup?
    fun getFirstMimic(locationId: Long, dnsId: Long): MimicSetup?
    fun getFittingMimicId(ip: ByteArray): Long?

    fun insertVpnCenterResponse(centerResponse: VpnCenterResponse): IntArray

    val initialized: MutableStateFlow<Boolean>

    fun reset(context: Context)
    fun markInitialized(context: Context)
    fun isInitialized(context: Context): Boolean
}
