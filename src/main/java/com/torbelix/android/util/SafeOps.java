package com.torbelix.android.util;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Various operations that are safe to be called from any thread, including the Layout (UI) thread.
 */
public final class SafeOps {

    /**
     * Safely updates the value of a {@code MutableLiveData} object, by selecting the appropriate method
     * {@link MutableLiveData#setValue(Object)} vs {@link MutableLiveData#postValue(Object)} based
     * on the current Thread.
     */
    public static <O> void safeSetValue(@NonNull MutableLiveData<O> data, @Nullable O value) {
        // setValue must run on the main thread. postValue hands the value over later, and only the
        // last of several quick posts is delivered.
        if (TentaUtils.isMainThread()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

}
