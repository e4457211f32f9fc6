/*
 * Implements the assisted factory by handing the Context and WorkerParameters to
 * AssetDownloadWorkerPro_Factory, which adds the injected REST clients and builds the worker.
 */
package com.torbelix.android.updater;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AssetDownloadWorkerPro_AssistedFactory_Impl implements AssetDownloadWorkerPro_AssistedFactory {
  public final AssetDownloadWorkerPro_Factory delegateFactory;

  public AssetDownloadWorkerPro_AssistedFactory_Impl(AssetDownloadWorkerPro_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AssetDownloadWorkerPro create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<AssetDownloadWorkerPro_AssistedFactory> create(
      AssetDownloadWorkerPro_Factory delegateFactory) {
    // InstanceFactory wraps this single implementation, so every lookup through the returned
    // provider yields the same factory object.
    return InstanceFactory.create(new AssetDownloadWorkerPro_AssistedFactory_Impl(delegateFactory));
  }
}
