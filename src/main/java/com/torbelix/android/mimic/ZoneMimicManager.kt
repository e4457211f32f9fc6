/*
 * Keeps the browser's active zone and drives the browser mimic tunnel to match it, connecting or
 * disconnecting when the zone's VPN flag or location changes. Tunnel state updates from
 * MimicManager.forBrowser() and network changes from NetworkInfoVM arrive in onMimicStateChanged
 * and onNetworkChanged. Those handlers force the XWalkView connectivity state, update the
 * notification, pass the update on to statically registered callbacks, and record analytics and
 * performance traces. The zone, the tunnel-to-zone map and the reopenPending flag are shared by
 * all these paths. Registration follows the process lifecycle: onStart registers and replays the
 * current state, and onStop unregisters and hides the notification.
 */
package com.torbelix.android.mimic

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.analytics.IT
import com.torbelix.android.logic.system.MimicNotification
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.logic.system.NetworkInfoVM.NetworkListener
import com.torbelix.android.mimic.IMimicManager.MimicConnectionCallback
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
import com.torbelix.android.privacystatistics.retrievePrivacyStatisticsRepository
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.VpnFeatureManager
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import com.torbelix.xwalk.refactor.XWalkView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ProcessLifecycleOwner as ProcessOwner

/**
 * Created as a singleton whose init registers it as an observer of the process lifecycle, so
 * onStart and onStop fire when the app enters and leaves the foreground.
 */
