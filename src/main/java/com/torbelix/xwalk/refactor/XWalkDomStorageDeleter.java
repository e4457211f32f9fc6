/*
 * Wraps a native DOM storage deleter and reports each deletion outcome to a callback the caller
 * supplies. The constructor asks native code to create its side, and native code hands back its
 * handle through setNativeDomStorageDeleter. Every delete request needs that handle. While the
 * handle is 0, either before it arrives or after close(), requests fail at once through the
 * callback and never reach native code.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.url.GURL;

@JNINamespace("xwalk")
public class XWalkDomStorageDeleter {

    public interface DeletionDoneCallback {
        void onDeletionSucceeded();

        void onDeletionFailed();
    }

    public interface Natives {

        void createNative(XWalkDomStorageDeleter delegate);

        void destroyNative(long nativeXWalkDomStorageDeleter);

        void deleteDomStorageForUrl(long nativeXWalkDomStorageDeleter, GURL gurl);

        void deleteDomStorageForUrlAndZone(long nativeXWalkDomStorageDeleter, GURL gurl, int zoneId);

        void deleteDomStorageForZoneId(long nativeXWalkDomStorageDeleter, int zoneId);

    }

    private DeletionDoneCallback deletionDoneCallback;

    /**
     * Native handle; 0 means there is no native object, which makes deletes fail and close() a
     * no-op.
     */
    public long mnativeXWalkDomStorageDeleter;

    public XWalkDomStorageDeleter(DeletionDoneCallback deletionDoneCallback) {
        this.deletionDoneCallback = deletionDoneCallback;
        // The handle is not set here; it arrives when native code calls
        // setNativeDomStorageDeleter.
        XWalkDomStorageDeleterJni.get().createNative(this);
    }

    /**
     * Native code reports success here; the callback is used without a null check.
     */
    @CalledByNative
    private void onDeletionDone() {
        deletionDoneCallback.onDeletionSucceeded();
    }

    private void onDeletionFailed() {
        deletionDoneCallback.onDeletionFailed();
    }


    @CalledByNative
    private void setNativeDomStorageDeleter(long nativeXWalkDomStorageDeleter) {
        this.mnativeXWalkDomStorageDeleter = nativeXWalkDomStorageDeleter;
    }

    public void close() {
        if (mnativeXWalkDomStorageDeleter == 0) {
            return;
        }
        XWalkDomStorageDeleterJni.get().destroyNative(mnativeXWalkDomStorageDeleter);
        // Zeroing the handle stops a second close() from destroying the native object twice.
        mnativeXWalkDomStorageDeleter = 0;
    }

    public void deleteDomStorageForUrl(GURL gurl) {
        if (mnativeXWalkDomStorageDeleter == 0) {
            onDeletionFailed();
            return;
        }
        XWalkDomStorageDeleterJni.get().deleteDomStorageForUrl(mnativeXWalkDomStorageDeleter, gurl);
    }

    public void deleteDomStorageForUrlAndZone(GURL gurl, int processId) {
        if (mnativeXWalkDomStorageDeleter == 0) {
            onDeletionFailed();
            return;
        }
        // The int argument is sent to native code as the zone id.
        XWalkDomStorageDeleterJni.get().deleteDomStorageForUrlAndZone(mnativeXWalkDomStorageDeleter, gurl, processId);
    }

    public void deleteDomStorageForZoneId(int processId) {
        if (mnativeXWalkDomStorageDeleter == 0) {
            onDeletionFailed();
            return;
        }
        XWalkDomStorageDeleterJni.get().deleteDomStorageForZoneId(mnativeXWalkDomStorageDeleter, processId);
    }
}
