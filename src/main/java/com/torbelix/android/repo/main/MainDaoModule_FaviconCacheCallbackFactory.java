/*
 * Builds a CacheFaviconCallback from a FaviconCache rather than from the database accessor. get()
 * resolves the cache provider and delegates to the static faviconCacheCallback, which calls
 * MainDaoModule.INSTANCE and null-checks the result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.favicons.CacheFaviconCallback;
import com.torbelix.android.favicons.FaviconCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier list records that neither the FaviconCache input nor the callback output is
 * qualified, unlike the accessor-based factories.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainDaoModule_FaviconCacheCallbackFactory implements Factory<CacheFaviconCallback> {
  /**
   * Resolved on each get(), so each callback is built from whatever FaviconCache the provider
   * returns at that moment.
   */
  public final Provider<FaviconCache> faviconCacheProvider;

  public MainDaoModule_FaviconCacheCallbackFactory(Provider<FaviconCache> faviconCacheProvider) {
    this.faviconCacheProvider = faviconCacheProvider;
  }

  @Override
  public CacheFaviconCallback get() {
    return faviconCacheCallback(faviconCacheProvider.get());
  }

  public static MainDaoModule_FaviconCacheCallbackFactory create(
      Provider<FaviconCache> faviconCacheProvider) {
    return new MainDaoModule_FaviconCacheCallbackFactory(faviconCacheProvider);
  }

  public static CacheFaviconCallback faviconCacheCallback(FaviconCache faviconCache) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.faviconCacheCallback(faviconCache));
  }
}
