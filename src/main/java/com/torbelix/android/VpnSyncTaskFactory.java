/*
 * Builds a VpnSyncTask from the given context and worker parameters plus the VPN center repository
 * taken from the singleton component.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.vpn.vpncenter.VpnSyncTask;
import com.torbelix.android.vpn.vpncenter.VpnSyncTask_AssistedFactory;

public final class VpnSyncTaskFactory implements VpnSyncTask_AssistedFactory {
  public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

  public VpnSyncTaskFactory(
      DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
    this.component = component;
  }

  @Override
  public final VpnSyncTask create(Context context, WorkerParameters workerParameters) {
    // Each call returns a new task and asks the repository provider again.
    return new VpnSyncTask(context, workerParameters, component.singletonComponentImpl.vpnCenterRepositoryProvider.get());
  }
}
