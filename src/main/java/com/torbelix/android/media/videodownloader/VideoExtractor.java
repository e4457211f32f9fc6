package com.torbelix.android.media.videodownloader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.util.TentaResourceClient;

import downloader.Browser;
import downloader.Downloader;
import downloader.VideoData;

import downloaderext.Downloaderext;

import elbero.DnsData;

import wrapper.MimicTunnel;

/**
 * Extracts video from a website over DNS connector
 */
public class VideoExtractor {

    /**
     * Extracts video
     * @param url  the URL to extract
     * @param data the DnsData for connection
     *
     * @return VideoInfo (may contain error in case of failure)
     */
    @NonNull
    public static VideoInfo extract(
            @NonNull String url, @NonNull DnsData data,
            @Nullable MimicTunnel mimicTunnel, @Nullable Browser browser, @Nullable String cookies) {
        try {
            // The connector bundles the DNS data, the optional tunnel, browser and cookies, and
            // the user agent from getUserAgent(false).
            VideoData videoData = Downloader.extract(
                    url,
                    Downloaderext.newConnectorWithTun(
                            data,
                            mimicTunnel,
                            browser,
                            TentaResourceClient.getUserAgent(false),
                            cookies));
            return new VideoInfo(videoData);
        }
        catch (Exception e) {
            // Any failure becomes an error VideoInfo, so callers never receive an exception. The
            // message may be null.
            return new VideoInfo(e.getMessage());
        }
    }
}
