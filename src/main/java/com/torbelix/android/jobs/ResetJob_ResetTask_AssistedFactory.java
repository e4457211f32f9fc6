/*
 * Marks the assisted factory Hilt uses to create ResetTask workers.
 */
package com.torbelix.android.jobs;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ResetJob_ResetTask_AssistedFactory extends WorkerAssistedFactory<ResetJob.ResetTask> {
}
