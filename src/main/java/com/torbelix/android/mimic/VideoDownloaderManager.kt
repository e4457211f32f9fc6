/*
 * Extracts video information from a page URL on a dedicated looper, optionally through a tunnel to
 * a chosen location. extract either returns a cached result at once, or connects to the location,
 * records it in lastLocationId and posts an ExtractTask. The task runs the extractor over the
 * active tunnel, posts the result to the main thread and then disconnects the location it
 * captured.
 */
package com.torbelix.android.mimic

import com.torbelix.android.utils.Logger
import android.os.Handler
import android.os.Looper

import com.torbelix.android.vault.videodownloader.VideoExtractor
import com.torbelix.android.vault.videodownloader.VideoInfo

import downloader.Browser

import elbero.DnsData

import wrapper.MimicTunnel

class VideoDownloaderManager : MimicManager(), IVideoDownloaderManager
{
    inner class ExtractTask(val url:String,
                            val dnsData: DnsData,
                            val browser: Browser?,
                            val cookie: String?,
                            val userAgent:String,
                            val callback: IVideoDownloaderManager.Callback

    ) : MimicTask()
    {
        /**
         * Captured when the task is built, so a later extract call that changes lastLocationId
         * does not change which location this task disconnects.
         */
        private val taskLocationId: Long = lastLocationId

        override fun preRun(stopped: Boolean): Boolean = true

        override fun run(looperCallback: MimicManager.MimicLooper.MimicLooperCallback): Boolean
        {
            // A tunnel that exists but is not connected makes the task report false without
            // extracting.
            if (looperCallback.activeTunnel != null && !looperCallback.activeTunnel!!.isConnected()) return false
            val tun:MimicTunnel? = looperCallback.activeTunnel?.tunnel
            val res = VideoExtractor.extract(url, dnsData, tun, browser, cookie, userAgent)

            // The result is delivered through the main thread's looper.
            Handler(Looper.getMainLooper()).post(VideoExtractRunnable(this@VideoDownloaderManager, res, this))

            // Releases the connection opened in extract, using lastLocationId as it was when the
            // task was created.
            if (taskLocationId > 0) this@VideoDownloaderManager.disconnect(taskLocationId)

            return true
        }
    }

    override val looper: MimicManager.MimicLooper = MimicLooper("mimicVD")

    var lastLocationId = 0L

    var cachedInfo: VideoInfo? = null

    var alive = true

    override fun destroy()
    {
        alive = false
        super.destroy()
    }

    init
    {
        this.looper.start()
        Logger.i { "started " + this.looper.name }
    }

    override fun extract(locationId: Long, dnsData: DnsData, browser: Browser?, url: String, cookie: String?, userAgent:String, callback: IVideoDownloaderManager.Callback)
    {
        Logger.i { "locationId: $locationId url: $url" }

        if (cachedInfo != null)
        {
            Logger.i { "returning cached result: $cachedInfo" }
            callback.onExtractionFinished(cachedInfo!!)
            return
        }

        // This must be set before the ExtractTask below is built, because the task copies it when
        // constructed. A locationId of zero or less skips both the connect and the later
        // disconnect.
        lastLocationId = locationId

        if (locationId > 0) this.connect(locationId, 0L)

        this.looper.postMessage(ExtractTask(url, dnsData, browser, cookie, userAgent, callback))
    }
}
