// Stand-in for the browser engine (Chromium base): the engine's native half is the Java stand-in in
// org.chromium.base.natives.GEN_JNI; it counts as loaded once the engine is initialized (XWalkViewDelegate.init).
package org.chromium.base;

import org.chromium.build.BuildConfig;

public class NativeLibraryLoadedStatus {
    private static volatile boolean sLoaded;

    public static void setLoaded() {
        sLoaded = true;
    }

    /** Like the engine's own check, it only runs in builds with asserts. */
    public static void checkLoaded(boolean isMainDex) {
        if (BuildConfig.ENABLE_ASSERTS && !sLoaded) {
            throw new IllegalStateException("native method called before the engine was initialized");
        }
    }
}
