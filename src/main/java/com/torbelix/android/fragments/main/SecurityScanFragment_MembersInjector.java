/*
 * Fills the dependency fields of a SecurityScanFragment from four Dagger providers that the
 * constructor or create stores once in final fields. Each injectMembers call asks every provider
 * for a value once, in a fixed order: analytics manager, ClientVM, security scan manager, then web
 * shield manager. The first three values go through the static setters of
 * TrackedFragment_MembersInjector, AMainFragment_MembersInjector and SPCFragment_MembersInjector.
 * Only the web shield field is set by this class's own setter.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.securityscanner.SecurityScanManager;
import com.torbelix.android.webshield.WebShieldManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityScanFragment_MembersInjector implements MembersInjector<SecurityScanFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<SecurityScanManager> securityScanManagerProvider;

  public final Provider<WebShieldManager> webShieldManagerProvider;

  public SecurityScanFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<SecurityScanManager> securityScanManagerProvider,
      Provider<WebShieldManager> webShieldManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.securityScanManagerProvider = securityScanManagerProvider;
    this.webShieldManagerProvider = webShieldManagerProvider;
  }

  // Static factory that builds the same injector as the constructor, with the providers in the
  // same order.
  public static MembersInjector<SecurityScanFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<SecurityScanManager> securityScanManagerProvider,
      Provider<WebShieldManager> webShieldManagerProvider) {
    return new SecurityScanFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, securityScanManagerProvider, webShieldManagerProvider);
  }

  @Override
  public void injectMembers(SecurityScanFragment instance) {
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    SPCFragment_MembersInjector.injectSecurityScanManager(instance, securityScanManagerProvider.get());
    injectWebShieldManager(instance, webShieldManagerProvider.get());
  }

  // Assigns the field directly, so webShieldManager must be visible within this package. A null
  // argument is stored as is, and the annotation records the fully qualified name of the field
  // being set.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.SecurityScanFragment.webShieldManager")
  public static void injectWebShieldManager(SecurityScanFragment instance,
      WebShieldManager webShieldManager) {
    instance.webShieldManager = webShieldManager;
  }
}
