/*
 * Builds an AssetDownloadWorker from the context and worker parameters it is given, plus an
 * AssetRestClient made from the singleton component's remote request manager.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.updater.AssetDownloadWorker;
import com.torbelix.android.updater.AssetDownloadWorker_AssistedFactory;
import com.torbelix.android.updater.AssetRestClient;

public final class AssetDownloadWorkerFactory implements AssetDownloadWorker_AssistedFactory {
  public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

  public AssetDownloadWorkerFactory(
      DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
    this.component = component;
  }

  @Override
  public final AssetDownloadWorker create(Context context, WorkerParameters workerParameters) {
    // Each call creates a new worker and a new client, and it asks the manager's provider again
    // every time.
    return new AssetDownloadWorker(context, workerParameters, new AssetRestClient(component.singletonComponentImpl.remoteRequestManagerProvider.get()));
  }
}
