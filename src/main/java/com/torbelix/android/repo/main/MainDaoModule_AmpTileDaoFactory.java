/*
 * Supplies an AmpTileDao. get() resolves the accessor provider and delegates to the static
 * ampTileDao, which calls MainDaoModule.INSTANCE and fails fast if the result is null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.amp.tiles.data.dao.AmpTileDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AmpTileDaoFactory implements Factory<AmpTileDao> {
  /**
   * The constructor only stores this provider; it is first resolved inside get(), so no accessor
   * is requested until a DAO is.
   */
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AmpTileDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public AmpTileDao get() {
    return ampTileDao(accessorProvider.get());
  }

  public static MainDaoModule_AmpTileDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AmpTileDaoFactory(accessorProvider);
  }

  public static AmpTileDao ampTileDao(MainDatabaseAccessor accessor) {
    // If the module returns null, this throws NullPointerException instead of returning a null
    // AmpTileDao.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.ampTileDao(accessor));
  }
}
