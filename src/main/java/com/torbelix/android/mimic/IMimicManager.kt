/*
 * Contract shared by the mimic managers: a byte state and liveness check per location, DNS
 * configuration, connect and disconnect by location id, and callbacks for state, stats and
 * traffic.
 */
package com.torbelix.android.mimic

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.models.ZoneLite

interface IMimicManager {
    val isValid: Boolean

    fun getCurrentState(locationId: Long): Byte

    fun getCurrentState(zone: ZoneLite?): Byte

    fun isAlive(locationId: Long): Boolean

    fun setDnsConfig(dns: Dns)

    fun connect(locationId: Long, dnsId: Long)

    fun disconnect(locationId: Long)

    fun registerCallback(callback: MimicConnectionCallback)

    fun unregisterCallback(callback: MimicConnectionCallback)

    interface MimicConnectionCallback {
        fun onMimicStateChanged(tunnelId: String?, locationId: Long, state: Byte)

        // Stats updates are annotated for the main thread, while traffic deltas below are
        // annotated for a worker thread.
        @MainThread
        fun onMimicStatsUpdated(locationId: Long, bytesIn: Long, bytesOut: Long)

        @WorkerThread
        fun onMimicTraffic(tunnelId: String?, deltaBytesIn: Long, deltaBytesOut: Long)
    }
}
