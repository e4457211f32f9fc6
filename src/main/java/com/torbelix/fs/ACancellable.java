/*
 * Base for callbacks passed to native file-system calls: native code reads isCancelled to learn
 * whether cancel was called and reports completion through onDoneInternal, which forwards to the
 * subclass's onDone. The cancelled flag is read and written only under the shared lock object.
 */
package com.torbelix.fs;

import android.os.Handler;
import android.os.Looper;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::fs")
public abstract class ACancellable {
    public Object lock = new Object();
    public boolean cancelled = false;

    public boolean cancel() {
        synchronized (lock) {
            cancelled = true;
            return true;
        }
    }

    @CalledByNative public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @CalledByNative private void setNative(long result) {
    }

    @CalledByNative public void nativeDestroyed() {
    }

    @CalledByNative private void onDoneInternal(int i) {
        try {
            onDone(i);
        } catch (Exception e) {
            throwOnMain(e);
        }
    }

    public abstract void onDone(int result);

    public static void throwOnMain(Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                // Throwing inside the posted Runnable raises the exception on the main thread,
                // with the original as its cause, instead of inside the native callback.
                throw new RuntimeException("rethrowing", e);
            }
        });
    }
}
