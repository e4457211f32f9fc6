/*
 * Implements the worker's assisted factory by handing the caller's context and WorkerParameters to
 * a ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory, which adds the
 * MetaFsManager. The static create wraps one instance in an InstanceFactory, so the Dagger graph
 * hands out that same object.
 */
package com.torbelix.android.activities.modal;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory_Impl implements ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory {
  public final ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory delegateFactory;

  public ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory_Impl(
      ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker create(Context appContext, WorkerParameters workerParams) {
    // The delegate resolves the MetaFsManager on every call, so each worker gets a fresh lookup.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory> create(
      ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory delegateFactory) {
    // InstanceFactory returns this single instance from every get.
    return InstanceFactory.create(new ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory_Impl(delegateFactory));
  }
}
