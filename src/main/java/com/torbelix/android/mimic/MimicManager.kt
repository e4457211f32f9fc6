/*
 * Drives a single proxy tunnel per manager on a dedicated HandlerThread, turning connect,
 * disconnect and DNS requests into MimicTask messages that run one at a time on that thread.
 * Public calls only post tasks; MimicLooperCallback runs each task against the one shared
 * activeTunnel slot and reposts any task that reports it is not finished. MimicTunnelWrapper owns
 * the native MimicTunnel and its state byte, and MimicWrapperFeedback moves the tunnel's status
 * and traffic reports back onto the looper thread as runnables. Disconnect results are posted to
 * the main thread. The companion object caches browser, video downloader and per-zone vault
 * managers, and rebuilds any whose thread is no longer alive.
 */
package com.torbelix.android.mimic

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.dns.Dns
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.ZoneLite
import com.torbelix.android.vpn.MimicSetup
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.min
import wrapper.DNSConfig
import wrapper.DialerConfig
import wrapper.MimicFeedback
import wrapper.MimicTunnel

abstract class MimicManager : IMimicManager {

    /**
     * Every task and state query goes through this thread; its callback holds the only reference
     * to the active tunnel.
     */
    abstract val looper: MimicLooper

    override fun setDnsConfig(dns: Dns) {
        looper.postMessage(SetDnsConfig(dns))
    }

    override fun connect(locationId: Long, dnsId: Long) {
        // Without a network the request is dropped here rather than queued, so no later connect
        // happens on its own once the network returns.
        if (!NetworkInfoVM.isConnected()) {
            { "connect HALTED, network OFF! ${NetworkInfoVM.asString()}" }.d { TAG }
            return
        }

        val fastestMgr = retrieveFastestManager(AppVM.app)
        // A null result means no node fits the location and DNS pair; that case is only logged and
        // nothing is posted.
        val fastestSetup = fastestMgr.getFastestMimic(locationId, dnsId)
        if (fastestSetup != null) {
            { "connecting to $locationId" }.i { TAG }
            looper.postMessage(TunnelConnect(
                fastestSetup, fastestMgr.fastestVpnRepository.certAuthority))

        } else {
            { "PANIC: no mimic nodes found for $locationId!" }.w { TAG }
        }
    }

    override fun disconnect(locationId: Long) {
        { "disconnecting from $locationId" }.i { TAG }
        // targetOnly is true, so the active tunnel is closed only if it points at this locationId;
        // a tunnel opened for another location stays up.
        looper.postMessage(TunnelDisconnect(true, locationId))
    }

    open fun destroy() {

        // set the disconnect event in queue
        looper.postMessage(TunnelDisconnect(false, 0L))

        val wasQuit = looper.quitSafely();
        { "${looper.name} looper ${if (wasQuit) "" else "not "}finished" }.i { TAG }
    }

    override val isValid: Boolean
        get() = looper.looper != null

    override fun getCurrentState(zone: ZoneLite?): Byte {
        return if (zone == null) {
            MimicState.DISCONNECTED
        } else {
            getCurrentState(zone.locationId)
        }
    }

    override fun getCurrentState(locationId: Long): Byte {
        // The state is read under the looper callback's lock. Any exception there is logged and
        // reported as disconnected rather than thrown to the caller.
        return try {
            looper.getCurrentState(locationId)
        } catch (e: Exception) {
            { e }.e { TAG }
            MimicState.DISCONNECTED
        }
    }

    override fun isAlive(locationId: Long): Boolean {
        var isAlive = isValid
        if (isAlive) {
            // The tunnel is read without the callback lock, so it may be swapped by a task running
            // on the looper thread at the same moment.
            val currentTunnel = looper.callback.activeTunnel
            isAlive = currentTunnel != null && currentTunnel.isAlive(locationId)
        }
        return isAlive
    }

