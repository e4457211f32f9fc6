/*
 * Adds video extraction for a location, URL, cookie and user agent, with the resulting VideoInfo
 * delivered through the Callback.
 */
package com.torbelix.android.mimic

import com.torbelix.android.vault.videodownloader.VideoInfo
import downloader.Browser
import elbero.DnsData

interface IVideoDownloaderManager : IMimicManager {
    fun extract(locationId: Long, dnsData: DnsData, browser: Browser?, url: String,
                cookie: String?, userAgent: String, callback: Callback
    )

    interface Callback {
        fun onExtractionFinished(videoInfo: VideoInfo)
    }
}
