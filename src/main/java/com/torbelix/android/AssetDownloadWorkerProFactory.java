/*
 * Builds an AssetDownloadWorkerPro from the given context and worker parameters plus two new
 * clients, an AssetRestClient and an AssetVersionRestClient. Both clients take the singleton
 * component's remote request manager.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.updater.AssetDownloadWorkerPro;
import com.torbelix.android.updater.AssetDownloadWorkerPro_AssistedFactory;
import com.torbelix.android.updater.AssetRestClient;
import com.torbelix.android.updater.AssetVersionRestClient;

public final class AssetDownloadWorkerProFactory implements AssetDownloadWorkerPro_AssistedFactory {
  public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

  public AssetDownloadWorkerProFactory(
      DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
    this.component = component;
  }

  @Override
  public final AssetDownloadWorkerPro create(Context context, WorkerParameters workerParameters) {
    // The manager provider's get() is called once per client. Whether both clients receive the
    // same manager instance depends on how that provider is scoped.
    return new AssetDownloadWorkerPro(context, workerParameters, new AssetRestClient(component.singletonComponentImpl.remoteRequestManagerProvider.get()), new AssetVersionRestClient(component.singletonComponentImpl.remoteRequestManagerProvider.get()));
  }
}
