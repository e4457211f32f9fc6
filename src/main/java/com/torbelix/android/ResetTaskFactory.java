/*
 * Builds ResetJob.ResetTask workers for its assisted factory interface. It forwards the caller's
 * context and parameters and adds the notification dependency from the singleton component.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.jobs.ResetJob;
import com.torbelix.android.jobs.ResetJob_ResetTask_AssistedFactory;

/**
 * @see ResetJob_ResetTask_AssistedFactory
 */
public final class ResetTaskFactory implements ResetJob_ResetTask_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Keeps the provider only; lookups are deferred to create.
     */
    public ResetTaskFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public ResetJob.ResetTask create(Context appCtx, WorkerParameters wpars) {
        // The notification provider is queried on every call, and each call returns a new task.
        return new ResetJob.ResetTask(appCtx, wpars,
            component.singletonComponentImpl.provideNotificationProvider.get()
        );
    }
}
