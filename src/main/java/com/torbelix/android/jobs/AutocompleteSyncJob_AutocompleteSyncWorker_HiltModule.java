/*
 * Registers the AutocompleteSyncWorker assisted factory in Hilt's application-wide map of worker
 * factories, so the worker can be created by class name.
 */
package com.torbelix.android.jobs;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AutocompleteSyncJob.class
)
public interface AutocompleteSyncJob_AutocompleteSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.jobs.AutocompleteSyncJob$AutocompleteSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory factory);
}