    override fun registerCallback(callback: IMimicManager.MimicConnectionCallback) {
        looper.registerCallback(callback)
    }

    override fun unregisterCallback(callback: IMimicManager.MimicConnectionCallback) {

        looper.unregisterCallback(callback)

    }

    /**
     * Closes the active tunnel. With targetOnly it closes only a tunnel aimed at locationId;
     * otherwise it closes whatever is active, and locationId is ignored.
     */
    open inner class TunnelDisconnect(private val targetOnly: Boolean, private val locationId: Long)
        : MimicTask() {

        @Synchronized override fun run(looperCallback: MimicLooper.MimicLooperCallback): Boolean {
            // The result of doDisconnect is not returned, so this task is never reposted, even
            // when the close fails.
            doDisconnect(looperCallback)
            return true
        }

        fun doDisconnect(looperCallback: MimicLooper.MimicLooperCallback): Boolean {

            val currentTunnel = looperCallback.activeTunnel
            if (currentTunnel == null) {
                return true // nothing to disconnect
            }

            // The location is read before closing so the main-thread notification can still name
            // it after activeTunnel is cleared.
            val zoneLoc = currentTunnel.mimicSetup.locationId

            if (targetOnly && !looperCallback.activeTunnel!!.isTargeting(locationId)) {
                { "active tunnel is targeting ${looperCallback.activeTunnel!!.mimicSetup.locationId}, " +
                        "halt disconnecting from $locationId" }.i { TAG }
                return true
            }

            // The id is read before close() because the slot is set to null right after a
            // successful close.
            val tunnelId = looperCallback.activeTunnel!!.tunnel!!.id()

            // When close() fails, the tunnel stays in the slot and false is returned, so callers
            // can tell that it is still in place.
            if (looperCallback.activeTunnel!!.close()) {
                looperCallback.activeTunnel = null
                Handler(Looper.getMainLooper())
                    .post(TunnelDisconnectRunnable(this@MimicManager, tunnelId, zoneLoc))
            } else {
                return false
            }

            return true
        }
    }

    /**
     * Extends TunnelDisconnect with targetOnly false so that doDisconnect can close any leftover
     * tunnel, whatever its location, before opening the new one.
     */
    inner class TunnelConnect(val mimicNode: MimicSetup, private val certAuthority: String?)
        : TunnelDisconnect(false, 0L) {

        @Synchronized override fun run(looperCallback: MimicLooper.MimicLooperCallback): Boolean {

            if (certAuthority == null) {
                { "No CA!" }.d { TAG }
                // Returning false makes the looper repost this task every 100 ms for as long as
                // the CA stays null.
                return false
            }

            if (looperCallback.activeTunnel != null) {
                // there's a tunnel left in the looper, clean up
                if (MimicState.Helper.isConnectedOrConnecting(looperCallback.activeTunnel!!.state)) {
                    { "closing active mimic tunnel ${this@MimicManager.looper.callback.activeTunnel}" }
                        .d { TAG }
                    // If the old tunnel cannot be closed, the connect is abandoned: returning true
                    // stops the task from being reposted.
                    if (!doDisconnect(looperCallback)) {
                        return true
                    }
                }
            }

            val newTunnel = MimicTunnelWrapper(mimicNode)
            // The wrapper is stored before open() so that status callbacks, which run on this same
            // looper thread, find it as the active tunnel.
            looperCallback.activeTunnel = newTunnel
            newTunnel.open(certAuthority, mimicNode.dns)
            // State 3 is what close() and a failed open leave behind, so this treats the open as
            // failed. The slot is cleared and the main thread is told the tunnel went down.
            if (newTunnel.state.toInt() == 3) {
                looperCallback.activeTunnel = null
                Handler(Looper.getMainLooper())
                    .post(TunnelDisconnectRunnable(this@MimicManager, newTunnel.tunnel!!.id(),
                        mimicNode.locationId))
            }
            return true
        }

        /**
         * Final so subclasses cannot skip the connect, whether or not a tunnel was connected
         * before.
         */
        final override fun preRun(wasTunnelConnected: Boolean): Boolean {
            return true // no matter what, we must run
        }
    }

