/*
 * Java peer of one native open file: native code fills the GUID, folder GUID and handle through
 * initFromNative and clears the handle through nativeDestroyed. Before it is filled, and after it
 * is cleared, the handle-checked methods skip native code and return fallbacks (-5, -1 or null).
 * Reads deliver data to an ACancellableReadListener, and writes, appends and closes report through
 * ACancellable-family callbacks.
 */
package com.torbelix.fs;

import com.torbelix.fs.data.StringValue;

import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public class MetaVirtualFile {
    public String guid;
    public String folderGuid;
    public long nativeHandle = 0;

    /**
     * Only native code sets these three fields; nothing in this class assigns guid or folderGuid.
     */
    @CalledByNativeUnchecked private void initFromNative(String guid, String folderGuid,long nativeHandle) {
        this.guid = guid;
        this.folderGuid = folderGuid;
        this.nativeHandle = nativeHandle;
    }

    @CalledByNativeUnchecked public void nativeDestroyed() {
        nativeHandle = 0;
    }

    // file guid
    public String getGuid() {
        return guid;
    }

    // file folder guid
    public String getFolderGuid() {
        return folderGuid;
    }

    // error
    public int getError() {
        if(nativeHandle != 0)
            return nativeerror(nativeHandle);
        return -5;
    }

    // file name
    public String getFullName() {
        if (nativeHandle != 0)
            return nativeGetFullName(nativeHandle);
        return null;
    }

    // file length
    public int getLength() {
        if (nativeHandle != 0)
            return nativeGetLength(nativeHandle);
        // With no handle the length reported is -1.
        return -1;
    }

    // set file name
    public int rename(String new_full_name) {
        if(nativeHandle != 0)
            return nativeRename(nativeHandle, new_full_name);
        return -5;
    }

    // read from file
    public int read(int offset, int size, ACancellableReadListener cb) {
        // The bytes read are not returned; native code passes them to cb's onData, and the int is
        // the native call's result.
        if(nativeHandle != 0)
            return nativeRead(nativeHandle, offset, size, cb);
        return -5;
    }

    // write at offset
    public int write(int offset, byte[] buf, ACancellableProgress cb) {
        if(nativeHandle != 0)
            return nativeWrite(nativeHandle, offset,buf, cb);
        return -5;
    }

    // append data at end of file
    public int append(byte[] buf, ACancellableProgress cb) {
        // Unlike write, no offset is given, so the position is left to native code.
        if (nativeHandle != 0)
            return nativeAppend(nativeHandle, buf, cb);
        return -5;
    }

    // close file
    public int close(ACancellable cb) {
        if (nativeHandle != 0)
            return nativeClose(nativeHandle,cb);
        return -5;
    }

    // Get Param
    public int getParam(String record_key, StringValue v) {
        // Passes the handle, key and holder straight to native code.
        return nativeGetParam(nativeHandle, record_key, v);
    }

    // Set param
    public int setParam(String record_key, String calue) {
        return nativeSetParam(nativeHandle, record_key, calue);
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder sb = new StringBuilder("MetaVirtualFile [");
        sb.append("guid=").append(guid);
        sb.append(", folderGuid=").append(folderGuid);
        // Name and length come from native calls while the handle is set; with handle 0 the text
        // shows full_name=null and length=-1.
        sb.append(", full_name=").append(getFullName());
        sb.append(", length=").append(getLength());
        sb.append("]");
        return sb.toString();
    }

    ///// JNI

    private native int nativeerror(long nativeHandle);

    private native String nativeGetFullName(long nativeHandle);

    private native int nativeGetLength(long nativeHandle);

    private native int nativeRename(long nativeHandle, String new_full_name);

    private native int nativeRead(long nativeHandle, int offset, int size, ACancellableReadListener cb);

    private native int nativeWrite(long nativeHandle, int offset, byte[] buf, ACancellableProgress cb);

    private native int nativeAppend(long nativeHandle, byte[] buf, ACancellableProgress cb);

    private native int nativeClose(long nativeHandle, ACancellable cb);

    private native int nativeGetParam(long nativeHandle, String record_key, StringValue v);

    private native int nativeSetParam(long nativeHandle, String record_key, String value);

}
