/*
 * Implements the AutocompleteSyncWorker assisted factory by passing each create call on to the
 * worker factory, which supplies the injected dependencies.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory_Impl implements AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory {
  public final AutocompleteSyncJob_AutocompleteSyncWorker_Factory factory;

  public AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory_Impl(
      AutocompleteSyncJob_AutocompleteSyncWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AutocompleteSyncJob.AutocompleteSyncWorker create(Context context, WorkerParameters parameters) {
    // Only the context and parameters come from the caller. The repository latch, props
    // repository, request manager and notification provider are resolved inside factory.get.
    return factory.get(context, parameters);
  }

  public static Provider<AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory> create(
      AutocompleteSyncJob_AutocompleteSyncWorker_Factory factory) {
    // Wraps a single implementation instance in a Provider that returns that same instance on
    // every get.
    return InstanceFactory.create(new AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory_Impl(factory));
  }
}
