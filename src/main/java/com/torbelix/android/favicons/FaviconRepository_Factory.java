/*
 * Builds FaviconRepository directly from its constructor, taking a FaviconDao and a
 * CacheFaviconCallback from their providers.
 */
package com.torbelix.android.favicons;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FaviconRepository_Factory implements Factory<FaviconRepository> {
  public final Provider<FaviconDao> daoProvider;

  public final Provider<CacheFaviconCallback> callbackProvider;

  public FaviconRepository_Factory(Provider<FaviconDao> daoProvider,
      Provider<CacheFaviconCallback> callbackProvider) {
    this.daoProvider = daoProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public FaviconRepository get() {
    // Both providers are read on every call and a new repository is returned, because this class
    // keeps no instance despite its singleton scope metadata.
    return newInstance(daoProvider.get(), callbackProvider.get());
  }

  public static FaviconRepository_Factory create(Provider<FaviconDao> daoProvider,
      Provider<CacheFaviconCallback> callbackProvider) {
    return new FaviconRepository_Factory(daoProvider, callbackProvider);
  }

  /**
   * Lets code that already holds the DAO and callback build a repository without providers.
   */
  public static FaviconRepository newInstance(FaviconDao dao, CacheFaviconCallback callback) {
    return new FaviconRepository(dao, callback);
  }
}
