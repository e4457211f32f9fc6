/*
 * Builds AssetDownloadWorker from the per-run Context and WorkerParameters plus an AssetRestClient
 * taken from an injected provider. The assisted-factory implementation calls get, and newInstance
 * holds the only constructor call.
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
public final class AssetDownloadWorker_Factory {
  public final Provider<AssetRestClient> restClientProvider;

  public AssetDownloadWorker_Factory(Provider<AssetRestClient> restClientProvider) {
    this.restClientProvider = restClientProvider;
  }

  public AssetDownloadWorker get(Context context, WorkerParameters params) {
    // The provider is read on each call, so its scoping decides whether workers share one client.
    return newInstance(context, params, restClientProvider.get());
  }

  public static AssetDownloadWorker_Factory create(
      Provider<AssetRestClient> restClientProvider) {
    return new AssetDownloadWorker_Factory(restClientProvider);
  }

  public static AssetDownloadWorker newInstance(Context context, WorkerParameters params,
      AssetRestClient restClient) {
    return new AssetDownloadWorker(context, params, restClient);
  }
}
