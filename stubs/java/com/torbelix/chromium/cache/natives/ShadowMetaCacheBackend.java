// Stand-in for the browser engine's page cache: supplies the native methods of the tree's
// com.torbelix.chromium.cache.MetaCacheBackend under Robolectric; the work is in MetaCacheNative.
package com.torbelix.chromium.cache.natives;

import com.torbelix.chromium.cache.MetaCacheBackend;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native method of MetaCacheBackend is answered by the matching static method of
 * MetaCacheNative, with arguments and results passed through unchanged. The cache state therefore
 * lives in MetaCacheNative's static fields and lasts across tests that run in the same JVM.
 */
@Implements(MetaCacheBackend.class)
public class ShadowMetaCacheBackend {

    @Implementation
    protected static void nativeEnableCache(boolean enabled) {
        MetaCacheNative.enableCache(enabled);
    }

    @Implementation
    protected static boolean nativeIsCacheEnabled() {
        return MetaCacheNative.isCacheEnabled();
    }

    @Implementation
    protected static int nativeSetCacheDbKey(String key) {
        return MetaCacheNative.setCacheDbKey(key);
    }

    @Implementation
    protected static int nativeReKeyCacheDb(String oldKey, String key) {
        return MetaCacheNative.reKeyCacheDb(oldKey, key);
    }

    @Implementation
    protected static int nativeSetActiveTab(String tabid, String folderGuid) {
        return MetaCacheNative.setActiveTab(tabid, folderGuid);
    }

    @Implementation
    protected static int nativeNukeUrlDomain(String domain) {
        return MetaCacheNative.nukeUrlDomain(domain);
    }

    @Implementation
    protected static int nativeGetCacheSize() {
        return MetaCacheNative.getCacheSize();
    }

    @Implementation
    protected static int nativeGetZoneCacheSize(String guid) {
        return MetaCacheNative.getZoneCacheSize(guid);
    }

    @Implementation
    protected static int nativeClearZoneCache(String guid) {
        return MetaCacheNative.clearZoneCache(guid);
    }

    @Implementation
    protected static int nativeClearActiveTabCache() {
        return MetaCacheNative.clearActiveTabCache();
    }

    @Implementation
    protected static int nativeClearTabCache(String guid, String tabid) {
        return MetaCacheNative.clearTabCache(guid, tabid);
    }

    @Implementation
    protected static void nativePageLoadStarted(String url) {
        MetaCacheNative.pageLoadStarted(url);
    }

    @Implementation
    protected static void nativePageLoadEnded(String url) {
        MetaCacheNative.pageLoadEnded(url);
    }

    @Implementation
    protected static int nativeGrindCache() {
        return MetaCacheNative.grindCache();
    }
}
