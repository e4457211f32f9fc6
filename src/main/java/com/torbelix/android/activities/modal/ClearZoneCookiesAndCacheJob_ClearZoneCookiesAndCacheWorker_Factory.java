/*
 * Builds ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker objects from a context and
 * WorkerParameters supplied per call, plus a MetaFsManager drawn from the held provider. Because
 * get needs those two per-call arguments, this class cannot serve as a plain no-argument provider;
 * the assisted factory implementation calls get instead. create wraps a manager provider, and
 * newInstance builds a worker from an explicit manager.
 */
package com.torbelix.android.activities.modal;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.metafs.data.MetaFsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory {
  public final Provider<MetaFsManager> managerProvider;

  public ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory(
      Provider<MetaFsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker get(Context appContext, WorkerParameters workerParams) {
    // managerProvider.get runs on each call, before the worker is constructed.
    return newInstance(appContext, workerParams, managerProvider.get());
  }

  public static ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory create(
      Provider<MetaFsManager> managerProvider) {
    return new ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_Factory(managerProvider);
  }

  // Takes the manager directly, bypassing the provider.
  public static ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker newInstance(Context appContext,
      WorkerParameters workerParams, MetaFsManager manager) {
    return new ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker(appContext, workerParams, manager);
  }
}
