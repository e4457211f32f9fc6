/*
 * Callback for open operations: native code reports the opened file object and result through the
 * two-argument onDoneInternal, and the inherited onDone(int) is routed to onDone(null, result), so
 * subclasses implement only the two-argument form.
 */
package com.torbelix.fs;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public abstract class ACancellableOpenListener extends ACancellable {

    public abstract void onDone(Object file, int result);

    @Override
    public void onDone(int result) {
        onDone(null, result);
    }

    @CalledByNative private void onDoneInternal(Object file, int result) {
        try {
            onDone(file, result);
        } catch (Exception e) {
            throwOnMain(e);
        }
    }
}
