package com.avast.android.utils.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Contains convenience methods for Threads
 */
public final class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Checks whether code is being executed on UI thread
     *
     * @return true if on UIThread
     */
    public static boolean isOnUiThread() {
        // Looper.myLooper() is null on threads without a looper, so such threads count as worker
        // threads.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Throws {@link IllegalStateException} when not on the UI Thread
     */
    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new IllegalStateException("Supposed to be on the UI thread!");
        }
    }

    /**
     * Throws {@link IllegalStateException} when on the UI Thread
     */
    public static void assertOnWorkerThread() {
        if (isOnUiThread()) {
            throw new IllegalStateException("Supposed to be on the Worker thread!");
        }
    }

    /**
     * Executes code on the UI thread. If called from UI thread, executes immediately. If not, posts to
     * {@link Handler} bounded to UI looper
     */
    public static void postToUiThread(Runnable code) {
        if (isOnUiThread()) {
            // On the UI thread the code runs synchronously before this returns. From any other
            // thread it runs later, in queue order with other posted messages.
            code.run();
        } else {
            synchronized (mainHandler) {
                mainHandler.post(code);
            }
        }
    }
}
