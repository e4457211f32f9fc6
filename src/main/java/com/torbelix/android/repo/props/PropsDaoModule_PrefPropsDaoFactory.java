/*
 * Obtains a PrefPropsDao from PropsDaoModule.INSTANCE.prefPropsDao, feeding it the
 * PropsDatabaseAccessor that the held provider returns when get() is called. The PropsDbAccessor
 * qualifier and the Singleton scope are recorded only as metadata. Every call reaches the module
 * method again unless the component caches the result.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.PrefPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.props.PropsDaoModule.PropsDbAccessor")
@DaggerGenerated
public final class PropsDaoModule_PrefPropsDaoFactory implements Factory<PrefPropsDao> {
  public final Provider<PropsDatabaseAccessor> accessorProvider;

  public PropsDaoModule_PrefPropsDaoFactory(Provider<PropsDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public PrefPropsDao get() {
    return prefPropsDao(accessorProvider.get());
  }

  public static PropsDaoModule_PrefPropsDaoFactory create(
      Provider<PropsDatabaseAccessor> accessorProvider) {
    return new PropsDaoModule_PrefPropsDaoFactory(accessorProvider);
  }

  public static PrefPropsDao prefPropsDao(PropsDatabaseAccessor accessor) {
    // checkNotNullFromProvides makes a null DAO from the module fail here with
    // NullPointerException rather than later in a caller.
    return Preconditions.checkNotNullFromProvides(PropsDaoModule.INSTANCE.prefPropsDao(accessor));
  }
}
