package com.torbelix.android.vault.videodownloader

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.torbelix.android.exceptions.TodoException
import downloader.Downloader
import downloaderext.Downloaderext
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object VideoChecker {

    /**
     * 0 not started, 1 initializing, 2 ready; only 2 lets hasVideo call the downloader.
     */
    private val initState: AtomicInteger = AtomicInteger(0)
    @JvmField val listeners: ArrayList<Listener> = ArrayList()

    /**
     * Add a listener to be notified once the video downloader is initialized.
     * NOTE: this is not thread safe, expected to be invoked on the main thread.
     */
    @MainThread
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun hasVideo(url: String): VideoDownloaderState {
        // Until init finishes, callers get LOADING and should wait for the listener callback.
        if (initState.get() != 2) {
            return VideoDownloaderState.LOADING
        }
        return try {
            val hasVideo: Boolean = Downloader.check(url)
            return if (hasVideo) VideoDownloaderState.AVAILABLE else VideoDownloaderState.NOT_AVAILABLE
        } catch (ex: Exception) {
            VideoDownloaderState.NOT_AVAILABLE
        }

    }

    fun init() {
        Downloaderext.setLoggingEnabled(false)
        // Marks init in progress; hasVideo still answers LOADING during it.
        initState.set(1) // Downloader is initializing.
        try {
            Downloader.init()
        } catch (ex: Exception) { // handle any problem during init
            TodoException.throwOne("video downloader not initialized!", ex)
        }
        initState.set(2) // Downloader initialized.
        // Notify listeners on the main thread
        Handler(Looper.getMainLooper()).post(VideoCheckerListenerNotifier())
    }

    /**
     * Remove a listener.
     * NOTE: this is not thread safe, expected to be invoked on the main thread.
     */
    @MainThread
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        // Callback invoked once the video downloader is initialized.
        fun onVideoCheckerInitialized()
    }
}
