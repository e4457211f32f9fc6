/*
 * Tracks whether the browser has a connection and whether it may load pages, using the network
 * state, the browser VPN state and the current zone, and tells one attached listener when either
 * answer changes. Network changes come from a flow collected in viewModelScope, VPN changes come
 * through the mimic callback registered in init and removed in onCleared, and zone changes come
 * through setZone. Each of these paths ends in update, which recomputes both flags. Until setZone
 * has been called, both flags stay false. setZone also replaces the host resolver when the zone or
 * its DNS id changes.
 */
package com.torbelix.android.logic.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelix.android.logic.HostResolverDelegate
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.mimic.IMimicManager
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.mimic.SimpleVPNState
import com.torbelix.android.mimic.ZoneMimicManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.VpnFeatureManager
import com.torbelix.net.TentaHostResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class BrowserConnection @Inject constructor(
    private val vpnFeatureManager: VpnFeatureManager
) : ViewModel(), IMimicManager.MimicConnectionCallback {

    interface Listener {
        fun onBrowserConnectionChanged()
    }

    /**
     * Only one listener is held at a time; attaching another replaces it, and the replacement is
     * only logged.
     */
    private var listener: Listener? = null

    var hostResolver: HostResolverDelegate? = null
        private set

    private var zone: ZoneModel? = null

    private var networkConnected: Boolean = false
    private var connected: Boolean = false
    private var browsingPermitted: Boolean = false

    init {
        Logger.BROWSER.i { "created $this" }
        // The value is set here so update has a real network state even before the flow first
        // emits.
        networkConnected = NetworkInfoVM.isConnected()

        viewModelScope.launch {
            NetworkInfoVM.isConnectedFlow().collect {
                networkConnected = it
                update("networkChanged")
            }
        }

        ZoneMimicManager.registerCallback(this)
    }

    fun attach(listener: Listener) {
        Logger.BROWSER.i { "attaching %s".format(listener) }
        if (this.listener != null) Logger.trace { "already attached" }

        this.listener = listener
    }

    override fun onCleared() {
        ZoneMimicManager.unregisterCallback(this)
        Logger.BROWSER.i { "destroyed" }
    }

    private fun update(source: String) {
        val vpnSupported = vpnFeatureManager.browserVpnManager.available
        val vpnConnected = isVpnConnected()

        // with the browser VPN available and on for the zone, only the VPN connection counts
        val zone = zone
        // Example: with the VPN supported and on for the zone, the VPN down and the network up,
        // connected and permitted are both false. With the zone's VPN off and the same inputs,
        // both are true.
        val connected = zone != null && if (vpnSupported && zone.isVpnOn) vpnConnected else networkConnected
        val permitted = zone != null && (!vpnSupported || !zone.isVpnOn || vpnConnected)

        // The listener is called only when either flag changes, so repeated events with the same
        // result stop here.
        if (this.connected == connected && this.browsingPermitted == permitted) {
            Logger.BROWSER.d { "nothing updated -- source: %s".format(source) }
            return
        }

        Logger.BROWSER.i {
            var s = ""
            s += if (connected) "connected" else "not-connected"
            s += " and browsing " + if (permitted) "permitted" else "forbidden"
            s += " (vpn " + (if (zone == null) "unknown" else if (zone.isVpnOn) "on" else "off") + ", " + (if (vpnConnected) "" else "not ") + "connected"
            s += "; "
            s += "network " + (if (networkConnected) "" else "not ") + "connected"
            s += " -- source: " + source
            s += ")"

            s
        }

        this.connected = connected
        this.browsingPermitted = permitted

        val l = listener
        if (l != null) {
            Logger.BROWSER.i { "notifying %s of change".format(l) }
            l.onBrowserConnectionChanged()
        }
    }

    /**
     * The listener is cleared even when a different one is passed in; the mismatch is only logged.
     */
    fun detach(listener: Listener) {
        if (this.listener != listener) Logger.trace { "detaching from different host" }
        this.listener = null
        Logger.BROWSER.i { "detached from %s".format(listener) }
    }

    fun hasHostResolver(): Boolean = hostResolver != null

    fun isBrowsingPermitted(): Boolean = browsingPermitted

    fun isConnected(): Boolean = connected

    /**
     * A missing zone, and any exception while reading the browser mimic state, both count as not
     * connected.
     */
    private val vpnState: Byte
        get() {
            return try {
                val zone = zone

                if (zone != null)
                    SimpleVPNState.StateCompanion.fromMimicState(MimicManager.forBrowser().getCurrentState(zone))
                else SimpleVPNState.NOTCONNECTED
            }
            catch (e: Exception) { SimpleVPNState.NOTCONNECTED }
        }

    fun isVpnConnected(): Boolean {
        return vpnState == SimpleVPNState.CONNECTED
    }

    override fun onMimicTraffic(tunnelId: String?, deltaBytesIn: Long, deltaBytesOut: Long) {}
    /**
     * The new state is not read here, because update fetches the current state again through
     * vpnState.
     */
    override fun onMimicStateChanged(tunnelId: String?, locationId: Long, newState: Byte) {
        update("vpnStateChanged")
    }

    override fun onMimicStatsUpdated(locationId: Long, bytesIn: Long, bytesOut: Long) {}

    fun setZone(value: ZoneModel) {
        val zone = zone

        // A zone that matches the current one in id, location, VPN flag and DNS id is ignored, and
        // no update runs.
        if (zone != null && zone.id == value.id &&
            zone.locationId == value.locationId && zone.isVpnOn == value.isVpnOn &&
            zone.dnsId == value.dnsId) return

        Logger.BROWSER.i { "setting zone %s".format(value) }
        this.zone = value

        val id = value.dnsId

        val resolver = hostResolver
        // The resolver is rebuilt only when the current one does not match the zone id and DNS id.
        // Otherwise only the zone and the flags change.
        if (resolver == null || !resolver.matches(value.id, id)) {
            val repo = retrieveVpnCenterRepository()
            val dns = repo.getDns(id)

            Logger.BROWSER.v { "setting dns to %s".format(dns) }
            // The repository must return a DNS entry for the id, because a null one throws here.
            hostResolver = HostResolverDelegate(value.id, dns!!)

            // The new resolver is installed globally, and the browser mimic gets the same DNS
            // config, so both use one DNS.
            TentaHostResolver.getInstance().delegate = hostResolver
            MimicManager.forBrowser().setDnsConfig(dns)
        }

        // update runs even when the resolver is kept, because the zone's VPN flag may have
        // changed.
        update("setZone")
    }
}
