/*
 * Keeps one lazily created, process-wide AvastCommon that stores an AvastCommonConfig; getGuid and
 * getPartner return null until init supplies a config.
 */
package com.avast.android.utils.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AvastCommon {

    /**
     * Volatile so the double-checked locking below publishes a fully constructed instance to other
     * threads.
     */
    public static volatile AvastCommon instance = null;

    public AvastCommonConfig config;

    public static AvastCommon getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (AvastCommon.class) {
                if (instance == null) {
                    instance = new AvastCommon();
                }
            }
        }

        return instance;
    }

    /**
     * A later call replaces the earlier config.
     */
    public void init(@NonNull AvastCommonConfig config) {
        this.config = config;
    }

    public boolean isInitialized() {
        return config != null;
    }

    @Nullable
    public String getGuid() {
        return config != null ? config.getGuid() : null;
    }

    @Nullable
    public String getPartner() {
        return config != null ? config.getPartnerId() : null;
    }
}
