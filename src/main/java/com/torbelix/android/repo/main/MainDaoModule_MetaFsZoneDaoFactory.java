/*
 * Builds a MetaFsZoneDao from a ZoneDao, not directly from the database accessor. get() resolves
 * the ZoneDao provider and delegates to the static metaFsZoneDao, which calls
 * MainDaoModule.INSTANCE and rejects null. The ZoneDao comes from a separate binding.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.metafs.repo.dao.MetaFsZoneDao;
import com.torbelix.android.repo.main.dao.ZoneDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier list means neither the ZoneDao input nor the MetaFsZoneDao output is
 * qualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainDaoModule_MetaFsZoneDaoFactory implements Factory<MetaFsZoneDao> {
  public final Provider<ZoneDao> zoneDaoProvider;

  public MainDaoModule_MetaFsZoneDaoFactory(Provider<ZoneDao> zoneDaoProvider) {
    this.zoneDaoProvider = zoneDaoProvider;
  }

  @Override
  public MetaFsZoneDao get() {
    return metaFsZoneDao(zoneDaoProvider.get());
  }

  public static MainDaoModule_MetaFsZoneDaoFactory create(Provider<ZoneDao> zoneDaoProvider) {
    return new MainDaoModule_MetaFsZoneDaoFactory(zoneDaoProvider);
  }

  public static MetaFsZoneDao metaFsZoneDao(ZoneDao zoneDao) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.metaFsZoneDao(zoneDao));
  }
}
