/*
 * Adapts VpnSyncTask_Factory to the assisted-factory interface by passing the context and
 * WorkerParameters that WorkManager supplies straight to the delegate, which adds the repository.
 */
package com.torbelix.android.vpn.vpncenter;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class VpnSyncTask_AssistedFactory_Impl implements VpnSyncTask_AssistedFactory {
  public final VpnSyncTask_Factory delegateFactory;

  public VpnSyncTask_AssistedFactory_Impl(VpnSyncTask_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VpnSyncTask create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<VpnSyncTask_AssistedFactory> create(
      VpnSyncTask_Factory delegateFactory) {
    // Wraps a single Impl in an InstanceFactory, so every get on the returned Provider yields that
    // same object.
    return InstanceFactory.create(new VpnSyncTask_AssistedFactory_Impl(delegateFactory));
  }
}
