/*
 * Runs a single download either directly or through a mimic tunnel for one zone and location,
 * depending on vpnOn. start hands over the IDownloader and either launches it at once or marks it
 * deferred until a network or tunnel callback finds the tunnel connected. State moves from IDLE to
 * DEFERRED to RUNNING and back to IDLE in finished, and safeStart keeps a download from starting
 * twice. openTunnel and closeTunnel are paired through tunnelOpen, so each instance registers with
 * the shared MimicManager at most once, and the last consumer to leave tears the vault manager
 * down.
 */
package com.torbelix.android.utils

import androidx.annotation.MainThread
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.mimic.IMimicManager
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.mimic.MimicState
import com.torbelix.android.privacystatistics.retrievePrivacyStatisticsRepository
import com.torbelix.android.repo.AppVM

@MainThread
class DownloadTunneller(
        private val zoneId: Long,
        private val locationId: Long,
        private val vpnOn: Boolean,
        private val logId: String) : IMimicManager.MimicConnectionCallback {

    /**
     * start is called on every switch to RUNNING, fail only while deferred, and onTunnelChanged
     * only while running.
     */
    interface IDownloader {
        fun start()
        fun fail()
        fun onTunnelChanged(connected: Boolean)
    }

    private enum class State {
        IDLE, DEFERRED, RUNNING
    }

    private var downloader: IDownloader? = null
    /**
     * True from a passing openTunnel until closeTunnel, which means the callback is registered and
     * connect was requested, not that the tunnel is connected.
     */
    private var tunnelOpen = false
    private var state = State.IDLE
    private val statisticsRepository = retrievePrivacyStatisticsRepository(AppVM.app)

    fun start(downloader: IDownloader) {
        this.downloader = downloader
        if (vpnOn) {
            // A false result after registering leaves this instance listening, so a later mimic
            // state 5 starts the deferred download through onMimicStateChanged.
            if (openTunnel()) {
                Logger.METAFS.i { "$logId tunnel ready, executing now" }
                safeStart()
            } else {
                Logger.METAFS.i { "$logId tunnel not ready, deferring execution" }
                // Only an idle tunneller becomes deferred, so a repeated start during a running
                // download keeps RUNNING.
                if (state == State.IDLE) {
                    state = State.DEFERRED
                }
            }
        } else {
            Logger.METAFS.i { "$logId no tunnel needed, executing now on local connection" }
            safeStart()
        }
    }

    fun finished() {
        Logger.METAFS.i { "$logId downloader finished" }
        // Back in IDLE, a later networkChanged(true) no longer reopens the tunnel.
        state = State.IDLE
        downloader = null
        if (vpnOn) {
            closeTunnel()
        }
    }

    /**
     * A deferred or running download reopens the tunnel on reconnect. A running one is told when
     * the network drops, and otherwise learns of tunnel changes through onMimicStateChanged.
     */
    fun networkChanged(connected: Boolean) {
        if (!vpnOn) {
            return
        }
        if (connected) {
            // openTunnel returns false while tunnelOpen is set, but every drop runs closeTunnel
            // first, so a reconnect after a drop opens afresh.
            if (state != State.IDLE && openTunnel()) {
                if (state == State.DEFERRED) {
                    safeStart()
                }
                // After safeStart the state is RUNNING, so a download that was just started is
                // also told the tunnel is up.
                downloader!!.onTunnelChanged(true)
            }
        } else {
            closeTunnel()
            if (state == State.RUNNING) {
                downloader!!.onTunnelChanged(false)
            }
        }
    }

    override fun onMimicStateChanged(tunnelId: String?, locationId: Long, mimicState: Byte) {
        Logger.METAFS.i { "$logId mimic state changed: $mimicState" }
        // Only state 5 starts the download; safeStart ignores it if already running.
        if (mimicState.toInt() == 5) {
            safeStart()
        } else if (mimicState.toInt() == 3 || mimicState.toInt() == 2) {
            // States 3 and 2 close the tunnel, and a download still waiting for it is failed.
            closeTunnel()
            if (state == State.DEFERRED) {
                Logger.METAFS.i { "$logId downloader fails (tunnel is $mimicState while downloader is deferred)" }
                downloader!!.fail()
            }
        }
        // Runs after the branches above, so a download started by state 5 at once gets
        // onTunnelChanged(true), and state 3 while running gives close then
        // onTunnelChanged(false).
        if (state == State.RUNNING) {
            downloader!!.onTunnelChanged(mimicState.toInt() == 5)
        }
    }

    override fun onMimicStatsUpdated(locationId: Long, bytesIn: Long, bytesOut: Long) {
        // the debug message is built but never logged
        val message = { "D loc: $locationId | bytesin =$bytesIn bytesout = $bytesOut" }
    }

    override fun onMimicTraffic(tunnelId: String?, deltaIn: Long, deltaOut: Long) {
        // the debug message is built but never logged
        val message = { "D zone: $zoneId | deltain = $deltaIn deltaout = $deltaOut" }

        // Both directions are summed under zoneId, so 300 in and 200 out store 500.
        statisticsRepository.persistDataSize(deltaIn + deltaOut, zoneId)
    }

    private fun safeStart() {
        if (state == State.RUNNING) {
            Logger.METAFS.i { "$logId already running, not starting" }
            return
        }
        Logger.METAFS.i { "$logId downloader starting ($state => ${State.RUNNING})" }
        state = State.RUNNING
        downloader!!.start()
    }

    @MainThread
    private fun openTunnel(): Boolean {
        if (tunnelOpen) {
            Logger.METAFS.i { "$logId already opened, not opening" }
            return false
        }
        if (!NetworkInfoVM.isConnected()) {
            Logger.METAFS.i { "$logId not connected, deferring opening" }
            return false
        }
        tunnelOpen = true
        // Instances with the same zoneId and locationId share this manager, which is why consumers
        // are counted.
        val vaultManager = MimicManager.forVault(zoneId, locationId)
        // Read before registering, so it tells whether other consumers were present; it only feeds
        // the log.
        val firstTunnel = vaultManager.hasNoConsumers()
        vaultManager.registerCallback(this)
        vaultManager.connect(locationId, 0)
        val status = vaultManager.getCurrentState(locationId)
        Logger.METAFS.i { "$logId open tunnel zone: $zoneId location: $locationId status: $status${if (firstTunnel) " FIRST" else ""}" }
        // True only when the state read right after connect counts as connected.
        return MimicState.Helper.isConnected(status)
    }

    @MainThread
    private fun closeTunnel() {
        if (!tunnelOpen) {
            Logger.METAFS.i { "$logId not open, not closing" }
            return
        }
        tunnelOpen = false
        val vaultManager = MimicManager.forVault(zoneId, locationId)
        vaultManager.unregisterCallback(this)
        vaultManager.disconnect(locationId)
        // Read after disconnecting, so it is true only when no other consumer remains.
        val lastTunnel = vaultManager.hasNoConsumers()
        if (lastTunnel) {
            MimicManager.tearDownForVault(zoneId, locationId)
        }
        Logger.METAFS.i { "$logId close tunnel zone: $zoneId location: $locationId${if (lastTunnel) " LAST" else ""}" }
    }
}
