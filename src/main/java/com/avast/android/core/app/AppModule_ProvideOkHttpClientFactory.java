/*
 * Dagger factory for OkHttpClient. get() reads AppSetup from its provider on every call and lets
 * the module build the client. This class keeps no instance, so each get() asks the module again.
 */
package com.avast.android.core.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<AppSetup> setupProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<AppSetup> setupProvider) {
    this.setupProvider = setupProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(setupProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(Provider<AppSetup> setupProvider) {
    return new AppModule_ProvideOkHttpClientFactory(setupProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppSetup setup) {
    // A null client from the module becomes a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(setup));
  }
}
