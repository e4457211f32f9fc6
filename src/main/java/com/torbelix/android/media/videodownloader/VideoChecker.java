package com.torbelix.android.media.videodownloader;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.torbelix.android.vault.videodownloader.VideoDownloaderState;

import downloader.Downloader;

import downloaderext.Downloaderext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Initializes and gives access to downloader.Downloader class
 */
public class VideoChecker {

    /**
     * New instance, not initialized yet
     */
    private static final int INIT_STATE_NEW = 0;

    /**
     * VideoChecker is currently doing initialization
     */
    private static final int INIT_STATE_INITIALIZING = 1;

    /**
     * Initialization finished
     */
    private static final int INIT_STATE_READY = 2;

    @NonNull
    private static final AtomicInteger initState = new AtomicInteger(INIT_STATE_NEW);

    @NonNull
    private static final List<Listener> listeners = new ArrayList<>();

    /**
     * Listener for VideoChecker events
     */
    public interface Listener {

        /** Called when downloader.Downloader is initialized */
        void onVideoCheckerInitialized();
    }

    /**
     * Initializes Downloader library, checks initialization state and calls listeners eventually.
     * Can be called from any thread.
     */
    public static void init() {
        // Logging is switched off before the library starts, so init itself runs without logging.
        Downloaderext.setLoggingEnabled(false);
        // From here until READY, hasVideo answers LOADING.
        initState.set(INIT_STATE_INITIALIZING);
        try {
            Downloader.init();
        }
        catch (Exception e) {
            //ignore
        }
        // READY is set even when Downloader.init threw. After init returns, hasVideo always
        // reaches Downloader.check.
        initState.set(INIT_STATE_READY);

        // notify listeners
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Listeners are iterated on the main thread, which is the thread addListener and
                // removeListener are marked for.
                for (Listener listener : listeners) {
                    listener.onVideoCheckerInitialized();
                }
            }
        });
    }

    /**
     * Checks if given URL contains potentially downloadable video.
     * @param url the URL to check
     * @return {@link VideoDownloaderState#LOADING} until Downloader initialized.
     *         {@link VideoDownloaderState#AVAILABLE} if there is possibly downloadable video.
     *         {@link VideoDownloaderState#NOT_AVAILABLE} if there is no downloadable video.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static VideoDownloaderState hasVideo(@NonNull String url) {
        // Any state but READY reports LOADING, including NEW when init was never called.
        if (initState.get() != INIT_STATE_READY) {
            return VideoDownloaderState.LOADING;
        }
        try {
            //noinspection ConstantConditions
            return Downloader.check(url) ? VideoDownloaderState.AVAILABLE : VideoDownloaderState.NOT_AVAILABLE;
        }
        catch (Exception e) {
            // A failing check counts as no video, not as LOADING.
            return VideoDownloaderState.NOT_AVAILABLE;
        }
    }

    /// Listeners management

    @MainThread
    public static void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    @MainThread
    public static void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }
}
