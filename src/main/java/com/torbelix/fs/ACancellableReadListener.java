/*
 * Read callback that receives data from native code as byte arrays through onDataInternal,
 * alongside the start, progress and done callbacks it inherits.
 */
package com.torbelix.fs;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public abstract class ACancellableReadListener extends ACancellableProgress {

    public abstract void onData(byte[] data);

    @CalledByNative private void onDataInternal(byte[] data) {
        try {
            onData(data);
        } catch (Exception e) {
            throwOnMain(e);
        }
    }

}
