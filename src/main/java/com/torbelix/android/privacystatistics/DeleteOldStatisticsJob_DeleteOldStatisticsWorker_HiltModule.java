/*
 * Registers the worker's assisted factory in the app-wide component's map of worker factories,
 * keyed by the worker's class name.
 */
package com.torbelix.android.privacystatistics;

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
    topLevelClass = DeleteOldStatisticsJob.class
)
public interface DeleteOldStatisticsJob_DeleteOldStatisticsWorker_HiltModule {
  /**
   * The key uses the "$" form of the nested class name, which is what Class.getName returns for
   * the worker. If the worker is renamed or moved and this string is not changed to match, a
   * lookup by class name finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.privacystatistics.DeleteOldStatisticsJob$DeleteOldStatisticsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory factory);
}
