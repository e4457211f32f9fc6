/*
 * Builds AutocompleteSyncJob.AutocompleteSyncWorker instances for its assisted factory interface.
 * create passes through the context and WorkerParameters it receives and adds four dependencies
 * from the singleton component behind the stored provider, in the order the worker's constructor
 * declares them.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.jobs.AutocompleteSyncJob;
import com.torbelix.android.jobs.AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory;

/**
 * @see AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory
 */
public final class AutocompleteSyncWorkerFactory implements AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Stores the provider without resolving anything; the lookups wait for create.
     */
    public AutocompleteSyncWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public AutocompleteSyncJob.AutocompleteSyncWorker create(Context appCtx, WorkerParameters wpars) {
        // Each provider's get is called on every create, so each worker is built with whatever the
        // providers return at that moment.
        return new AutocompleteSyncJob.AutocompleteSyncWorker(appCtx, wpars,
            component.singletonComponentImpl.provideRepoLatchProvider.get(),
            component.singletonComponentImpl.globalPropsRepositoryProvider.get(),
            component.singletonComponentImpl.remoteRequestManagerProvider.get(),
            component.singletonComponentImpl.provideNotificationProvider.get()
        );
    }
}
