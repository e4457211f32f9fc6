/*
 * Fills the dependency fields of a SplashFragment from four providers that the constructor or
 * create stores once. injectMembers calls get on each provider once, in a fixed order: analytics
 * manager, ClientVM, app initializer, then application context. The first two values go through
 * TrackedFragment_MembersInjector and AMainFragment_MembersInjector. The last two are written by
 * this class's own static setters.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;

import com.avast.android.core.app.AppInitializer;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The qualifier listed here ties the Context provider to the ApplicationContext binding rather
 * than to any unqualified Context.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<AppInitializer> appInitializerProvider;

  // Must supply the application-level Context, which is why the matching setter carries the
  // ApplicationContext qualifier.
  public final Provider<Context> applicationContextProvider;

  public SplashFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<AppInitializer> appInitializerProvider,
      Provider<Context> applicationContextProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.appInitializerProvider = appInitializerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<AppInitializer> appInitializerProvider,
      Provider<Context> applicationContextProvider) {
    return new SplashFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, appInitializerProvider, applicationContextProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectAppInitializer(instance, appInitializerProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.SplashFragment.appInitializer")
  public static void injectAppInitializer(SplashFragment instance, AppInitializer appInitializer) {
    instance.appInitializer = appInitializer;
  }

  // Writes straight into the fragment's applicationContext field with no null check. The qualifier
  // and the recorded field name mark which binding and which field this setter serves.
  @ApplicationContext
  @InjectedFieldSignature("com.torbelix.android.fragments.main.SplashFragment.applicationContext")
  public static void injectApplicationContext(SplashFragment instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }
}
