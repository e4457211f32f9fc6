/*
 * Supplies the cleanup job by reading a Context from its provider and passing it to the job
 * constructor. The metadata marks the job's scope as singleton and the Context as the
 * application-context qualified one.
 */
package com.torbelix.android.privacystatistics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteOldStatisticsJob_Factory implements Factory<DeleteOldStatisticsJob> {
  public final Provider<Context> contextProvider;

  public DeleteOldStatisticsJob_Factory(Provider<Context> contextProvider) {
    // Only stores the provider; no Context is read until get.
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteOldStatisticsJob get() {
    // Reads the provider on every call, so this class keeps no job of its own between calls.
    return newInstance(contextProvider.get());
  }

  public static DeleteOldStatisticsJob_Factory create(Provider<Context> contextProvider) {
    return new DeleteOldStatisticsJob_Factory(contextProvider);
  }

  public static DeleteOldStatisticsJob newInstance(Context context) {
    // Direct constructor call for a Context that is already resolved.
    return new DeleteOldStatisticsJob(context);
  }
}
