/*
 * Wraps a native history database: the constructor obtains a native handle, and most operations
 * pass that handle to a native method and return its int result. getInstance creates the single
 * shared store and registers it with native code. If registration fails, the store is discarded
 * and null is returned, so the next call tries again.
 */
package com.torbelix.xwalk;

import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;
import org.chromium.base.annotations.JNINamespace;

/**
 *
 * The JAVA side handler of the native history DB calls.
 *
 */
@JNINamespace("tenta::ext")
public class TentaHistoryStore {
    /**
     * Zero means native setup gave no store, and the guarded methods then return -5 without
     * calling native code.
     */
    public long nativeHandle;

    public static TentaHistoryStore instance;

    public static synchronized TentaHistoryStore getInstance() {
        if(instance == null) {
            instance = new TentaHistoryStore();
            // Registration receives the new handle, and a false result drops the instance so
            // callers see null.
            if(!instance.nativeSetJava(instance.nativeHandle)) {
                instance = null;
            }
        }
        return instance;
    }

    public TentaHistoryStore() {
        nativeHandle = nativeInitHistoryStore();
    }

    /**
     * Unlike the guarded methods, this method, grind and reset call native code even when
     * nativeHandle is 0.
     */
    public int upgradeCheckDbState() {
        return nativeUpgradeCheckDbState();
    }

    /**
     * Reports 0 whenever a handle exists, because the native call returns nothing to check.
     */
    public int setDbKey(String key) {
        if(nativeHandle != 0) {
            nativeSetDbKey(nativeHandle, key);
            return 0;
        } else {
            return -5;
        }
    }

    public int rekeyDb(String oldDbKey, String newDbKey) {
        if(nativeHandle != 0) {
            return nativeRekeyDb(nativeHandle, oldDbKey, newDbKey);
        } else {
            return -5;
        }
    }

    public int nukeDomain(String domain, Callback<long[]> callback) {
        if(nativeHandle != 0) {
            return nativeNukeDomain(nativeHandle, domain, callback);
        } else {
            return -5;
        }
    }

    /**
     * Asserts the UI thread before checking the handle, then passes the timestamp, household id
     * and Callback through to native code.
     */
    public int restore(long timestamp, long householdId, Callback<Integer> callback) {
        ThreadUtils.assertOnUiThread();
        
        if(nativeHandle != 0) {
            return nativeRestore(nativeHandle, timestamp, householdId, callback);
        } else {
            return -5;
        }
    }

    public int grind() {
        return nativeGrind();
    }

    public void reset() {
        nativeReset();
    }

    public int clearForTab(long tabHandle, long time) {
        if(nativeHandle != 0) {
            return nativeClearForTab(nativeHandle, tabHandle, time);
        } else {
            return -5;
        }
    }

    public int clearForZone(long households) {
        if(nativeHandle != 0) {
            return nativeClearForZone(nativeHandle, households);
        } else {
            return -5;
        }
    }

    //Native Methods
    private native long nativeInitHistoryStore();
    private native boolean nativeSetJava(long nativeHistoryStore);
    private native int nativeUpgradeCheckDbState();
    private native void nativeSetDbKey(long nativeHistoryStore, String key);
    private native int nativeRekeyDb(long nativeHistoryStore, String oldDbKey, String newDbKey);
    private native int nativeNukeDomain(long nativeHistoryStore, String domain, Callback<long[]> cb);
    private native int nativeRestore(long nativeHistoryStore, long timestamp, long householdId, Callback<Integer> cb);
    private native int nativeGrind();
    private native void nativeReset();
    private native int nativeClearForTab(long nativeHistoryStore, long tabHandle, long time);
    private native int nativeClearForZone(long nativeHistoryStore, long households);
    
}
