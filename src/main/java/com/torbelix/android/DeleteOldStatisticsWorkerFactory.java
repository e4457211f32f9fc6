/*
 * Produces DeleteOldStatisticsJob.DeleteOldStatisticsWorker instances for its assisted factory
 * interface. The caller's context and WorkerParameters are forwarded unchanged, and the privacy
 * statistics repository is fetched from the singleton component reached through the stored
 * provider.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.privacystatistics.DeleteOldStatisticsJob;
import com.torbelix.android.privacystatistics.DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory;

/**
 * @see DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory
 */
public final class DeleteOldStatisticsWorkerFactory implements DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Stores the provider; no repository lookup happens here.
     */
    public DeleteOldStatisticsWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public DeleteOldStatisticsJob.DeleteOldStatisticsWorker create(Context context, WorkerParameters workerParams) {
        // Each call queries the repository provider again and returns a new worker; this factory
        // caches nothing.
        return new DeleteOldStatisticsJob.DeleteOldStatisticsWorker(context, workerParams,
            component.singletonComponentImpl.privacyStatisticsRepositoryProvider
                .get()
        );
    }
}