    inner class SetDnsConfig(private val dns: Dns) : MimicTask() {

        override fun run(looperCallback: MimicLooper.MimicLooperCallback): Boolean {

            val currentTunnel = looperCallback.activeTunnel
            if (currentTunnel == null) {
                return true // nothing to set DNS up on
            }

            try {
                // makeDNSConfig throws when the Dns has no IPs, or has TLS on but no hostnames.
                // Those cases end in the catch and the tunnel keeps its previous DNS settings.
                val dnsConfig = currentTunnel.makeDNSConfig(dns)
                looperCallback.activeTunnel!!.tunnel!!.setDNSConfig(dnsConfig)
            } catch (e: Exception) {
                { "Failed to set dns config on tunnel" }.e { TAG }
            }

            return true // never rerun this task
        }
    }

    /**
     * Each MimicManager supplies its own subclass through the abstract looper property; the two
     * hooks default to doing nothing.
     */
    open inner class MimicLooper : HandlerThread {
        constructor(name: String?) : super(name)
        constructor(name: String?, priority: Int) : super(name, priority)

        @JvmField
        val callback = MimicLooperCallback()
        /**
         * A plain list guarded only by the duplicate check in registerCallback; it holds each
         * callback once.
         */
        val callbacks = ArrayList<IMimicManager.MimicConnectionCallback>()

        open fun onStateDisconnected() {}
        open fun onStateConnected() {}

        fun getCurrentState(locationId: Long): Byte {
            // Locks the same callback object that tasks are passed to, so the state read here sees
            // a consistent activeTunnel.
            synchronized(callback) {
                val currentTunnel = callback.activeTunnel
                return if (currentTunnel == null || !currentTunnel.isTargeting(locationId)) {
                    MimicState.DISCONNECTED
                } else {
                    currentTunnel.state
                }
            }
        }

        fun registerCallback(callback: IMimicManager.MimicConnectionCallback) {
            if (!callbacks.contains(callback)) {
                { "registering $callback" }.d { TAG }
                callbacks.add(callback)
            } else {
                { "NOT registering $callback" }.d { TAG }
            }
        }

        fun unregisterCallback(callback: IMimicManager.MimicConnectionCallback) {
            val removed = callbacks.remove(callback);
            { "${if (removed) "" else "not "}removed callback $callback" }.d { TAG }
        }

        @JvmOverloads
        fun postMessage(task: MimicTask, delayMillis: Long = 0L) {

            // A new Handler is built for each post, bound to this thread's Looper and using the
            // shared callback as its dispatcher. getLooper() is null once the thread has quit.
            val handler = if (looper == null) null else Handler(looper, callback)

            if (handler == null) {
                FirebaseCrashlytics.getInstance()
                    .log("could not create handler, this thread is not alive!")
                // When the thread is gone, the task is dropped after a Crashlytics breadcrumb, so
                // callers get no signal that nothing will run.
                return
            }

            val msg = Message().apply {
                obj = task
            }
            handler.sendMessageDelayed(msg, delayMillis)
        }

        /**
         * Runs a task and blocks the caller for up to timeoutSeconds on latch. This method never
         * counts the latch down, so the task or something it calls must do that. On timeout or
         * interrupt, response.data holds an error text; otherwise the response is returned
         * unchanged.
         */
        fun postMessage(task: MimicTask, response: BlockingTaskResponse,
                        latch: CountDownLatch, timeoutSeconds: Int)
            : BlockingTaskResponse {

            val handler = if (looper == null) null else Handler(looper, callback)

            if (handler == null) {
                response.data = "Thread for running $task is not alive!"
                return response
            }

            val msg = Message().apply {
                obj = task
            }
            handler.sendMessage(msg)

            var successful: Boolean
            try {
                successful = latch.await(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                { e }.d { TAG }
                successful = false
            }

            if (!successful) {
                response.data = "Timeout in $task"
            }

            return response
        }

        inner class MimicLooperCallback : Handler.Callback {

            /**
             * The single tunnel slot shared by every task. It is written only by tasks running on
             * this looper thread.
             */
            @JvmField
            var activeTunnel: MimicTunnelWrapper? = null

            override fun handleMessage(msg: Message): Boolean {

                try {

                    if (msg.obj !is MimicTask) {
                        { "invalid message arrived: $msg" }.w { TAG }
                        return true
                    }

                    val mimicTask = msg.obj as MimicTask

                    // A snapshot taken before the task runs, so preRun decides from the state as
                    // it was when the message arrived.
                    val wasTunnelConnected = (activeTunnel != null &&
                            MimicState.Helper.isConnected(activeTunnel!!.state))

                    val shouldRunTask = mimicTask.preRun(wasTunnelConnected)

                    if (!shouldRunTask) {
                        { "halt ${mimicTask::class.java.simpleName}: $activeTunnel" }.i { TAG }
                        return true
                    }

                    { "[${mimicTask.id}] running  $mimicTask on $activeTunnel" }.i { TAG }

                    // A task that returns false is reposted with a 100 ms delay and may loop that
                    // way indefinitely; there is no retry limit.
                    val finished = mimicTask.run(this)
                    if (!finished) {
                        postMessage(mimicTask, 100L) // retry in 100 ms
                    }

                    { "[${mimicTask.id}] ${if (finished) "finished" else "reposted"} $mimicTask on $activeTunnel" }
                        .i { TAG }

                    // Returns true for messages consumed without a run (not a task, halted by
                    // preRun, or failing with an exception) and false after a run.
                    return false
                } catch (e: Exception) {
                    { e }.e { TAG }
                    return true
                }
            }
        }
    }

    inner class MimicTunnelWrapper(val mimicSetup: MimicSetup) {

        @JvmField
        @Volatile
        var tunnel: MimicTunnel? = null

        // raw state, read and written without the tunnel check of the accessor
        @Volatile
        private var stateValue: Byte = 0

        /**
         * The getter forces 3 whenever the native tunnel is missing, so a wrapper without a tunnel
         * always reads as disconnected, whatever was last stored.
         */
        var state: Byte
            @Synchronized get() {
                // no tunnel means disconnected
                if (tunnel == null) {
                    stateValue = 3
                }
                return stateValue
            }
            @Synchronized set(value) {
                stateValue = value
            }

        @Synchronized
        fun isConnected(): Boolean {
            // Reads the raw field, so a missing tunnel does not turn the result into 3 the way the
            // state getter does.
            return stateValue.toInt() == 5
        }

        @Synchronized
        fun isConnectedOrConnecting(): Boolean {

            return stateValue.toInt() == 5
                    || stateValue.toInt() == 4
        }

        // requires synchronization
        @Synchronized
        fun open(ca: String, dns: Dns?) {

            // A wrapper whose tunnel was never created starts from state 0 and so falls into the
            // creation branch.
            if (tunnel == null) {
                stateValue = 0
            }

            // Values 0 to 3 create a fresh MimicTunnel, replacing any earlier one. A state of 4 or
            // 5 leaves the existing tunnel untouched, and values outside 0 to 5 also return
            // without connecting.
            if (stateValue >= 0 && stateValue < 4) {
                // create a new tunnel
                tunnel = MimicTunnel(2000L, MimicWrapperFeedback(this))
            } else if (stateValue.toInt() == 4 || stateValue.toInt() == 5) {
                // the tunnel creates itself a connecting callback
                return
            } else {
                return
            }

            val ipAndPort = mimicSetup.ipAndPort

            try {
                val config = DialerConfig()
                config.setCACert(ca)

                if (dns != null) {
                    val mimicDns = makeDNSConfig(dns)
                    config.setDNSConfig(mimicDns)
                }

                // tunnelConnect is called while this wrapper's lock is held. If it throws, the
                // state is set to 3, and TunnelConnect then treats the open as failed.
                tunnel!!.tunnelConnect(ipAndPort, config)
            } catch (e: Exception) {
                { "Failed to connect tunnel" }.e { TAG }
                stateValue = 3
            }

        }

        @Throws(Exception::class)
        fun makeDNSConfig(dns: Dns): DNSConfig {

            // Example: ip4Addresses [a, b, c] with TLS and hostNames [h1, h2] give the hostnames
            // h1, h2, h2, one per IP. Extra hostnames beyond the IP count are ignored.
            val dnsCount = dns.ip4Addresses.size

            if (dnsCount == 0) {
                throw RuntimeException("No IP addresses were specified!")
            }

            val mimicDns = DNSConfig()

            for (ip in dns.ip4Addresses) {
                mimicDns.addIP(ip)
            }

            if (dns.isTlsEnabled) {
                val hostCount = dns.hostNames.size
                if (hostCount == 0) {
                    throw RuntimeException("TLS requested, but no hostnames were specified!")
                }

                var host = ""
                val minCount = min(dnsCount, hostCount)
                var i = 0
                while (i < minCount) {
                    host = dns.hostNames[i]
                    mimicDns.addHostname(host)
                    i++
                }

                // pad the remaining ips with the last hostname
                while (i < dnsCount) {
                    mimicDns.addHostname(host)
                    i++
                }
            }

            return mimicDns
        }

        fun isAlive(locationId: Long): Boolean {

            var res = false
            if (tunnel != null) {
                // Assigning through the setter pulls the live status from the native tunnel, then
                // the check reads stateValue directly. The method itself is not synchronized, so
                // the two steps are not atomic.
                state = tunnel!!.status().toByte()
                res = (mimicSetup.locationId == locationId
                        && MimicState.Helper.isConnectedOrConnecting(stateValue))
            }

            { "tunnel to [$locationId==${mimicSetup.locationId}] is ${if (res) "alive" else "dead"}!" }
                .d { TAG }

            return res
        }

        @Synchronized
        fun isTargeting(locationId: Long): Boolean {
            return mimicSetup.locationId == locationId
        }

        /**
         * @return true if the tunnel has successfully closed. False otherwise.
         */
        @Synchronized
        fun close(): Boolean {

            // With no native tunnel there is nothing to disconnect, but the state is still set to
            // 3 and the hook still fires.
            if (tunnel != null) {
                try {
                    tunnel!!.tunnelDisconnect()
                } catch (e: Exception) {
                    { "Failed to disconnect tunnel" }.e { TAG }
                    // On failure the state and the hook are left alone, so the wrapper keeps its
                    // last state and the caller keeps it in the slot.
                    return false
                }

            }
            stateValue = 3
            looper.onStateDisconnected()
            return true
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier mix of setup, tunnel and raw state, so the hash changes
            // whenever the state changes.
            var result = mimicSetup.hashCode()
            result = 31 * result + (tunnel?.hashCode() ?: 0)
            result = 31 * result + stateValue
            return result
        }

        override fun equals(other: Any?): Boolean {
            return if (other !is MimicTunnelWrapper) {
                false
            } else {
                // Equality needs both native tunnels with matching ids and the same location.
                // Wrappers without a tunnel are never equal, not even to themselves.
                other.tunnel != null
                        && tunnel != null
                        && other.tunnel!!.id() == tunnel!!.id()
                        && other.mimicSetup.locationId == mimicSetup.locationId
            }
        }

        override fun toString(): String {
            return if (tunnel == null) "(-1)" else tunnel!!.id().toString() + stateValue + " -- " + mimicSetup
        }
    }

    inner class MimicWrapperFeedback(val tunnelWrapper: MimicTunnelWrapper)
        : MimicFeedback {

        /**
         * The tunnel library calls these methods. Each report is posted as a runnable onto the
         * manager's looper thread, and is dropped when that thread is no longer alive.
         */
        override fun statistics(upSpeed: Long, downSpeed: Long, upTotal: Long,
                                downTotal: Long, localConns: Long, remoteConns: Long) {
            val threadLooper = looper.looper
            if (threadLooper != null) {
                Handler(threadLooper)
                    .post(MimicTrafficRunnable(upTotal, downTotal, this@MimicWrapperFeedback,
                        this@MimicManager, upSpeed, downSpeed))
            }
        }

        var lastTimestamp: Long = 0

        override fun logger(err: String) {
            { "logger: ANTET -- $err" }.d { TAG }
        }

        override fun status(newStatus: Long) {
            val threadLooper = looper.looper
            if (threadLooper != null) {
                Handler(threadLooper)
                    .post(MimicStatusRunnable(newStatus, this@MimicWrapperFeedback,
                        this@MimicManager))
            }
        }
    }

    companion object {

        private val TAG = MimicManager::class.java.simpleName

        private val  vaultManagers = SparseArray<VaultManager>()

        private var browserManager : BrowserManager? = null

        private var videoDownloaderManager: VideoDownloaderManager? = null

        @JvmStatic
        fun forBrowser(): IBrowserManager {

            if (browserManager == null || !browserManager!!.isValid) {
                browserManager = BrowserManager()
            }

            return browserManager!!
        }

        @JvmStatic
        fun forVault(zoneId: Long, locationId: Long): IVaultManager {

            // Packs both ids into one SparseArray key. For example, locationId 7 and zoneId 12
            // give 7 * 1000 + 12 = 7012. tearDownForVault builds the key the same way.
            val hashKey = (locationId * 1000 + zoneId).toInt()
            var mgr: VaultManager? = null
            // The lookup and the replacement of an invalid manager run under the same lock, so
            // concurrent callers for one key end up with the same instance.
            synchronized(vaultManagers) {
                mgr = vaultManagers[hashKey]
                if (mgr == null || !mgr!!.isValid) {
                    mgr = VaultManager()
                    vaultManagers.put(hashKey, mgr!!)
                }
            }

            return mgr!!
        }

        fun forVideoDownloader(): IVideoDownloaderManager {

            // A manager whose looper thread has died is replaced here without calling destroy() on
            // it.
            if (videoDownloaderManager == null || !videoDownloaderManager!!.isValid) {
                videoDownloaderManager = VideoDownloaderManager()
            }

            return videoDownloaderManager!!
        }

        fun tearDownBrowserManager() {
            if (browserManager != null) {
                // destroy() queues a final disconnect and quits the thread; dropping the reference
                // makes the next forBrowser() call build a fresh manager.
                browserManager!!.destroy()
                browserManager = null
            }
        }

        @JvmStatic
        fun tearDownForVault(zoneId: Long, locationId: Long) {

            val hashKey = (locationId * 1000 + zoneId).toInt()
            synchronized(vaultManagers) {
                val mgr = vaultManagers[hashKey]
                if (mgr != null) {
                    mgr.destroy()
                    vaultManagers.remove(hashKey)
                }
            }
        }

        fun tearDownVaultManagers() {
            synchronized(vaultManagers) {
                // Each manager is destroyed in index order before the array is cleared, so none
                // stays referenced with a live thread.
                for (i in 0 until vaultManagers.size()) {
                    vaultManagers.valueAt(i).destroy()
                }
                vaultManagers.clear()
            }
        }

        fun tearDownVideoDownloaderManager() {
            if (videoDownloaderManager != null) {
                videoDownloaderManager!!.destroy()
                videoDownloaderManager = null
            }
        }

    }
}
