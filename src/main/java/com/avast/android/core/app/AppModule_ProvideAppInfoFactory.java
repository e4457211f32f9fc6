/*
 * Dagger factory that builds AppInfo from four inputs: the application context, the device id, the
 * app id and the app-process flag. Each get() call reads all four providers in argument order and
 * passes the values to AppModule.INSTANCE.provideAppInfo. The result is null-checked, and nothing
 * is cached in this class.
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
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.avast.android.utils.app.DeviceId",
    "com.avast.android.utils.app.AppId",
    "com.avast.android.utils.app.IsAppProcess"
})
@DaggerGenerated
public final class AppModule_ProvideAppInfoFactory implements Factory<AppInfo> {
  public final Provider<Context> contextProvider;

  public final Provider<String> deviceIdProvider;

  public final Provider<String> appIdProvider;

  public final Provider<Boolean> isAppProcessProvider;

  public AppModule_ProvideAppInfoFactory(Provider<Context> contextProvider,
      Provider<String> deviceIdProvider, Provider<String> appIdProvider,
      Provider<Boolean> isAppProcessProvider) {
    this.contextProvider = contextProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.appIdProvider = appIdProvider;
    this.isAppProcessProvider = isAppProcessProvider;
  }

  @Override
  public AppInfo get() {
    // The Boolean from isAppProcessProvider is unboxed to match the boolean parameter, so a null
    // from it throws NullPointerException before the module is called.
    return provideAppInfo(contextProvider.get(), deviceIdProvider.get(), appIdProvider.get(), isAppProcessProvider.get());
  }

  public static AppModule_ProvideAppInfoFactory create(Provider<Context> contextProvider,
      Provider<String> deviceIdProvider, Provider<String> appIdProvider,
      Provider<Boolean> isAppProcessProvider) {
    return new AppModule_ProvideAppInfoFactory(contextProvider, deviceIdProvider, appIdProvider, isAppProcessProvider);
  }

  public static AppInfo provideAppInfo(Context context, String deviceId, String appId,
      boolean isAppProcess) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // passing it on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInfo(context, deviceId, appId, isAppProcess));
  }
}
