/*
 * Builds AssetDownloadWorkerPro by combining the per-run Context and WorkerParameters with two
 * REST clients taken from injected providers. The assisted-factory implementation calls get, and
 * newInstance is the single place where the worker constructor is invoked.
 */
package com.torbelix.android.updater;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AssetDownloadWorkerPro_Factory {
  public final Provider<AssetRestClient> restClientProvider;

  public final Provider<AssetVersionRestClient> versionRestClientProvider;

  public AssetDownloadWorkerPro_Factory(Provider<AssetRestClient> restClientProvider,
      Provider<AssetVersionRestClient> versionRestClientProvider) {
    this.restClientProvider = restClientProvider;
    this.versionRestClientProvider = versionRestClientProvider;
  }

  public AssetDownloadWorkerPro get(Context context, WorkerParameters params) {
    // Both providers are read on every call. Each worker therefore gets whatever instances the
    // providers return at that moment, new or shared depending on how they are scoped.
    return newInstance(context, params, restClientProvider.get(), versionRestClientProvider.get());
  }

  public static AssetDownloadWorkerPro_Factory create(
      Provider<AssetRestClient> restClientProvider,
      Provider<AssetVersionRestClient> versionRestClientProvider) {
    return new AssetDownloadWorkerPro_Factory(restClientProvider, versionRestClientProvider);
  }

  public static AssetDownloadWorkerPro newInstance(Context context, WorkerParameters params,
      AssetRestClient restClient, AssetVersionRestClient versionRestClient) {
    return new AssetDownloadWorkerPro(context, params, restClient, versionRestClient);
  }
}
