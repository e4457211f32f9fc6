/*
 * Listing callback: native code passes each AVaultItem to onNewEntryInternal and the final result
 * code to onDoneInternal; both forward to the abstract methods and repost any exception to the
 * main thread through ACancellable.throwOnMain. Unlike ACancellable it carries no cancel flag.
 */
package com.torbelix.fs;

import com.torbelix.fs.data.AVaultItem;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public abstract class IAsyncList {

    @CalledByNative private void onDoneInternal(int result) {
        try {
            onDone(result);
        } catch (Exception e) {
            ACancellable.throwOnMain(e);
        }
    }

    @CalledByNative private void onNewEntryInternal(AVaultItem item) {
        try {
            onNewEntry(item);
        } catch (Exception e) {
            ACancellable.throwOnMain(e);
        }
    }

    public abstract void onNewEntry(AVaultItem item);

    public abstract void onDone(int result);
}
