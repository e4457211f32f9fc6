/*
 * Dagger factory that builds an AppInitializerImpl from an AppInfo and an AppSetup. get() reads
 * one value from each provider on every call and passes them to newInstance, which calls the
 * constructor directly. create only wraps the two providers.
 */
package com.avast.android.core.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppInitializerImpl_Factory implements Factory<AppInitializerImpl> {
  public final Provider<AppInfo> infoProvider;

  public final Provider<AppSetup> setupProvider;

  public AppInitializerImpl_Factory(Provider<AppInfo> infoProvider,
      Provider<AppSetup> setupProvider) {
    this.infoProvider = infoProvider;
    this.setupProvider = setupProvider;
  }

  @Override
  public AppInitializerImpl get() {
    // Nothing is cached here: each call builds a new AppInitializerImpl.
    return newInstance(infoProvider.get(), setupProvider.get());
  }

  public static AppInitializerImpl_Factory create(Provider<AppInfo> infoProvider,
      Provider<AppSetup> setupProvider) {
    return new AppInitializerImpl_Factory(infoProvider, setupProvider);
  }

  public static AppInitializerImpl newInstance(AppInfo info, AppSetup setup) {
    return new AppInitializerImpl(info, setup);
  }
}
