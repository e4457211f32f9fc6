/*
 * Marks the assisted factory Hilt uses to build AutocompleteSyncWorker instances from
 * WorkManager's context and parameters.
 */
package com.torbelix.android.jobs;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory extends WorkerAssistedFactory<AutocompleteSyncJob.AutocompleteSyncWorker> {
}
