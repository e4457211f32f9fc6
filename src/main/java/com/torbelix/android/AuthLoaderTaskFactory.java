/*
 * Builds AuthLoaderJob.AuthLoaderTask workers for the assisted factory interface it implements.
 * WorkManager's context and parameters come in through create, and the other three constructor
 * arguments come from singleton-scoped providers reached through the stored SwitchingProvider.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.jobs.AuthLoaderJob;
import com.torbelix.android.jobs.AuthLoaderJob_AuthLoaderTask_AssistedFactory;

/**
 * @see AuthLoaderJob_AuthLoaderTask_AssistedFactory
 */
public final class AuthLoaderTaskFactory implements AuthLoaderJob_AuthLoaderTask_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Only stores the provider; nothing is resolved until create runs.
     */
    public AuthLoaderTaskFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public AuthLoaderJob.AuthLoaderTask create(Context appCtx, WorkerParameters wpars) {
        // Each call builds a new task, and the argument order must match the task constructor's
        // parameter order.
        return new AuthLoaderJob.AuthLoaderTask(appCtx, wpars,
            component.singletonComponentImpl.provideRepoLatchProvider.get(),
            component.singletonComponentImpl.remoteRequestManagerProvider.get(),
            component.singletonComponentImpl.provideNotificationProvider.get()
        );
    }
}
