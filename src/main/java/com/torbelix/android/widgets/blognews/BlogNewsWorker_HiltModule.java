/*
 * Registers the assisted factory for BlogNewsWorker in the singleton component's map of worker
 * factories, so Hilt's worker factory can build this worker by its class name.
 */
package com.torbelix.android.widgets.blognews;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BlogNewsWorker.class
)
public interface BlogNewsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.widgets.blognews.BlogNewsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(BlogNewsWorker_AssistedFactory factory);
}
