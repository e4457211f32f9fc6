/*
 * Supplies the VpnSync binding from four inputs: the application Context, the VPN center
 * repository, a FastestManager and a RepoTransaction. All four are handed to provideVpnSync on
 * VpnModule's single INSTANCE. The FastestManager provider is resolved like any other input, so
 * whatever it needs is built first. The factory stores only providers and resolves them on each
 * get().
 */
package com.torbelix.android.vpn;

import android.content.Context;

import com.torbelix.android.repo.main.RepoTransaction;
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository;
import com.torbelix.android.vpn.vpncenter.VpnSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Context must be bound under the ApplicationContext qualifier, so an untagged Context binding
 * cannot satisfy this parameter.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnModule_ProvideVpnSyncFactory implements Factory<VpnSync> {
  public final Provider<Context> contextProvider;

  public final Provider<VpnCenterRepository> vpnCenterRepositoryProvider;

  public final Provider<FastestManager> fastestManagerProvider;

  public final Provider<RepoTransaction> repoTransactionProvider;

  public VpnModule_ProvideVpnSyncFactory(Provider<Context> contextProvider,
      Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
      Provider<FastestManager> fastestManagerProvider,
      Provider<RepoTransaction> repoTransactionProvider) {
    this.contextProvider = contextProvider;
    this.vpnCenterRepositoryProvider = vpnCenterRepositoryProvider;
    this.fastestManagerProvider = fastestManagerProvider;
    this.repoTransactionProvider = repoTransactionProvider;
  }

  @Override
  public VpnSync get() {
    // Arguments resolve in this order before provideVpnSync runs: context, repository, fastest
    // manager, then transaction.
    return provideVpnSync(contextProvider.get(), vpnCenterRepositoryProvider.get(), fastestManagerProvider.get(), repoTransactionProvider.get());
  }

  public static VpnModule_ProvideVpnSyncFactory create(Provider<Context> contextProvider,
      Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
      Provider<FastestManager> fastestManagerProvider,
      Provider<RepoTransaction> repoTransactionProvider) {
    return new VpnModule_ProvideVpnSyncFactory(contextProvider, vpnCenterRepositoryProvider, fastestManagerProvider, repoTransactionProvider);
  }

  public static VpnSync provideVpnSync(Context context, VpnCenterRepository vpnCenterRepository,
      FastestManager fastestManager, RepoTransaction repoTransaction) {
    // A null VpnSync from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.provideVpnSync(context, vpnCenterRepository, fastestManager, repoTransaction));
  }
}
