/*
 * Adapts the worker factory to the assisted-factory interface. create receives the run-time
 * Context and WorkerParameters and forwards them to the wrapped factory, which supplies the
 * repository itself. The static create wraps one adapter in a provider that hands back that same
 * object.
 */
package com.torbelix.android.privacystatistics;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory_Impl implements DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory {
  // Holds the repository provider, so this adapter only needs the two run-time values.
  public final DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory delegateFactory;

  public DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory_Impl(
      DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeleteOldStatisticsJob.DeleteOldStatisticsWorker create(Context appContext,
      WorkerParameters workerParams) {
    // Passes the two values through unchanged; the repository lookup happens inside
    // delegateFactory.get.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory> create(
      DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory delegateFactory) {
    // InstanceFactory returns the adapter built here on every get, so all callers share one
    // adapter.
    return InstanceFactory.create(new DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
