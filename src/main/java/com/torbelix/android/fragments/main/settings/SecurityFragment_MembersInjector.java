/*
 * Fills a SecurityFragment's injected members from four providers. The analytics manager and
 * ClientVM belong to its base classes; after them come its application Context field and its
 * ZoneRepository. The repository goes through setZoneRepository rather than a direct field write.
 * Callers build the injector with create or the constructor, then call injectMembers on each
 * fragment instance.
 */
package com.torbelix.android.fragments.main.settings;

import android.content.Context;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.repo.main.ZoneRepository;

import dagger.MembersInjector;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Records that one injected value carries the ApplicationContext qualifier, matching the
 * annotation on injectApplicationContext.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class SecurityFragment_MembersInjector implements MembersInjector<SecurityFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  /**
   * Supplies the Context bound under the ApplicationContext qualifier, not the fragment's own
   * context.
   */
  public final Provider<Context> applicationContextProvider;

  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public SecurityFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<Context> applicationContextProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  public static MembersInjector<SecurityFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<Context> applicationContextProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    return new SecurityFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, applicationContextProvider, zoneRepositoryProvider);
  }

  @Override
  public void injectMembers(SecurityFragment instance) {
    // Base-class members are set first, superclass before subclass, and each provider's get is
    // called once per injectMembers call.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    // This is method injection, so any logic inside setZoneRepository runs while injection is
    // still in progress.
    injectSetZoneRepository(instance, zoneRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.SecurityFragment.applicationContext")
  @ApplicationContext
  public static void injectApplicationContext(SecurityFragment instance, Context applicationContext) {
    // A plain field write, so the field has to be visible from this package.
    instance.applicationContext = applicationContext;
  }

  public static void injectSetZoneRepository(SecurityFragment instance,
      ZoneRepository zoneRepository) {
    instance.setZoneRepository(zoneRepository);
  }
}
