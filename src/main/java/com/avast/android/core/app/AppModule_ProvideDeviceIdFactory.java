/*
 * Dagger factory for the String device id. get() reads the application context and the app-process
 * flag and passes them to AppModule.INSTANCE.provideDeviceId. The result is null-checked, and this
 * class caches nothing itself.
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
    "com.avast.android.utils.app.DeviceId",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.avast.android.utils.app.IsAppProcess"
})
@DaggerGenerated
public final class AppModule_ProvideDeviceIdFactory implements Factory<String> {
  public final Provider<Context> contextProvider;

  public final Provider<Boolean> isAppProcessProvider;

  public AppModule_ProvideDeviceIdFactory(Provider<Context> contextProvider,
      Provider<Boolean> isAppProcessProvider) {
    this.contextProvider = contextProvider;
    this.isAppProcessProvider = isAppProcessProvider;
  }

  @Override
  public String get() {
    // isAppProcessProvider yields a Boolean that is unboxed for the boolean parameter, so a null
    // from it throws NullPointerException here.
    return provideDeviceId(contextProvider.get(), isAppProcessProvider.get());
  }

  public static AppModule_ProvideDeviceIdFactory create(Provider<Context> contextProvider,
      Provider<Boolean> isAppProcessProvider) {
    return new AppModule_ProvideDeviceIdFactory(contextProvider, isAppProcessProvider);
  }

  public static String provideDeviceId(Context context, boolean isAppProcess) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
    // device id handed out is never null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceId(context, isAppProcess));
  }
}
