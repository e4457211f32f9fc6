// Stand-in for the native MetaFS: supplies the native methods of the tree's com.torbelix.fs.MetaFileSystem
// under Robolectric (registered in src/test/resources/robolectric.properties); the work is in MetaFsNative.
package com.torbelix.fs.natives;

import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.IAsyncList;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.data.StringValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Copying and moving files and folders all go through one MetaFsNative.transfer call, told apart
 * by its last two flags: the move flag comes first and the folder flag second, so nativeCopyFile
 * passes false, false and nativeMoveFolder passes true, true.
 */
@Implements(MetaFileSystem.class)
public class ShadowMetaFileSystem {

    @Implementation
    protected boolean nativeSetJava(long h) {
        return MetaFsNative.volume(h) != null;
    }

    @Implementation
    protected int nativeClose(long h) {
        return MetaFsNative.close(h);
    }

    @Implementation
    protected int nativeGetFileParam(long h, String file, String name, StringValue v) {
        return MetaFsNative.getFileParam(h, file, name, v);
    }

    @Implementation
    protected int nativeSetFileParam(long h, String file, String name, String value) {
        return MetaFsNative.setFileParam(h, file, name, value);
    }

    @Implementation
    protected int nativeerror(long h) {
        return MetaFsNative.error(h);
    }

    @Implementation
    protected int nativeDeleteFile(long h, String file, ACancellableProgress cb) {
        return MetaFsNative.deleteFile(h, file, cb);
    }

    @Implementation
    protected int nativeCloseFile(long h, String guid, ACancellable cb) {
        return MetaFsNative.closeFile(h, guid, cb);
    }

    @Implementation
    protected boolean nativeDeleteFolder(long h, String folder, ACancellableProgress cb) {
        return MetaFsNative.deleteFolder(h, folder, cb);
    }

    /** The callers hand the folder's name first and its parent second. */
    @Implementation
    protected int nativeCreateFolder(long h, String name, String parent, boolean guid, ACancellable cb) {
        return MetaFsNative.createFolder(h, name, parent, cb);
    }

    @Implementation
    protected int nativeRenameFolder(long h, String folder, String newName, ACancellable cb) {
        return MetaFsNative.renameFolder(h, folder, newName, cb);
    }

    @Implementation
    protected int nativeOpenFile(long h, String folder, String name, int retries, ACancellableOpenListener cb) {
        return MetaFsNative.openFile(h, MetaFsNative.join(folder, name), 4, cb);
    }

    @Implementation
    protected int nativeCalcFolderSize(long h, String folder, ACancellable cb) {
        return MetaFsNative.calcFolderSize(h, folder, cb);
    }

    @Implementation
    protected int nativeListContent(long h, String folder, IAsyncList cb) {
        return MetaFsNative.listContent(h, folder, cb);
    }

    @Implementation
    protected int nativeCopyFile(long h, String src, String dst, boolean external, int how, ACancellableProgress cb) {
        return MetaFsNative.transfer(h, src, dst, external, how, false, false, cb);
    }

    @Implementation
    protected int nativeCopyFolder(long h, String src, String dst, boolean external, int how, ACancellableProgress cb) {
        return MetaFsNative.transfer(h, src, dst, external, how, false, true, cb);
    }

    @Implementation
    protected int nativeMoveFile(long h, String src, String dst, boolean external, int how, ACancellableProgress cb) {
        return MetaFsNative.transfer(h, src, dst, external, how, true, false, cb);
    }

    @Implementation
    protected int nativeMoveFolder(long h, String src, String dst, boolean external, int how, ACancellableProgress cb) {
        return MetaFsNative.transfer(h, src, dst, external, how, true, true, cb);
    }

    @Implementation
    protected int nativeFFPushFile(long h, String src, String dst, boolean isguid, ACancellableProgress cb) {
        return MetaFsNative.push(h, src, dst, cb);
    }

    @Implementation
    protected int nativeFFPopFile(long h, String src, String dst, boolean isguid, ACancellableProgress cb) {
        return MetaFsNative.pop(h, src, dst, cb);
    }

    /** The callers pass the open mode (4 read, 3 write new, 5 write on) in the first int. */
    @Implementation
    protected int nativeFFOpenFile(long h, String path, int mode, int access, ACancellableOpenListener cb) {
        return MetaFsNative.openFile(h, path, mode, cb);
    }

    @Implementation
    protected int nativeReKey(long h, String key) {
        return MetaFsNative.reKey(h, key);
    }

    @Implementation
    protected void nativeFlush(long h) {
        MetaFsNative.flush(h);
    }
}
