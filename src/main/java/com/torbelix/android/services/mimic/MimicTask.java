package com.torbelix.android.services.mimic;

import android.support.annotation.NonNull;

/**
 * Abstract task specification which runs always inside one thread.
 */
abstract class MimicTask {
    /**
     * This task's id to identify traces related to it.
     * A new id per instance.
     */
    private final String id = Long.toHexString(System.currentTimeMillis() % 86400000);

    /**
     * Identifier.
     */
    public String getId() {
        // The hex form of milliseconds since the start of the UTC day, from 0 up to 5265bff. For
        // example, 3600000 ms gives "36ee80". Tasks created in the same millisecond share an id.
        return id;
    }

    @Override
    public String toString() {
        // Used in the timeout message of blocking posts.
        return getClass().getSimpleName();
    }

    /**
     * To be overridden.
     * Run pre-operations that are better suited to inside the looper thread.
     *
     * @param activeTunnelConnected True if there is an active tunnel which is in the
     *                              {@code CONNECTED} state.
     * @return True if we may proceed with {@code run()}.
     */
    public boolean preRun(boolean activeTunnelConnected) {
        // By default a task runs only while a tunnel is CONNECTED. Otherwise it is dropped without
        // retry.
        return activeTunnelConnected;
    }

    /**
     * Runs inside the looper thread.
     *
     * @param callback Must be used to obtain resources.
     * @return True if operation is completed.
     */
    abstract boolean run(@NonNull MimicManager.MimicLooper.MimicLooperCallback callback);
}
