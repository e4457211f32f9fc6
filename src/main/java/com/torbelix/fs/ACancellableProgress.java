/*
 * Adds start and progress reporting to ACancellable: native code calls onStartInternal with a file
 * name and total and onProgressInternal with a float, and each forwards to the subclass, reposting
 * any exception to the main thread.
 */
package com.torbelix.fs;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public abstract class ACancellableProgress extends ACancellable {

    @CalledByNative private void onStartInternal(String file, int total) {
        try {
            onStart(file, total);
        } catch (Exception e) {
            throwOnMain(e);
        }
    }

    @CalledByNative private void onProgressInternal(float pc) {
        try {
            onProgress(pc);
        } catch (Exception e) {
            throwOnMain(e);
        }
    }

    public abstract void onStart(String file, int total);

    /**
     * Overriding is optional; by default progress is ignored.
     */
    public void onProgress(float pc) {
    }
}
