/*
 * Defines the assisted factory that builds the old-statistics cleanup worker from a Context and
 * WorkerParameters known only at run time.
 */
package com.torbelix.android.privacystatistics;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory extends WorkerAssistedFactory<DeleteOldStatisticsJob.DeleteOldStatisticsWorker> {
}
