/*
 * Fills HomeFragment's injected fields from six providers. On each call, injectMembers resolves
 * every provider once and writes the results in a fixed order. It first uses the injectors of
 * TrackedFragment, AMainFragment and MainContentFragment for the analytics manager, the client
 * view model and the VPN feature manager. It then uses its own static setters for the billing,
 * account and metaFsManager fields.
 */
package com.torbelix.android.fragments.main;

import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * The providers are resolved only inside injectMembers, so creating this injector builds none of
   * the dependencies.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public HomeFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector and stores the providers exactly as the
   * constructor does.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new HomeFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnFeatureManagerProvider, billingManagerProvider, accountManagerProvider, metaFsManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fields declared by the ancestor classes are set first, through those classes' own injectors,
    // and this class's fields follow.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    MainContentFragment_MembersInjector.injectVpnFeatureManager(instance, vpnFeatureManagerProvider.get());
    // Each injection calls get() afresh, so injecting two fragments queries every provider twice.
    injectBillingManager(instance, billingManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
  }

  /**
   * Each static setter assigns the field directly, and the annotation records that field's fully
   * qualified name.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.HomeFragment.billingManager")
  public static void injectBillingManager(HomeFragment instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.HomeFragment.accountManager")
  public static void injectAccountManager(HomeFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.HomeFragment.metaFsManager")
  public static void injectMetaFsManager(HomeFragment instance, MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }
}
