/*
 * Produces a VpnPropsRepository by passing a VpnPropsDao, resolved from the held provider on each
 * get(), to PropsRepositoryModule.INSTANCE.provideVpnPropsRepository. Nothing is fetched when
 * create() runs. The Singleton scope is metadata, so caching the repository is left to the
 * component.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.VpnPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PropsRepositoryModule_ProvideVpnPropsRepositoryFactory implements Factory<VpnPropsRepository> {
  public final Provider<VpnPropsDao> daoProvider;

  public PropsRepositoryModule_ProvideVpnPropsRepositoryFactory(
      Provider<VpnPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public VpnPropsRepository get() {
    return provideVpnPropsRepository(daoProvider.get());
  }

  public static PropsRepositoryModule_ProvideVpnPropsRepositoryFactory create(
      Provider<VpnPropsDao> daoProvider) {
    return new PropsRepositoryModule_ProvideVpnPropsRepositoryFactory(daoProvider);
  }

  public static VpnPropsRepository provideVpnPropsRepository(VpnPropsDao dao) {
    // A null from the module method is rejected here with NullPointerException before any consumer
    // receives it.
    return Preconditions.checkNotNullFromProvides(PropsRepositoryModule.INSTANCE.provideVpnPropsRepository(dao));
  }
}
