/*
 * Wraps one open native file system behind a long handle and the GUID it was opened with. Each
 * native-backed operation checks that handle and, if it is non-zero, forwards the handle and its
 * arguments to a matching native method; otherwise it skips native code and, where it has a
 * result, returns a fixed fallback (-5, -6 or false). The handle becomes 0 when the constructor's
 * nativeSetJava call fails or when native code calls nativeDestroyed, after which every such call
 * takes its fallback. Longer operations take ACancellable-family callbacks through which native
 * code reports progress, results and cancellation.
 */
package com.torbelix.fs;

import com.torbelix.fs.data.StringValue;

import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public class MetaFileSystem {
    /**
     * A value of 0 means there is no usable native file system; it is set by the constructor and
     * cleared by nativeDestroyed.
     */
    public long nativeHandle;
    /**
     * Holds the GUID that MetaFsManager.openFs was given; getName returns it.
     */
    public String name;

    /**
     * Named int values 0, 1 and 2 for abort, overwrite and skip.
     */
    public static int OWP_ABORT = 0;
    public static int OWP_OVERWRITE = 1;
    public static int OWP_SKIP = 2;

    public MetaFileSystem(long nativeHandle, String name) {
        this.nativeHandle = nativeHandle;
        this.name = name;

        // Registers this Java object with the native side; if that fails the handle is zeroed, so
        // every later native-backed call returns its fallback, for example getError gives -5.
        if (!nativeSetJava(nativeHandle))
            this.nativeHandle = 0;
    }

    // Close the file system
    public int close() {
        // close leaves the Java-side handle unchanged; only nativeDestroyed clears it.
        if (nativeHandle != 0) {
            return nativeClose(nativeHandle);
        }
        return -6;
    }

    // get name
    public String getName() {
        return name;
    }

    // get filesystem error
    public int getError() {
        // MetaFsManager.openFs relies on this: a new file system whose error is not 0 is dropped
        // and openFs returns null.
        if (nativeHandle != 0) {
            return nativeerror(nativeHandle);
        }
        return -5;
    }

    // list directory and files of one folder
    public int listContent(String guid_parent_folder, IAsyncList cb) {
        if (nativeHandle != 0) {
            // Entries are delivered to cb's onNewEntry and the end to its onDone, both called from
            // native code; the int returned is the native call's own result.
            return nativeListContent(nativeHandle, guid_parent_folder, cb);
        }
        return -5;
    }

    // calc folder size
    public int calcFolderSize(String guid_folder, ACancellable cancellable) {
        if (nativeHandle != 0) {
            return nativeCalcFolderSize(nativeHandle, guid_folder, cancellable);
        }
        return -6;
    }

    // create new folder inside guid_parent_folder
    public int createFolder(String guid_parent_folder, String folder_name, boolean generate_GUID, ACancellable cancellable) {
        if (nativeHandle != 0) {
            // generate_GUID is passed through as given; the Java side neither builds nor checks
            // any GUID.
            return nativeCreateFolder(nativeHandle, guid_parent_folder, folder_name, generate_GUID, cancellable);
        }
        return -5;
    }

    // open a file relative to the filesystem
    @Deprecated
    public int openFile(String guid_parent_folder, String fname, int retries, ACancellableOpenListener cb) {
        // The opened file is not returned here; it reaches cb's two-argument onDone, and the int
        // returned is whatever the native call returns.
        if (nativeHandle != 0) {
            return nativeOpenFile(nativeHandle, guid_parent_folder, fname, retries, cb);
        }
        return -6;
    }

    // close file 
    public int closeFile(String guid_file, ACancellable cancellable) {
        if (nativeHandle != 0) {
            return nativeCloseFile(nativeHandle, guid_file, cancellable);
        }
        return -6;
    }

    // delete file
    public int deleteFile(String guid_file, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeDeleteFile(nativeHandle, guid_file, cb);
        }
        return -6;
    }

    // delete folder
    public boolean deleteFolder(String guid_folder, ACancellableProgress cb) {
        // Unlike the other operations this returns a boolean, so a missing handle and a native
        // false look the same to the caller.
        if (nativeHandle != 0) {
            return nativeDeleteFolder(nativeHandle, guid_folder, cb);
        }
        return false;
    }

    // rename a folder
    public int renameFolder(String guid_folder, String new_name, ACancellable cancellable) {
        if (nativeHandle != 0) {
            return nativeRenameFolder(nativeHandle, guid_folder, new_name, cancellable);
        }
        return -6;
    }

    // copy file inside same FS
    public int copyFile(String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb) {
        // The copy and move methods share this shape: fsrc, fdst, isguid and how are forwarded
        // unchanged and read only by native code, and progress goes to cb.
        if (nativeHandle != 0) {
            return nativeCopyFile(nativeHandle, fsrc, fdst, isguid, how, cb);
        }
        return -6;
    }

    // copy folder inside same FS
    public int copyFolder(String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeCopyFolder(nativeHandle, fsrc, fdst, isguid, how, cb);
        }
        return -6;
    }

    // move file inside same FS
    public int moveFile(String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeMoveFile(nativeHandle, fsrc, fdst, isguid, how, cb);
        }
        return -6;
    }

    // move folder inside same FS
    public int moveFolder(String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeMoveFolder(nativeHandle, fsrc, fdst, isguid, how, cb);
        }
        return -6;
    }

    /**
     * Push takes fosrc as its source and pop takes fosdst as its destination; neither has the how
     * argument that copy and move take.
     */
    public int ffPushFile(String fosrc, String fdst, boolean isguid, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeFFPushFile(nativeHandle, fosrc, fdst, isguid, cb);
        }
        return -5;
    }

    public int ffPopFile(String fsrc, String fosdst, boolean isguid, ACancellableProgress cb) {
        if (nativeHandle != 0) {
            return nativeFFPopFile(nativeHandle, fsrc, fosdst, isguid, cb);
        }
        return -5;
    }

    /**
     * Opens by the fosrc path alone, passing retries and access_mode through; the file comes back
     * through cb's two-argument onDone.
     */
    public int ffOpenFile(String fosrc, int retries, int access_mode, ACancellableOpenListener cb) {
        if (nativeHandle != 0) {
            return nativeFFOpenFile(nativeHandle, fosrc, retries, access_mode, cb);
        }
        return -6;
    }

    // change the file system key
    public int reKey(String new_key) {
        if (nativeHandle != 0) {
            // Only the new key is sent, unlike MetaCacheBackend.reKeyCacheDb, which also takes the
            // old key.
            return nativeReKey(nativeHandle, new_key);
        }
        return -5;
    }

    // Get a file parameter
    public int getFileParam(String guid_file, String param_name, StringValue v) {
        // The getter has no String return, so v is the only object passed that can carry a value
        // back from native code.
        if (nativeHandle != 0) {
            return nativeGetFileParam(nativeHandle, guid_file, param_name, v);
        }
        return -6;
    }

    // Set a file parameter
    public int setFileParam(String guid_file, String param_name, String param_val) {
        if (nativeHandle != 0) {
            return nativeSetFileParam(nativeHandle, guid_file, param_name, param_val);
        }
        return -6;
    }

    public void flush() {
        // With no handle this does nothing and gives the caller no sign of it.
        if (nativeHandle != 0) {
            nativeFlush(nativeHandle);
        }
    }

    @CalledByNativeUnchecked public void nativeDestroyed() {
        // Called from native code when its file system goes away; from then on every handle check
        // fails.
        nativeHandle = 0;
    }

    private native boolean nativeSetJava(long nativeHandle);

    private native int nativeClose(long nativeHandle);

    private native int nativeGetFileParam(long nativeHandle, String guid_file, String param_name, StringValue v);

    private native int nativeSetFileParam(long nativeHandle, String guid_file, String param_name, String param_val);

    private native int nativeerror(long nativeHandle);

    private native int nativeDeleteFile(long nativeHandle, String guid, ACancellableProgress cb);

    private native int nativeCloseFile(long nativeHandle, String guid_file, ACancellable cancellable);

    private native boolean nativeDeleteFolder(long nativeHandle, String guid, ACancellableProgress cb);

    private native int nativeCreateFolder(long nativeHandle, String guid_parent_folder, String folder_name, boolean generate_GUID, ACancellable cancellable);

    private native int nativeRenameFolder(long nativeHandle, String guid_folder, String new_name, ACancellable cancellable);

    private native int nativeOpenFile(long nativeHandle, String guid_parent_folder, String fname, int retries, ACancellableOpenListener cb);

    private native int nativeCalcFolderSize(long nativeHandle, String guid_folder, ACancellable cancellable);

    private native int nativeListContent(long nativeHandle, String guid_parent_folder, IAsyncList cb);

    private native int nativeCopyFile(long nativeHandle, String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb);

    private native int nativeCopyFolder(long nativeHandle, String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb);

    private native int nativeMoveFile(long nativeHandle, String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb);

    private native int nativeMoveFolder(long nativeHandle, String fsrc, String fdst, boolean isguid, int how, ACancellableProgress cb);

    private native int nativeFFPushFile(long nativeHandle, String fsrc, String fosdst, boolean isguid, ACancellableProgress cb);

    private native int nativeFFPopFile(long nativeHandle, String fsrc, String fosdst, boolean isguid, ACancellableProgress cb);

    private native int nativeFFOpenFile(long nativeHandle, String fosrc, int retries, int access_mode, ACancellableOpenListener cb);

    private native int nativeReKey(long nativeHandle, String new_key);

    private native void nativeFlush(long nativeHandle);

}
