// Stand-in for the browser engine (Chromium base): UI thread checks and posting.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

import org.chromium.build.BuildConfig;

public class ThreadUtils {
    private static Handler sUiThreadHandler;

    public static boolean runningOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Like the engine's own check, it only runs in builds with asserts. */
    public static void assertOnUiThread() {
        if (BuildConfig.ENABLE_ASSERTS && !runningOnUiThread()) {
            throw new IllegalStateException("Must be called on the UI thread.");
        }
    }

    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) {
            sUiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sUiThreadHandler;
    }

    public static void postOnUiThread(Runnable task) {
        getUiThreadHandler().post(task);
    }
}
