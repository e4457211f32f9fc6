/*
 * Runs the downloader's extraction for one URL through a connector built from the DNS data,
 * optional tunnel and browser, cookie and user agent, and wraps the outcome in a VideoInfo.
 */
package com.torbelix.android.vault.videodownloader

import downloader.Browser
import downloader.Downloader
import downloaderext.Downloaderext
import elbero.DnsData
import wrapper.MimicTunnel

object VideoExtractor {

    fun extract(url: String,
                dnsData: DnsData,
                tunnel: MimicTunnel?,
                browser: Browser?,
                cookie: String?,
                userAgent: String
    ): VideoInfo {

        return try {
            val vdata = Downloader.extract(url, Downloaderext.newConnectorWithTun(dnsData,
                tunnel, browser, userAgent, cookie))
            return VideoInfo(vdata)
        } catch (ex: Exception) {
            // Any exception becomes an error-only VideoInfo with null data.
            VideoInfo(ex.message)
        }
    }
}
