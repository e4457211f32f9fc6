package com.torbelix.android.activities.modal;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Hilt module that installs the target worker's assisted factory to the Hilt SingletonComponent
 * by binding it to the key of the worker's fully qualified name to be recognized by the Hilt
 * Worker Factory in order to use assisted injection with this worker.
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ClearZoneCookiesAndCacheJob.class
)
public interface ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_HiltModule {
  /**
   * The key must equal the worker's binary class name, with $ before the nested class. If the
   * class is renamed or moved without updating this key, the worker is no longer matched to this
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob$ClearZoneCookiesAndCacheWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory factory);
}
