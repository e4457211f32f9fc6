package com.torbelix.android.services.mimic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.media.videodownloader.VideoExtractor;
import com.torbelix.android.media.videodownloader.VideoInfo;

import downloader.Browser;

import elbero.DnsData;

import wrapper.MimicTunnel;

public class VideoDownloaderManager extends MimicManager implements IVideoDownloaderManager {

    /**
     * The last extraction result. Once set, it is returned right away by {@code extract()}
     * without starting a new extraction process.
     */
    @Nullable
    private VideoInfo videoInfo;

    /**
     * Associated location to connect to.
     * Relevant only if greater than 0.
     */
    private int locationId;

    /**
     * False once this instance is destroyed; results are then no longer delivered
     * to the callback.
     */
    private boolean alive = true;

    private MimicManager.MimicLooper mimicLooper;

    VideoDownloaderManager() {
        super();
        // Each instance owns its own looper thread, named "mimicVD".
        mimicLooper = new MimicManager.MimicLooper("mimicVD");
        mimicLooper.start();
    }

    @NonNull
    @Override
    protected MimicManager.MimicLooper getLooper() {
        return mimicLooper;
    }

    private final class Extract extends MimicTask {

        @NonNull
        private final String url;
        @NonNull
        private final DnsData dnsData;
        @Nullable
        private final Browser browser;
        @Nullable
        private final String cookie;
        @NonNull
        final Callback callback;

        private Extract(@NonNull String url, @NonNull DnsData dnsData, @Nullable Browser browser,
                        @Nullable String cookie, @NonNull Callback callback) {
            this.url = url;
            this.dnsData = dnsData;
            this.browser = browser;
            this.cookie = cookie;
            this.callback = callback;
        }

        @Override
        boolean run(@NonNull MimicManager.MimicLooper.MimicLooperCallback callbackRef) {
            // If a tunnel exists then must wait for a solid connection.
            if (callbackRef.activeTunnel != null && !callbackRef.activeTunnel.isConnected()) {
                // Reposted every 100 ms until the tunnel reports CONNECTED.
                return false; // Retry later.
            }
            // Without an active tunnel, the extraction runs with a null tunnel.
            MimicTunnel tunnel = callbackRef.activeTunnel == null ? null
                    : callbackRef.activeTunnel.tunnel;

            VideoInfo videoInfo = VideoExtractor.extract(url, dnsData, tunnel, browser, cookie);
            publish(videoInfo);
            // If had connected, should disconnect to release resources.
            if (locationId > 0) {
                // Posted from the looper thread and queued behind this task. It closes the tunnel
                // only if it still targets this location.
                VideoDownloaderManager.this.disconnect(locationId);
            }
            return true;
        }

        private void publish(@NonNull final VideoInfo videoInfo) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            // Always hold the last result.
                            VideoDownloaderManager.this.videoInfo = videoInfo;
                            // Deliver only while this instance is still alive.
                            if (alive) {
                                callback.onExtractionFinished(videoInfo);
                            }
                        }
                    });
        }

        @Override
        public boolean preRun(boolean activeTunnelConnected) {
            // Must run without a connected tunnel, because run itself waits for a connection.
            return true;
        }
    }

    /**
     * Fetch video info and download options for a given URL.
     *
     * @param dnsData What DNS setup to use.
     * @param browser Browser to fetch missing details while loading.
     * @param url     The video link address.
     */
    @Override
    public void extract(@NonNull Context context, int locationId, @NonNull DnsData dnsData,
                        @Nullable Browser browser, @NonNull String url, @Nullable String cookie,
                        @NonNull Callback callback) {
        if (videoInfo != null) {
            // The cached result is delivered synchronously on the caller's thread, and no connect
            // happens.
            callback.onExtractionFinished(videoInfo);
            return;
        }
        // Kept so that Extract can release the tunnel once extraction finishes.
        this.locationId = locationId;
        if (locationId > 0) {
            // TunnelConnect is queued before Extract, so Extract normally finds the new tunnel. If
            // connect posts nothing, Extract runs without one.
            connect(context, locationId, 0); // No DNS profile.
        }
        mimicLooper.postMessage(new Extract(url, dnsData, browser, cookie, callback));
    }

    @Override
    void destroy() {
        // Set before the looper quits, so a result already posted to the main thread is stored but
        // not delivered.
        alive = false;
        super.destroy();
    }
}
