// Stand-in for the browser engine (XWalk/Chromium renderer): starts the engine once for the process: its context and its native half.
package com.torbelix.xwalk.refactor;

import android.content.Context;

import org.chromium.base.ContextUtils;
import org.chromium.base.NativeLibraryLoadedStatus;

class XWalkViewDelegate {
    private static boolean sInitialized;

    public interface Natives {
        boolean isLibraryBuiltForIA();
    }

    static synchronized void init(XWalkView view, Context context) {
        if (sInitialized) return;
        ContextUtils.initApplicationContext(context);
        NativeLibraryLoadedStatus.setLoaded();
        sInitialized = true;
    }
}