@Singleton
class ZoneMimicManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val vpnFeatureManager: VpnFeatureManager,
    private val analyticsManager: AnalyticsManager,
): DefaultLifecycleObserver, MimicConnectionCallback, NetworkListener {

    /**
     * Maps a tunnel id to the id of the zone that was active when that tunnel began connecting, so
     * onMimicTraffic can charge traffic to a zone; a null tunnel id is a valid key.
     */
    private val tunnelZoneIds = HashMap<String?, Long>()

    companion object {
        
        // Shared by every instance; registerCallback ignores a callback that is already present by
        // equals, and dispatch iterates over a copy.
        private val callbacks = ArrayList<MimicConnectionCallback>()

        // Placeholder zone with the VPN flag off, used as the starting zone and by reset so
        // setZoneInternal treats it as turning the VPN off.
        private fun newEmptyZone(): Zone = Zone(
            0L, "", false, false, false, 2, 0L, 0L, ZoneSecurityPreset.CUSTOM.id,
            false, 0L, "", "", "", "", 0,
        )

        @JvmStatic
        fun registerCallback(callback: MimicConnectionCallback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }

        @JvmStatic
        fun unregisterCallback(callback: MimicConnectionCallback) {
            callbacks.remove(callback)
        }

    }

    private var zone = newEmptyZone()

    private val notification: MimicNotification

    private val privacyStatisticsRepository: PrivacyStatisticsRepository = retrievePrivacyStatisticsRepository(AppVM.app)

    init {
        notification = MimicNotification(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        ProcessOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Compares the current and new zone to choose the tunnel action. Example: current VPN on at
     * location 5, new VPN on at location 7, so changed, disconnecting and connecting are all true,
     * and only connect(7, dnsId) is called. With the same location, VPN on in both, a live tunnel
     * and a different zone id, nothing reconnects; the zone is swapped and the tunnel entry is
     * moved.
     */
    private fun setZoneInternal(newZone: Zone?) {
        // A null zone is logged and the current zone is kept.
        if (newZone == null) Logger.BVPN.e { "no active zone, won't do anything" }
        else if (!vpnFeatureManager.browserVpnManager.available) {
            // Without the browser VPN feature, the zone is stored but the tunnel is never touched.
            zone = newZone
            Logger.BVPN.i { "no vpn feature is available"}
        }
        else {
            // Also counts as changed when no tunnel is alive for the current location, which
            // forces a reconnect.
            val changed = zone.isVpnOn && newZone.isVpnOn && (zone.locationId != newZone.locationId
                    || zone.isLocationActive != newZone.isLocationActive
                    || !MimicManager.forBrowser().isAlive(zone.locationId))
            val disconnecting = if (changed) true else zone.isVpnOn && !newZone.isVpnOn
            val connecting = if (changed) true else !zone.isVpnOn && newZone.isVpnOn
            if (!changed && newZone.isVpnOn && zone.id != newZone.id && zone.locationId == newZone.locationId) {
                // Finds the tunnel whose stored value equals the old zone's id, so traffic on that
                // tunnel is charged to the new zone from now on.
                val tid = findTunnelIdByLocation(zone.id)
                zone = newZone
                if (tid != null) synchronized(tunnelZoneIds) { tunnelZoneIds.put(tid, newZone.id) }
            }

            Logger.BVPN.i { "[ZMM] " +
                    (if (disconnecting) " disconnect $zone" else "") +
                    (if (connecting) " connect $newZone" else "")
            }

            if (disconnecting) {
                Logger.BVPN.i { "disconnect from $zone"}
                // keep the current zone, but with the VPN turned off
                zone = zone.run { Zone(
                    id, name, false, isDoNotTrack, isDeleteTabs,
                    adBlock, searchEngineId, dnsId, presetId,
                    isLocationActive, locationId, country, countryShort, city, flag, tabCount,
                ) }
                // Skipped when a connect follows in the same call, so switching location issues a
                // single connect and no separate disconnect.
                if (!connecting) MimicManager.forBrowser().disconnect(zone.locationId)
            }
            if (connecting) {
                Logger.BVPN.i { "connect to $newZone"}
                zone = newZone
                MimicManager.forBrowser().connect(newZone.locationId, newZone.dnsId)
            }
        }
    }

    /**
     * Set when a reopen has just been started. The next call to checkReopenMimicConnection only
     * clears it and returns, which keeps the disconnect caused by the reopen from starting another
     * reopen.
     */
    private var reopenPending = false


    /**
     * With the network up and a VPN zone, it forces the browser offline and reconnects. Without a
     * VPN zone, it forces the browser online. With the network down, it forces the browser
     * offline, disconnects a connected or connecting tunnel and clears the pending flag.
     */
    fun checkReopenMimicConnection(zone: Zone, networkAvailable: Boolean, state: Byte, message: String) {
        if (reopenPending) {
            Logger.BVPN.d { "halt reopening mimic."}
            reopenPending = false
            return
        }
        if (networkAvailable) {
            reopenPending = zone.isVpnOn // reopen only when the zone uses the vpn
            Logger.BVPN.i { "setting network ${ if(reopenPending) "OFF  -- reopening mimic" else "ON" } from $message" }
            XWalkView.forceConnectivityState(!reopenPending)
            if (reopenPending) {
                // reconnect
                MimicManager.forBrowser().connect(zone.locationId, zone.dnsId)
            }
        }
        else {

            // network is completely unavailable
            Logger.BVPN.i { "setting network OFF -- no network from $message" }
            XWalkView.forceConnectivityState(false) // force network offline

            // disconnect mimic if it is still up
            if (zone.isVpnOn && MimicState.Helper.isConnectedOrConnecting(state)) {
                MimicManager.forBrowser().disconnect(zone.locationId)
            }
            reopenPending = false // disable reopen
        }
    }

    /**
     * Returns the key of the first entry whose value equals the argument, or null. The values are
     * zone ids, so callers pass a zone id.
     */
    fun findTunnelIdByLocation(locationId: Long): String? =
        tunnelZoneIds.entries.find { it.value == locationId }?.key

    override fun onMimicStateChanged(tunnelId: String?, locationId: Long, state: Byte) {

        Logger.BVPN.i { "received ${MimicState.Helper.asString(state)} state for location $locationId" }

        // Read before launching so the trace attributes use the location that was current when the
        // callback arrived.
        val zlocation = zone.locationId

        // A trace is started on CONNECTING and stopped on CONNECTED; the disconnect trace runs
        // from DISCONNECTING to DISCONNECTED in the same way.
        CoroutineScope(Dispatchers.IO).launch {
            if (state == MimicState.CONNECTING) {
                var trace: Trace = Firebase.performance.newTrace("bvpn_connect")
                trace.start()
                trace.putAttribute(
                    "location_id", zlocation.toString()
                )
                trace.putAttribute(
                    "is_fastest", if (zlocation == retrieveFastestManager(context).locationId) "1"
                    else "0"
                )
                connectTrace=trace
            }
            else if (state == MimicState.CONNECTED) {
                connectTrace?.stop()
                connectTrace = null
            }
            else if (state == MimicState.DISCONNECTING) {
                var trace: Trace = Firebase.performance.newTrace("bvpn_disconnect")
                trace.start()
                disconnectTrace=trace
            }
            else if (state == MimicState.DISCONNECTED) {
                disconnectTrace?.stop()
                disconnectTrace = null
            }
        }

        // update chromium network connectivity
        if (zone.isVpnOn) {
            // Changed only for a VPN zone; browser connectivity follows the tunnel, so it is
            // online only once the tunnel is connected.
            val isConnected = MimicState.Helper.isConnected(state)
            Logger.BVPN.i { "setting network ${if(isConnected) "ON" else "OFF"}" }
            XWalkView.forceConnectivityState(isConnected)
        }

        // mimic is up, nothing to reopen
        if (MimicState.Helper.isConnectedOrConnecting(state)) reopenPending = false
        // check if mimic needs reconnection
        else if (state == MimicState.DISCONNECTING || state == MimicState.DISCONNECTED) {
            // A dropping tunnel may be reopened right away if the network is still up.
            checkReopenMimicConnection(zone, NetworkInfoVM.isConnected(), state,"mimicchange")
        }

        // update notification and inform calling thread for the state change
        notification.updateState(context, zone, state)
        // Iterates over a copy so a callback can unregister itself during dispatch.
        ArrayList(callbacks).onEach { it.onMimicStateChanged(tunnelId, locationId, state) }

        // these states we want to remember the zone Id matched to the running tunnel.
        // this allows to match traffic stats later to the correct zoneid
        if (state == MimicState.CONNECTING) {
            tunnelZoneIds.put(tunnelId, zone.id)
        } else if (state == MimicState.DISCONNECTING) {
            // The entry is dropped on DISCONNECTING, so traffic reported after that point for this
            // tunnel is not charged to any zone.
            tunnelZoneIds.remove(tunnelId)
        }

        // report changes to analytics
        if (state == MimicState.CONNECTED || state == MimicState.DISCONNECTED) {
            // Only final states are recorded; the intermediate states CONNECTING and DISCONNECTING
            // are not sent to analytics.
            analyticsManager.record(IT.BVPN_STATECHANGED, null, mapOf(
                "location" to locationId, "connected" to (state == MimicState.CONNECTED),
            ))
        }
    }


    override fun onMimicStatsUpdated(locationId: Long, bytesIn: Long, bytesOut: Long) {
        Logger.BVPN.v { "Z loc: $locationId | bytesin =$bytesIn bytesout = $bytesOut" }
        // The notification shows the totals against the current zone, whatever location is
        // reported.
        notification.updateStats(context, zone, bytesIn, bytesOut)
        ArrayList(callbacks).onEach { it.onMimicStatsUpdated(locationId, bytesIn, bytesOut) }

    }

    override fun onMimicTraffic(tunnelId: String?, deltaBytesIn: Long, deltaBytesOut: Long) {
        // Traffic from a tunnel with no mapped zone is logged and not persisted.
        val zid = tunnelZoneIds[tunnelId]
        Logger.BVPN.v { "Z zone: $zid | deltain = $deltaBytesIn deltaout = $deltaBytesOut | tunnel: $tunnelId" }
        if (zid != null) privacyStatisticsRepository.persistDataSize(
            deltaBytesIn + deltaBytesOut,
            zid
        )
    }

    override fun onNetworkChanged(connected: Boolean) {
        // A connected tunnel is rechecked with the real network flag, so losing the network
        // disconnects it. A tunnel that is not connected is retried only once the network returns.
        val currentState = MimicManager.forBrowser().getCurrentState(zone)
        Logger.BVPN.d { "mimic $currentState -- network " + (if (connected) "" else "NOT ") + "connected" }

        // mimic is on
        if (currentState == MimicState.CONNECTED) {
            checkReopenMimicConnection(zone, connected, currentState, "networkchange mimic on")
        }

        else if (connected) {
            // mimic is off but the network is back
            checkReopenMimicConnection(zone, true, currentState, "networkchange mimic off")
        }


        notification.updateState(context, zone, currentState)
    }

    override fun onStart(owner: LifecycleOwner) {
        MimicManager.forBrowser().registerCallback(this)
        NetworkInfoVM.registerNetworkListener(this)

        if (vpnFeatureManager.browserVpnManager.available) {
            // Replays the current state through the normal handler so the connectivity,
            // notification and callbacks match after the app returns to the foreground.
            onMimicStateChanged(
                findTunnelIdByLocation(zone.id),
                zone.locationId,
                MimicManager.forBrowser().getCurrentState(zone)
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        MimicManager.forBrowser().unregisterCallback(this)
        NetworkInfoVM.unregisterNetworkListener(this)
        // Hidden while in the background, because callbacks that would update it are no longer
        // received.
        notification.hide()
    }

    fun reset() {
        // Because the placeholder has the VPN off, a current VPN zone is disconnected before the
        // notification is hidden.
        setZoneInternal(newEmptyZone())
        notification.hide()
    }

    fun setZone(newZone: Zone?) {
        setZoneInternal(newZone)
    }

    /** Optional Performance Tracing Object.*/
    private var connectTrace: Trace? = null

    /**
     * Held until the DISCONNECTED state stops it.
     */
    private var disconnectTrace: Trace? = null

}
