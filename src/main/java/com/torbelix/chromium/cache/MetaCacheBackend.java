/*
 * Exposes a native cache backend through static methods, each of which passes its arguments
 * unchanged to a private native counterpart and returns that counterpart's result. The calls cover
 * turning the cache on and off, keying and re-keying its database, setting the active tab,
 * page-load notices, size queries and clearing by domain, zone or tab. No state is kept on the
 * Java side, so nothing here enforces an order between calls.
 */
package com.torbelix.chromium.cache;

import org.chromium.base.annotations.JNINamespace;

/**
 * The annotation names the native namespace in which the JNI glue binds these native methods.
 */
@JNINamespace("tenta::fs::cache")
public class MetaCacheBackend {

    public static void enableCache(boolean enabled) {
        nativeEnableCache(enabled);
    }

    public static boolean isCacheEnabled() {
        return nativeIsCacheEnabled();
    }

    public static int setCacheDbKey(String key) {
        return nativeSetCacheDbKey(key);
    }

    /**
     * Both the current key and the new key are sent; the int result comes straight from native
     * code and is not checked here.
     */
    public static int reKeyCacheDb(String oldKey, String key) {
        return nativeReKeyCacheDb(oldKey, key);
    }

    public static int setActiveTab(String tabid, String folderGuid) {
        return nativeSetActiveTab(tabid, folderGuid);
    }

    public static int nukeUrlDomain(String domain) {
        return nativeNukeUrlDomain(domain);
    }

    public static int getCacheSize() {
        return nativeGetCacheSize();
    }

    public static int getZoneCacheSize(String guid) {
        return nativeGetZoneCacheSize(guid);
    }

    public static int clearZoneCache(String guid) {
        return nativeClearZoneCache(guid);
    }

    public static int clearActiveTabCache() {
        return nativeClearActiveTabCache();
    }

    public static int clearTabCache(String guid, String tabid) {
        return nativeClearTabCache(guid, tabid);
    }

    /**
     * pageLoadStarted and pageLoadEnded return nothing, so callers get no status for these
     * notices.
     */
    public static void pageLoadStarted(String url) {
        nativePageLoadStarted(url);
    }

    public static void pageLoadEnded(String url) {
        nativePageLoadEnded(url);
    }

    public static int grindCache() {
        return nativeGrindCache();
    }

    private static native void nativeEnableCache(boolean enabled);
    private static native boolean nativeIsCacheEnabled();
    private static native int nativeSetCacheDbKey(String key);
    private static native int nativeReKeyCacheDb(String oldKey, String key);
    private static native int nativeSetActiveTab(String tabid, String folderGuid);
    private static native int nativeNukeUrlDomain(String domain);
    private static native int nativeGetCacheSize();
    private static native int nativeGetZoneCacheSize(String guid);
    private static native int nativeClearZoneCache(String guid);
    private static native int nativeClearActiveTabCache();
    private static native int nativeClearTabCache(String guid, String tabid);
    private static native void nativePageLoadStarted(String url);
    private static native void nativePageLoadEnded(String url);
    private static native int nativeGrindCache();
}
