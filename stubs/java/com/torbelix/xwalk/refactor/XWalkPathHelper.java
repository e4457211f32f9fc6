// Stand-in for the browser engine (XWalk/Chromium renderer): where the engine keeps its cache on disk.
package com.torbelix.xwalk.refactor;

import java.io.File;

class XWalkPathHelper {
    private static File sCacheDirectory;
    private static File sExternalCacheDirectory;

    static synchronized void initialize() {
        sCacheDirectory = null;
        sExternalCacheDirectory = null;
    }

    static synchronized void setCacheDirectory(String path) {
        sCacheDirectory = new File(path, "xwalk");
        sCacheDirectory.mkdirs();
    }

    static synchronized void setExternalCacheDirectory(String path) {
        sExternalCacheDirectory = new File(path, "xwalk");
    }

    /** The folder for the HTTP cache: the app's cache folder. */
    static synchronized File getCacheDirectory() {
        return sCacheDirectory;
    }
}
