/*
 * Supplies FaviconRepository through FaviconsModule.provideFaviconRepository instead of the
 * constructor, using the same DAO and callback dependencies as the constructor-based factory.
 */
package com.torbelix.android.favicons;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FaviconsModule_ProvideFaviconRepositoryFactory implements Factory<FaviconRepository> {
  public final Provider<FaviconDao> daoProvider;

  public final Provider<CacheFaviconCallback> callbackProvider;

  public FaviconsModule_ProvideFaviconRepositoryFactory(Provider<FaviconDao> daoProvider,
      Provider<CacheFaviconCallback> callbackProvider) {
    this.daoProvider = daoProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public FaviconRepository get() {
    // Each call fetches fresh dependencies and asks the module again, because this class caches
    // nothing itself.
    return provideFaviconRepository(daoProvider.get(), callbackProvider.get());
  }

  public static FaviconsModule_ProvideFaviconRepositoryFactory create(
      Provider<FaviconDao> daoProvider, Provider<CacheFaviconCallback> callbackProvider) {
    return new FaviconsModule_ProvideFaviconRepositoryFactory(daoProvider, callbackProvider);
  }

  public static FaviconRepository provideFaviconRepository(FaviconDao dao,
      CacheFaviconCallback callback) {
    // Throws instead of passing null on if the module returns null. Callers of this static method
    // therefore always receive a non-null repository.
    return Preconditions.checkNotNullFromProvides(FaviconsModule.INSTANCE.provideFaviconRepository(dao, callback));
  }
}
