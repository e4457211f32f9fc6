/*
 * Builds the cleanup worker by joining the two values that exist only when work runs, the Context
 * and WorkerParameters, with a repository taken from an injected provider. get reads the provider
 * once per call and passes all three values to newInstance, which calls the worker constructor
 * directly.
 */
package com.torbelix.android.privacystatistics;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory {
  // Kept unread until a worker is requested, so building this factory creates no repository.
  public final Provider<PrivacyStatisticsRepository> repositoryProvider;

  public DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory(
      Provider<PrivacyStatisticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public DeleteOldStatisticsJob.DeleteOldStatisticsWorker get(Context appContext,
      WorkerParameters params) {
    // The provider is asked again for each worker, so two get calls make two provider reads.
    return newInstance(appContext, params, repositoryProvider.get());
  }

  public static DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory create(
      Provider<PrivacyStatisticsRepository> repositoryProvider) {
    return new DeleteOldStatisticsJob_DeleteOldStatisticsWorker_Factory(repositoryProvider);
  }

  public static DeleteOldStatisticsJob.DeleteOldStatisticsWorker newInstance(Context appContext,
      WorkerParameters params, PrivacyStatisticsRepository repository) {
    // Takes an already resolved repository, so no provider is involved.
    return new DeleteOldStatisticsJob.DeleteOldStatisticsWorker(appContext, params, repository);
  }
}
