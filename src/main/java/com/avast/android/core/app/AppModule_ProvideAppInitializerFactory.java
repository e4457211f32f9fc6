/*
 * Dagger factory that exposes the AppInitializer interface type. get() reads AppInfo and AppSetup
 * fresh on each call and delegates to AppModule.INSTANCE.provideAppInitializer.
 * AppInitializerImpl_Factory calls the constructor directly, while this factory goes through the
 * module.
 */
package com.avast.android.core.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
  public final Provider<AppInfo> infoProvider;

  public final Provider<AppSetup> setupProvider;

  public AppModule_ProvideAppInitializerFactory(Provider<AppInfo> infoProvider,
      Provider<AppSetup> setupProvider) {
    this.infoProvider = infoProvider;
    this.setupProvider = setupProvider;
  }

  @Override
  public AppInitializer get() {
    return provideAppInitializer(infoProvider.get(), setupProvider.get());
  }

  public static AppModule_ProvideAppInitializerFactory create(Provider<AppInfo> infoProvider,
      Provider<AppSetup> setupProvider) {
    return new AppModule_ProvideAppInitializerFactory(infoProvider, setupProvider);
  }

  public static AppInitializer provideAppInitializer(AppInfo info, AppSetup setup) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no null
    // initializer is handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInitializer(info, setup));
  }
}
