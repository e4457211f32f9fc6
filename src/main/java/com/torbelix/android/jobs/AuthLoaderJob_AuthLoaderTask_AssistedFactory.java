/*
 * Marks the assisted factory Hilt uses to build AuthLoaderTask workers from WorkManager's context
 * and parameters.
 */
package com.torbelix.android.jobs;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AuthLoaderJob_AuthLoaderTask_AssistedFactory extends WorkerAssistedFactory<AuthLoaderJob.AuthLoaderTask> {
}
