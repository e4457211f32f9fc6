/*
 * Fills the injected fields of an SPCFragment. Three providers are stored at construction, and
 * injectMembers draws one value from each, setting the analytics manager via TrackedFragment's
 * injector, the ClientVM via AMainFragment's injector, and the securityScanManager field itself.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.securityscanner.SecurityScanManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SPCFragment_MembersInjector implements MembersInjector<SPCFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<SecurityScanManager> securityScanManagerProvider;

  public SPCFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<SecurityScanManager> securityScanManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.securityScanManagerProvider = securityScanManagerProvider;
  }

  /**
   * create() matches the constructor argument for argument, so callers must pass the providers in
   * the order analytics manager, ClientVM, scan manager.
   */
  public static MembersInjector<SPCFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<SecurityScanManager> securityScanManagerProvider) {
    return new SPCFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, securityScanManagerProvider);
  }

  @Override
  public void injectMembers(SPCFragment instance) {
    // The three writes run from superclass fields down to the fragment's own field; if any
    // provider throws, the later fields stay unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectSecurityScanManager(instance, securityScanManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.SPCFragment.securityScanManager")
  public static void injectSecurityScanManager(SPCFragment instance,
      SecurityScanManager securityScanManager) {
    // This is a plain field assignment with no null check, and securityScanManager must be
    // accessible from this package for this line to compile.
    instance.securityScanManager = securityScanManager;
  }
}
