/*
 * Creates ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker instances for its assisted
 * factory interface. Each one combines the caller's context and WorkerParameters with a
 * MetaFsManager resolved from the singleton component held by the stored provider.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory;

/**
 * @see ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory
 */
public final class ClearZoneCookiesAndCacheWorkerFactory implements ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Only keeps the provider, so constructing this factory touches no dependency.
     */
    public ClearZoneCookiesAndCacheWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker create(Context appCtx, WorkerParameters wpars) {
        // The MetaFsManager provider is read on each call, and its result goes in as the third
        // constructor argument, after the context and parameters.
        return new ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker(appCtx, wpars,
            component.singletonComponentImpl.metaFsManagerProvider.get()
        );
    }
}
