/*
 * Obtains a GlobalPropsDao by passing a PropsDatabaseAccessor to
 * PropsDaoModule.INSTANCE.globalPropsDao. The accessor is resolved from the held provider each
 * time get() runs. The metadata records the PropsDbAccessor qualifier and the Singleton scope, but
 * this class caches nothing, so single-instance behaviour relies on the component's wrapping.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.GlobalPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.props.PropsDaoModule.PropsDbAccessor")
@DaggerGenerated
public final class PropsDaoModule_GlobalPropsDaoFactory implements Factory<GlobalPropsDao> {
  public final Provider<PropsDatabaseAccessor> accessorProvider;

  public PropsDaoModule_GlobalPropsDaoFactory(
      Provider<PropsDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public GlobalPropsDao get() {
    return globalPropsDao(accessorProvider.get());
  }

  public static PropsDaoModule_GlobalPropsDaoFactory create(
      Provider<PropsDatabaseAccessor> accessorProvider) {
    return new PropsDaoModule_GlobalPropsDaoFactory(accessorProvider);
  }

  public static GlobalPropsDao globalPropsDao(PropsDatabaseAccessor accessor) {
    // A null from the module method fails here with NullPointerException instead of reaching a
    // repository that expects a DAO.
    return Preconditions.checkNotNullFromProvides(PropsDaoModule.INSTANCE.globalPropsDao(accessor));
  }
}
