/*
 * Obtains a VpnPropsDao by giving PropsDaoModule.INSTANCE.vpnPropsDao the PropsDatabaseAccessor
 * that the held provider resolves at get() time. As with the other DAO factories here, the
 * PropsDbAccessor qualifier and the Singleton scope are metadata only. The factory itself keeps no
 * DAO between calls.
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
@QualifierMetadata("com.torbelix.android.repo.props.PropsDaoModule.PropsDbAccessor")
@DaggerGenerated
public final class PropsDaoModule_VpnPropsDaoFactory implements Factory<VpnPropsDao> {
  public final Provider<PropsDatabaseAccessor> accessorProvider;

  public PropsDaoModule_VpnPropsDaoFactory(Provider<PropsDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public VpnPropsDao get() {
    return vpnPropsDao(accessorProvider.get());
  }

  public static PropsDaoModule_VpnPropsDaoFactory create(
      Provider<PropsDatabaseAccessor> accessorProvider) {
    return new PropsDaoModule_VpnPropsDaoFactory(accessorProvider);
  }

  public static VpnPropsDao vpnPropsDao(PropsDatabaseAccessor accessor) {
    // Rejects a null from the module method with NullPointerException before it can reach a VPN
    // props repository.
    return Preconditions.checkNotNullFromProvides(PropsDaoModule.INSTANCE.vpnPropsDao(accessor));
  }
}
