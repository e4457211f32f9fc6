/*
 * Builds VpnSyncTask objects from a runtime context and WorkerParameters plus a
 * VpnCenterRepository taken from an injected Provider. The assisted factory implementation calls
 * get once per worker.
 */
package com.torbelix.android.vpn.vpncenter;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VpnSyncTask_Factory {
  public final Provider<VpnCenterRepository> repositoryProvider;

  public VpnSyncTask_Factory(Provider<VpnCenterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static VpnSyncTask_Factory create(Provider<VpnCenterRepository> repositoryProvider) {
    return new VpnSyncTask_Factory(repositoryProvider);
  }

  /**
   * Static path that takes all three constructor arguments directly, without touching the
   * provider.
   */
  public static VpnSyncTask newInstance(Context context, WorkerParameters workerParams,
      VpnCenterRepository repository) {
    return new VpnSyncTask(context, workerParams, repository);
  }

  /**
   * Asks the provider for a repository on every call, so whether tasks share one depends on that
   * provider's binding.
   */
  public VpnSyncTask get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, repositoryProvider.get());
  }
}
