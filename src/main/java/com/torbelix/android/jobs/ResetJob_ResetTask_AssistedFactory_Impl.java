/*
 * Implements the ResetTask assisted factory by handing each create call to the task factory, which
 * adds the notification provider.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ResetJob_ResetTask_AssistedFactory_Impl implements ResetJob_ResetTask_AssistedFactory {
  public final ResetJob_ResetTask_Factory factory;

  public ResetJob_ResetTask_AssistedFactory_Impl(ResetJob_ResetTask_Factory factory) {
    this.factory = factory;
  }

  @Override
  public ResetJob.ResetTask create(Context context, WorkerParameters parameters) {
    // WorkManager supplies the context and parameters, and factory.get supplies the one injected
    // dependency.
    return factory.get(context, parameters);
  }

  public static Provider<ResetJob_ResetTask_AssistedFactory> create(
      ResetJob_ResetTask_Factory factory) {
    // Wraps this single implementation instance in a Provider that returns that same instance on
    // every get.
    return InstanceFactory.create(new ResetJob_ResetTask_AssistedFactory_Impl(factory));
  }
}
