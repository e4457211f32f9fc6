package com.torbelix.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory;

/**
 * @see ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory
 */
public final class ClearZoneCookiesAndCacheWorkerFactory implements ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponent field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SingletonSwitchingProvider component;

    public ClearZoneCookiesAndCacheWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SingletonSwitchingProvider component) {
        this.component = component;
    }

    @Override
    public ListenableWorker create(Context appCtx, WorkerParameters wpars) {
        // The MetaFsManager is fetched from its provider on every create call. The context and
        // parameters are passed to the worker unchanged.
        return new ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker(appCtx, wpars,
            component.singletonComponent.providesMetaFsManagerProvider.get()
        );
    }
}
