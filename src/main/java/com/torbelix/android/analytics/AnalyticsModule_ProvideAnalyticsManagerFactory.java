/*
 * Produces the AnalyticsManager binding from the provider method on AnalyticsModule instead of
 * calling a constructor directly. get() pulls the same five dependencies as the
 * AnalyticsManagerImpl factory and forwards them to the static provideAnalyticsManager. That
 * method delegates to AnalyticsModule.INSTANCE and rejects a null result. Unlike that factory,
 * this binding is marked with Singleton scope. Argument order matters because the selector and the
 * user id are both Strings and are told apart only by position.
 */
package com.torbelix.android.analytics;

import android.content.Context;

import com.avast.android.core.app.AppSetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.torbelix.android.analytics.AnalyticsSelector", "com.torbelix.android.analytics.AnalyticsUserId"})
@DaggerGenerated
public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  public final Provider<Context> contextProvider;

  public final Provider<AppSetup> appSetupProvider;

  public final Provider<String> selectorProvider;

  public final Provider<String> userIdProvider;

  public final Provider<RemoteConfigTracker> remoteConfigTrackerProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(Provider<Context> contextProvider,
      Provider<AppSetup> appSetupProvider, Provider<String> selectorProvider,
      Provider<String> userIdProvider, Provider<RemoteConfigTracker> remoteConfigTrackerProvider) {
    this.contextProvider = contextProvider;
    this.appSetupProvider = appSetupProvider;
    this.selectorProvider = selectorProvider;
    this.userIdProvider = userIdProvider;
    this.remoteConfigTrackerProvider = remoteConfigTrackerProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call reads all five providers and goes through the module method. Any caching for the
    // Singleton scope has to come from outside this class, which keeps no instance.
    return provideAnalyticsManager(contextProvider.get(), appSetupProvider.get(), selectorProvider.get(), userIdProvider.get(), remoteConfigTrackerProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(
      Provider<Context> contextProvider, Provider<AppSetup> appSetupProvider,
      Provider<String> selectorProvider, Provider<String> userIdProvider,
      Provider<RemoteConfigTracker> remoteConfigTrackerProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(contextProvider, appSetupProvider, selectorProvider, userIdProvider, remoteConfigTrackerProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(Context context, AppSetup appSetup,
      String selector, String userId, RemoteConfigTracker remoteConfigTracker) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null AnalyticsManager. Otherwise it returns the value unchanged.
    // AnalyticsModule.INSTANCE is a single shared module object, and its method is called here on
    // every request.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsManager(context, appSetup, selector, userId, remoteConfigTracker));
  }
}
