/*
 * Implements the assisted factory by passing the Context and WorkerParameters to
 * AssetDownloadWorker_Factory, which adds the injected REST client and builds the worker.
 */
package com.torbelix.android.updater;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AssetDownloadWorker_AssistedFactory_Impl implements AssetDownloadWorker_AssistedFactory {
  public final AssetDownloadWorker_Factory delegateFactory;

  public AssetDownloadWorker_AssistedFactory_Impl(AssetDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AssetDownloadWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<AssetDownloadWorker_AssistedFactory> create(
      AssetDownloadWorker_Factory delegateFactory) {
    // InstanceFactory wraps this single implementation, so every lookup through the returned
    // provider yields the same factory object.
    return InstanceFactory.create(new AssetDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
