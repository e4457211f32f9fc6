/*
 * Runs HTTP downloads through a shared tunnel on a dedicated looper thread. It counts its callers
 * so the tunnel opens only for the first consumer and closes only after the last one leaves.
 * download posts a Download task, then waits on a latch for the task to fill in a shared response.
 */
package com.torbelix.android.mimic

import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaRequestUtils

import elbero.DnsData
import elbero.HttpHeader
import elbero.HttpRequest
import elbero.HttpResponse

import java.util.concurrent.CountDownLatch

import wrapper.MimicTunnel

class VaultManager: MimicManager(), IVaultManager
{
    class Download(private val url:String?, private val headers: HttpHeader?, private val dnsData: DnsData?, observer:BlockingTaskObserver) : BlockingTask(observer)
    {
        /**
         * Returning false lets the download run even when no tunnel is active.
         */
        override fun blockingNeedsActiveTunnel(): Boolean {
            return false
        }
        override fun blockingCall(tunnel: MimicTunnel?): BlockingTaskResponse
        {
            val ret = BlockingTaskResponse()

            try
            {
                val req = HttpRequest("", url, headers, dnsData, false)
                req.setTun(tunnel)

                // On any exception, ret keeps its defaults, so download sees no HttpResponse and
                // returns null.
                val res:HttpResponse = TentaRequestUtils.loadUrlSync(req, false)
                ret.response = 0
                ret.data = res

            }
            catch(e:Exception)
            {
                Logger.it { e }
            }

            return ret
        }
    }

    override val looper: MimicLooper = VaultMimicLooper("mimicV")
    private var consumers:Int = 0

    inner class VaultMimicLooper : MimicLooper
    {
        constructor(name: String?) : super(name)
        constructor(name: String?, priority: Int) : super(name, priority)
    }

    override fun hasNoConsumers():Boolean = this.consumers == 0

    // This block must stay below the looper declaration, because properties and init blocks run in
    // source order.
    init
    {
        this.looper.start()
        Logger.i { "started " + this.looper.name }
    }

    // A repeat call for an already alive location only increments the count.
    override fun connect(locationId: Long, dnsId:Long)
    {
        if (isAlive(locationId))
        {
            this.consumers++
            Logger.i { "consumers: $consumers" }
            return
        }

        if (this.hasNoConsumers())
        {
            super.connect(locationId, dnsId)
        }

        this.consumers++

        Logger.i { "consumers: $consumers" }
    }

    override fun disconnect(locationId: Long)
    {
        if (!isAlive(locationId))
        {
            return
        }

        // Example: two connects to an alive location give 2 consumers. The first disconnect leaves
        // 1 and the tunnel stays open; the second reaches 0 and calls super.disconnect.
        this.consumers--

        if (this.hasNoConsumers())
        {
            super.disconnect(locationId)
        }

        Logger.i { "consumers: $consumers" }
    }

    override fun download(url: String?, headers: HttpHeader?, dnsData: DnsData?):HttpResponse?
    {
        val ret = BlockingTaskResponse()

        val latch = CountDownLatch(1)
        val task = Download(url, headers, dnsData, BlockingTaskObserver("download", ret, latch))

        // Passes the same ret and latch that the task's observer holds, so the task's result comes
        // back here.
        val response:BlockingTaskResponse = this.looper.postMessage(task, ret, latch, 60)
        if (response.data !is HttpResponse)
        {
            Logger.i { "invalid response: "+response.data }
            return null
        }
        else return response.data as HttpResponse?
    }
}
