// Stand-in for the native MetaFS: supplies the native methods of the tree's com.torbelix.fs.MetaVirtualFile
// under Robolectric (registered in src/test/resources/robolectric.properties); the work is in MetaFsNative.
package com.torbelix.fs.natives;

import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.ACancellableReadListener;
import com.torbelix.fs.MetaVirtualFile;
import com.torbelix.fs.data.StringValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method calls the matching file-level MetaFsNative method with the same arguments, except
 * nativeAppend, which reuses fileWrite with offset -1.
 */
@Implements(MetaVirtualFile.class)
public class ShadowMetaVirtualFile {

    @Implementation
    protected int nativeerror(long h) {
        return MetaFsNative.fileError(h);
    }

    @Implementation
    protected String nativeGetFullName(long h) {
        return MetaFsNative.fileName(h);
    }

    @Implementation
    protected int nativeGetLength(long h) {
        return MetaFsNative.fileLength(h);
    }

    @Implementation
    protected int nativeRename(long h, String name) {
        return MetaFsNative.fileRename(h, name);
    }

    @Implementation
    protected int nativeRead(long h, int offset, int size, ACancellableReadListener cb) {
        return MetaFsNative.fileRead(h, offset, size, cb);
    }

    @Implementation
    protected int nativeWrite(long h, int offset, byte[] buf, ACancellableProgress cb) {
        return MetaFsNative.fileWrite(h, offset, buf, cb);
    }

    @Implementation
    protected int nativeAppend(long h, byte[] buf, ACancellableProgress cb) {
        return MetaFsNative.fileWrite(h, -1, buf, cb);
    }

    @Implementation
    protected int nativeClose(long h, ACancellable cb) {
        return MetaFsNative.fileClose(h, cb);
    }

    @Implementation
    protected int nativeGetParam(long h, String key, StringValue v) {
        return MetaFsNative.fileGetParam(h, key, v);
    }

    @Implementation
    protected int nativeSetParam(long h, String key, String value) {
        return MetaFsNative.fileSetParam(h, key, value);
    }
}
