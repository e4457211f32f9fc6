/*
 * Adds the AssetDownloadWorker assisted factory to Hilt's singleton-wide map of worker factories,
 * keyed by the worker's fully qualified class name.
 */
package com.torbelix.android.updater;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AssetDownloadWorker.class
)
public interface AssetDownloadWorker_HiltModule {
  /**
   * The string key must match the worker's class name exactly, because the worker factory is
   * looked up by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.updater.AssetDownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AssetDownloadWorker_AssistedFactory factory);
}
