/*
 * Supplies the FaviconCache binding from the module with no inputs, through one shared factory
 * instance and a null check on the module's result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.favicons.FaviconCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideFaviconCacheFactory implements Factory<FaviconCache> {
  @Override
  public FaviconCache get() {
    // Each call reaches the module again, so reuse of one cache object across callers depends on
    // the singleton scope being applied by the code wrapping this factory.
    return provideFaviconCache();
  }

  public static SecurityPresetDefaultsModule_ProvideFaviconCacheFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static FaviconCache provideFaviconCache() {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideFaviconCache());
  }

  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideFaviconCacheFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideFaviconCacheFactory();
  }
}
