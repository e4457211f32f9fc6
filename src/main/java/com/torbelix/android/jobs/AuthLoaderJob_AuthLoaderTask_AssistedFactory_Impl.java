/*
 * Implements the AuthLoaderTask assisted factory by forwarding each create call to the task
 * factory, which adds the injected dependencies.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthLoaderJob_AuthLoaderTask_AssistedFactory_Impl implements AuthLoaderJob_AuthLoaderTask_AssistedFactory {
  public final AuthLoaderJob_AuthLoaderTask_Factory factory;

  public AuthLoaderJob_AuthLoaderTask_AssistedFactory_Impl(AuthLoaderJob_AuthLoaderTask_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AuthLoaderJob.AuthLoaderTask create(Context context, WorkerParameters parameters) {
    // Context and parameters arrive from WorkManager at run time, while the remaining constructor
    // arguments are pulled from providers inside factory.get.
    return factory.get(context, parameters);
  }

  public static Provider<AuthLoaderJob_AuthLoaderTask_AssistedFactory> create(
      AuthLoaderJob_AuthLoaderTask_Factory factory) {
    // Wraps one implementation instance in a Provider, so every get on it returns that same
    // instance.
    return InstanceFactory.create(new AuthLoaderJob_AuthLoaderTask_AssistedFactory_Impl(factory));
  }
}
