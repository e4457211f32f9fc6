/*
 * Lifecycle observer that starts CloseDetectorService through BackgroundJobManager when the
 * observed lifecycle reaches ON_START, and does nothing on ON_STOP. Every start uses the context
 * given at construction.
 */
package com.torbelix.android;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.logic.system.CloseDetectorService;

public class ForegroundBackgroundObserver implements LifecycleObserver {
    private final Context context;

    public ForegroundBackgroundObserver(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Runs on each ON_START, so the service start is requested again every time the observed
     * lifecycle returns to the started state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        BackgroundJobManager.startService(context, CloseDetectorService.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
    }
}
