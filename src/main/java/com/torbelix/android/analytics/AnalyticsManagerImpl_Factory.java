/*
 * Supplies AnalyticsManagerImpl objects to Dagger from five providers: a Context, an AppSetup, two
 * Strings and a RemoteConfigTracker. get() reads every provider in constructor order and hands the
 * values to newInstance, which only calls the constructor. The two String providers share a type,
 * so only the qualifier metadata (AnalyticsSelector, AnalyticsUserId) keeps the selector and the
 * user id apart. Swapping them in any call would still compile but would mix them up. The empty
 * ScopeMetadata means the binding declares no scope.
 */
package com.torbelix.android.analytics;

import android.content.Context;

import com.avast.android.core.app.AppSetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.torbelix.android.analytics.AnalyticsSelector", "com.torbelix.android.analytics.AnalyticsUserId"})
@DaggerGenerated
public final class AnalyticsManagerImpl_Factory implements Factory<AnalyticsManagerImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<AppSetup> appSetupProvider;

  // Selector and user id are both plain Strings, so in the constructor, create() and newInstance
  // only the argument position tells them apart.
  public final Provider<String> selectorProvider;

  public final Provider<String> userIdProvider;

  public final Provider<RemoteConfigTracker> remoteConfigTrackerProvider;

  public AnalyticsManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<AppSetup> appSetupProvider, Provider<String> selectorProvider,
      Provider<String> userIdProvider, Provider<RemoteConfigTracker> remoteConfigTrackerProvider) {
    this.contextProvider = contextProvider;
    this.appSetupProvider = appSetupProvider;
    this.selectorProvider = selectorProvider;
    this.userIdProvider = userIdProvider;
    this.remoteConfigTrackerProvider = remoteConfigTrackerProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    // Providers are read left to right in constructor order, once per call, and a new object is
    // built every time.
    return newInstance(contextProvider.get(), appSetupProvider.get(), selectorProvider.get(), userIdProvider.get(), remoteConfigTrackerProvider.get());
  }

  public static AnalyticsManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppSetup> appSetupProvider, Provider<String> selectorProvider,
      Provider<String> userIdProvider, Provider<RemoteConfigTracker> remoteConfigTrackerProvider) {
    return new AnalyticsManagerImpl_Factory(contextProvider, appSetupProvider, selectorProvider, userIdProvider, remoteConfigTrackerProvider);
  }

  public static AnalyticsManagerImpl newInstance(Context context, AppSetup appSetup,
      String selector, String userId, RemoteConfigTracker remoteConfigTracker) {
    return new AnalyticsManagerImpl(context, appSetup, selector, userId, remoteConfigTracker);
  }
}
