/*
 * Registers the VpnSyncTask assisted factory in the singleton component's map of worker factories,
 * keyed by the worker's fully qualified class name.
 */
package com.torbelix.android.vpn.vpncenter;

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
    topLevelClass = VpnSyncTask.class
)
public interface VpnSyncTask_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.torbelix.android.vpn.vpncenter.VpnSyncTask")
  WorkerAssistedFactory<? extends ListenableWorker> bind(VpnSyncTask_AssistedFactory factory);
}
