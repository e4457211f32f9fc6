/*
 * Runs socket and DNS work on one looper thread, "mimicB", which is started at construction. Each
 * socket call builds a BlockingTask whose observer shares a response object and a one-count latch
 * with the caller. The call then posts the task and returns the pair [tunnelState, response]. DNS
 * requests are posted without waiting and report through TentaHostResolver.onResolved keyed by
 * requestId. A single FakeIpManager hands out fake addresses during resolution, and SocketOpen
 * maps them back before connecting. Looper connect and disconnect events install or clear the
 * MimicSocketGateway delegate.
 */
package com.torbelix.android.mimic

import com.torbelix.android.logic.HostResolverDelegate
import com.torbelix.android.utils.Logger
import com.torbelix.mimicvpn.MimicSocketGateway
import com.torbelix.net.TentaHostResolver
import elbero.DnsData
import elbero.Elbero
import elbero.HttpRequest
import elbero.IpList
import elbero.ResolveListener
import wrapper.MimicTunnel
import java.net.URL
import java.util.concurrent.CountDownLatch

class BrowserManager : MimicManager(), IBrowserManager {

    private inner class DnsRequest(
        val hostname: String,
        val requestId: Long,
        val dnsData: DnsData
    ) : MimicTask() {

        override fun preRun(hasActiveTunnel: Boolean) = true

        override fun run(looperCallback: MimicLooper.MimicLooperCallback): Boolean {
            var fakeIpResolve = false
            try {
                URL(hostname)
                fakeIpResolve = true
            } catch (_: Exception) {
                // not parseable as a URL, resolve it through Elbero
            }

            // The fake-IP path needs both a parseable URL and an active tunnel; without a tunnel
            // even URL-shaped names are resolved through Elbero.
            if (fakeIpResolve && looperCallback.activeTunnel != null) {
                val ipList = fakeIpManager.generate(hostname, false)
                TentaHostResolver.getInstance().onResolved(0, ipList, requestId)
            } else {
                Elbero.resolveHostAsync(hostname, dnsData, GoResolveListener(requestId), null)
            }
            return true
        }

        /**
         * An empty result is reported as -105 with a null list; otherwise the IpList is converted
         * and reported with 0, always under the requestId of the original request.
         */
        private inner class GoResolveListener(val requestId: Long) : ResolveListener {
            override fun resolved(host: String, ipList: IpList) {
                if (ipList.isEmpty()) {
                    Logger.DNS.e { "Host %s NOT resolved!".format(host) }
                    TentaHostResolver.getInstance().onResolved(
                        -105, null, requestId)
                } else {
                    Logger.DNS.d { "Resolved %1\$s to %2\$s".format(host, ipList.toString()) }
                    TentaHostResolver.getInstance().onResolved(
                        0, HostResolverDelegate.convertIpList(ipList), requestId)
                }
            }
        }
    }

    private inner class BrowserMimicLooper : MimicLooper {
        constructor(name: String) : super(name)
        constructor(name: String?, priority: Int) : super(name, priority)

        override fun onStateConnected() {
            trace { "registering tunnel for socket gw delegate" }
            MimicSocketGateway.setDelegate(MimicGateway())
        }

        override fun onStateDisconnected() {
            trace { "unregistering tunnel for socket gw delegate" }
            MimicSocketGateway.setDelegate(null)
        }
    }

    /**
     * With a null tunnel, or if socketClose throws, the result is WRAP_OP_FAILURE (-1). The
     * exception is swallowed here, so the base class's catch never runs for a close.
     */
    private inner class SocketClose(
        val socket: Int,
        observer: BlockingTaskObserver
    ) : BlockingTask(observer) {

        @Throws(Exception::class)
        override fun blockingCall(tunnel: MimicTunnel?): BlockingTaskResponse {
            if (tunnel != null) {
                try {
                    tunnel.socketClose(socket.toLong())
                    return BlockingTaskResponse(SYSCALL_SUCCESS)
                } catch (ignore: Exception) { }
            }
            return BlockingTaskResponse(WRAP_OP_FAILURE)
        }
    }

    private inner class SocketOpen(
        val socket: Int,
        val type: Int,
        val ip: ByteArray?,
        val port: Int,
        observer: BlockingTaskObserver
    ) : BlockingTask(observer) {

        /**
         * A null ip throws at the !!; the base run catches it and reports its default response
         * instead.
         */
        @Throws(Exception::class)
        override fun blockingCall(tunnel: MimicTunnel?): BlockingTaskResponse {
            val connectAddress = fakeIpManager.lookup(ip!!)
            // A 4-byte IPv4 address gets 2, and a 16-byte or any other length gets 10; the value
            // is passed straight to socketConnect.
            val connectTimeout: Long = when (ip.size) {
                4 -> {
                    2
                }
                16 -> {
                    10
                }
                else -> {
                    10
                }
            }

            trace { "[socket] connect socket [$socket] to address=$connectAddress" }
            // The base run only calls blockingCall after it has seen a non-null activeTunnel,
            // because blockingNeedsActiveTunnel is not overridden here.
            val response = tunnel!!.socketConnect(socket.toLong(), connectTimeout, type.toLong(), connectAddress, port.toLong()).toInt()
            return BlockingTaskResponse(response)
        }
    }

