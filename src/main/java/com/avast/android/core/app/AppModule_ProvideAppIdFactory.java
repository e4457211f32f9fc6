/*
 * Dagger factory for the String app id. get() reads the application context and the app-process
 * flag from its providers and hands them to AppModule.INSTANCE.provideAppId. The result is
 * null-checked before it is returned, and this class keeps no cached value.
 */
package com.avast.android.core.app;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.avast.android.utils.app.AppId",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.avast.android.utils.app.IsAppProcess"
})
@DaggerGenerated
public final class AppModule_ProvideAppIdFactory implements Factory<String> {
  public final Provider<Context> contextProvider;

  public final Provider<Boolean> isAppProcessProvider;

  public AppModule_ProvideAppIdFactory(Provider<Context> contextProvider,
      Provider<Boolean> isAppProcessProvider) {
    this.contextProvider = contextProvider;
    this.isAppProcessProvider = isAppProcessProvider;
  }

  @Override
  public String get() {
    // isAppProcessProvider yields a Boolean that is unboxed for the boolean parameter, so a null
    // from that provider throws NullPointerException here.
    return provideAppId(contextProvider.get(), isAppProcessProvider.get());
  }

  public static AppModule_ProvideAppIdFactory create(Provider<Context> contextProvider,
      Provider<Boolean> isAppProcessProvider) {
    return new AppModule_ProvideAppIdFactory(contextProvider, isAppProcessProvider);
  }

  public static String provideAppId(Context context, boolean isAppProcess) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null id.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppId(context, isAppProcess));
  }
}
