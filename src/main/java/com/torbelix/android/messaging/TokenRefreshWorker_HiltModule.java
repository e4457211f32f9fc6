/*
 * Hilt module installed in the singleton component that adds TokenRefreshWorker's assisted factory
 * to a map of worker factories keyed by string.
 */
package com.torbelix.android.messaging;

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
    topLevelClass = TokenRefreshWorker.class
)
public interface TokenRefreshWorker_HiltModule {
  /**
   * The key is the worker's fully qualified class name, so a lookup by that exact name finds this
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.messaging.TokenRefreshWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      TokenRefreshWorker_AssistedFactory factory);
}
