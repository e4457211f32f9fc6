/*
 * Dagger factory for AppSetup. get() reads AppInfo from its single provider on every call, passes
 * it to the module and null-checks the result.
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
public final class AppModule_ProvideAppSetupFactory implements Factory<AppSetup> {
  public final Provider<AppInfo> infoProvider;

  public AppModule_ProvideAppSetupFactory(Provider<AppInfo> infoProvider) {
    this.infoProvider = infoProvider;
  }

  @Override
  public AppSetup get() {
    return provideAppSetup(infoProvider.get());
  }

  public static AppModule_ProvideAppSetupFactory create(Provider<AppInfo> infoProvider) {
    return new AppModule_ProvideAppSetupFactory(infoProvider);
  }

  public static AppSetup provideAppSetup(AppInfo info) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSetup(info));
  }
}
