/*
 * Assembles a MetaFsRepository from four dependencies: a MetaFsDao, a ZoneDao, a
 * CoroutineDispatcher and a MetaFsInjectionHelper. get() resolves them in that order and passes
 * them to providesMetaFsRepository, which calls MainRepositoryModule.INSTANCE and throws
 * NullPointerException on a null result. Like the ZoneRepository factory, this factory requests a
 * ZoneDao.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.metafs.data.MetaFsInjectionHelper;
import com.torbelix.android.metafs.data.MetaFsRepository;
import com.torbelix.android.metafs.repo.dao.MetaFsDao;
import com.torbelix.android.repo.main.dao.ZoneDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class MainRepositoryModule_ProvidesMetaFsRepositoryFactory implements Factory<MetaFsRepository> {
  public final Provider<MetaFsDao> metaFsDaoProvider;

  public final Provider<ZoneDao> zoneDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Unlike the other dependencies, it comes after the dispatcher, and create and the constructor
   * take it last too.
   */
  public final Provider<MetaFsInjectionHelper> metaFsInjectionHelperProvider;

  public MainRepositoryModule_ProvidesMetaFsRepositoryFactory(
      Provider<MetaFsDao> metaFsDaoProvider, Provider<ZoneDao> zoneDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MetaFsInjectionHelper> metaFsInjectionHelperProvider) {
    this.metaFsDaoProvider = metaFsDaoProvider;
    this.zoneDaoProvider = zoneDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.metaFsInjectionHelperProvider = metaFsInjectionHelperProvider;
  }

  @Override
  public MetaFsRepository get() {
    // Java evaluates these four provider calls from left to right, so the helper is resolved last.
    // A provider that throws stops the remaining provider calls and the module call.
    return providesMetaFsRepository(metaFsDaoProvider.get(), zoneDaoProvider.get(), dispatcherProvider.get(), metaFsInjectionHelperProvider.get());
  }

  public static MainRepositoryModule_ProvidesMetaFsRepositoryFactory create(
      Provider<MetaFsDao> metaFsDaoProvider, Provider<ZoneDao> zoneDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MetaFsInjectionHelper> metaFsInjectionHelperProvider) {
    return new MainRepositoryModule_ProvidesMetaFsRepositoryFactory(metaFsDaoProvider, zoneDaoProvider, dispatcherProvider, metaFsInjectionHelperProvider);
  }

  public static MetaFsRepository providesMetaFsRepository(MetaFsDao metaFsDao, ZoneDao zoneDao,
      CoroutineDispatcher dispatcher, MetaFsInjectionHelper metaFsInjectionHelper) {
    // Rejects a null repository from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.providesMetaFsRepository(metaFsDao, zoneDao, dispatcher, metaFsInjectionHelper));
  }
}
