/*
 * Implements the assisted worker factory by delegation: create(Context, WorkerParameters) hands
 * both arguments to BlogNewsWorker_Factory.get, which adds the repository and builds the worker.
 * The static create wraps one Impl in a provider for Dagger.
 */
package com.torbelix.android.widgets.blognews;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class BlogNewsWorker_AssistedFactory_Impl implements BlogNewsWorker_AssistedFactory {
  public final BlogNewsWorker_Factory delegateFactory;

  public BlogNewsWorker_AssistedFactory_Impl(BlogNewsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BlogNewsWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<BlogNewsWorker_AssistedFactory> create(
      BlogNewsWorker_Factory delegateFactory) {
    // InstanceFactory returns this same Impl object from every get call.
    return InstanceFactory.create(new BlogNewsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
