/*
 * Supplies VpnPropsRepository objects by taking a VpnPropsDao from the held provider on each get()
 * and passing it to the repository constructor through newInstance. The Singleton scope is only
 * recorded as metadata, and this factory returns a new repository per call.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.VpnPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class VpnPropsRepository_Factory implements Factory<VpnPropsRepository> {
  public final Provider<VpnPropsDao> daoProvider;

  public VpnPropsRepository_Factory(Provider<VpnPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public VpnPropsRepository get() {
    return newInstance(daoProvider.get());
  }

  public static VpnPropsRepository_Factory create(Provider<VpnPropsDao> daoProvider) {
    return new VpnPropsRepository_Factory(daoProvider);
  }

  /**
   * Static so a repository can be built straight from an existing DAO without a provider.
   */
  public static VpnPropsRepository newInstance(VpnPropsDao dao) {
    return new VpnPropsRepository(dao);
  }
}
