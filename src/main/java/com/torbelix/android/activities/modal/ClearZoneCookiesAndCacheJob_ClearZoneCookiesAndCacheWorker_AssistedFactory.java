package com.torbelix.android.activities.modal;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Hilt assisted factory of the target worker. Used by the library to instantiate the custom
 * worker with the needed params.
 */
@AssistedFactory
public interface ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory extends WorkerAssistedFactory<ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker> {
}