    private inner class SocketCreate(
        val domain: Int,
        val type: Int,
        val protocol: Int,
        observer: BlockingTaskObserver
    ) : BlockingTask(observer) {

        @Throws(Exception::class)
        override fun blockingCall(tunnel: MimicTunnel?): BlockingTaskResponse {
            val response = tunnel!!.socket(domain.toLong(), type.toLong(), protocol.toLong()).toInt()
            return BlockingTaskResponse(response)
        }
    }

    private val browserLooper = BrowserMimicLooper("mimicB")

    /**
     * This instance is shared by resolveHost, resolveHostCached and SocketOpen, so an address
     * generated during resolution can be looked up again at connect time.
     */
    private val fakeIpManager = FakeIpManager()

    init {
        browserLooper.start()
        info { "started ${browserLooper.name}" }
    }

    override val looper: MimicLooper get() = browserLooper

    /**
     * This follows the same pattern as createSocket and openSocket. A fresh response and a latch
     * of 1 are bound to the observer, and postMessage is given a 60-second timeout. The result
     * mirrors the base run's outcome. With no tunnel it returns [-1, -1] from the untouched
     * default response. With a tunnel that is not connected or connecting it returns [0, -1].
     * After a successful close it returns [0, 0].
     */
    override fun closeSocket(socket: Int): IntArray {
        val blockingTaskResponse = BlockingTaskResponse()
        val latch = CountDownLatch(1)
        val blockingTask = SocketClose(
            socket = socket,
            observer = BlockingTaskObserver(
                taskName = "closeSocket",
                blockingTaskResponse = blockingTaskResponse,
                latch = latch))

        val response = browserLooper.postMessage(
            task = blockingTask,
            response = blockingTaskResponse,
            latch = latch,
            timeoutSeconds = 60)
        return intArrayOf(response.tunnelState, response.response)
    }

    override fun createSocket(
        domain: Int,
        type: Int,
        protocol: Int
    ): IntArray {
        val blockingTaskResponse = BlockingTaskResponse()
        val latch = CountDownLatch(1)
        val blockingTask = SocketCreate(
            domain = domain,
            type = type,
            protocol = protocol,
            observer = BlockingTaskObserver(
                taskName = "createSocket",
                blockingTaskResponse = blockingTaskResponse,
                latch = latch))

        // The second element is whatever tunnel.socket returned, truncated to Int.
        val response = browserLooper.postMessage(
            task = blockingTask,
            response = blockingTaskResponse,
            latch = latch,
            timeoutSeconds = 60)
        return intArrayOf(response.tunnelState, response.response)
    }

    override fun openSocket(
        socket: Int,
        type: Int,
        ip: ByteArray?,
        port: Int
    ): IntArray {
        val blockingTaskResponse = BlockingTaskResponse()
        val latch = CountDownLatch(1)
        // The ip bytes are expected to be an address previously handed out by fakeIpManager, since
        // SocketOpen resolves them through fakeIpManager.lookup.
        val blockingTask = SocketOpen(
            socket = socket,
            type = type,
            ip = ip,
            port = port,
            observer = BlockingTaskObserver(
                taskName = "openSocket",
                blockingTaskResponse = blockingTaskResponse,
                latch = latch))

        val response = browserLooper.postMessage(
            task = blockingTask,
            response = blockingTaskResponse,
            latch = latch,
            timeoutSeconds = 60)
        return intArrayOf(response.tunnelState, response.response)
    }

    /**
     * This reads the looper callback's activeTunnel directly on the calling thread rather than
     * through a posted task. It attaches that tunnel to the request, or returns false when there
     * is none.
     */
    override fun passThroughMimic(httpRequest: HttpRequest): Boolean {
        browserLooper.callback.activeTunnel?.let { tunObj ->
            httpRequest.setTun(tunObj.tunnel)
            return true
        } ?: return false
    }

    override fun resolveHost(hostName: String?, requestId: Long, dnsData: DnsData) {
        // A null hostName is dropped without ever calling onResolved, so nothing is reported for
        // that requestId.
        hostName?.let { h ->
            val dnsRequest = DnsRequest(hostname = h, requestId = requestId, dnsData = dnsData)
            browserLooper.postMessage(dnsRequest)
        }
    }

    override fun resolveHostCached(hostName: String?, dnsData: DnsData): Array<ByteArray>? {
        // With an active tunnel, fake addresses are always returned and the DNS cache is skipped,
        // and a null hostName throws. Without a tunnel, a cache miss returns null.
        if (browserLooper.callback.activeTunnel != null) {
            return fakeIpManager.generate(hostName!!, true)
        }
        return dnsData.dnsCache.findHost(hostName)
            ?.let { addrs ->
                Logger.DNS.d { "Cache resolved: %s".format(addrs.toString()) }
                HostResolverDelegate.convertIpList(addrs)
            }
    }
}
