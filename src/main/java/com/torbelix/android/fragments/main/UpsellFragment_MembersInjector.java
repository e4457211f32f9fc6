/*
 * Fills the dependency fields of an UpsellFragment from four providers that the constructor or
 * create stores once in final fields. injectMembers calls get on each provider once per call, in a
 * fixed order: analytics manager, ClientVM, billing manager, then account manager. The first two
 * values go through TrackedFragment_MembersInjector and AMainFragment_MembersInjector. The billing
 * and account fields are written by this class's own static setters.
 */
package com.torbelix.android.fragments.main;

import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;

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
public final class UpsellFragment_MembersInjector implements MembersInjector<UpsellFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public UpsellFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  // Static factory that builds the same injector as the constructor, with the providers in the
  // same order.
  public static MembersInjector<UpsellFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new UpsellFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, billingManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(UpsellFragment instance) {
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  // Assigns the package-visible field directly and stores a null argument unchanged.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.UpsellFragment.billingManager")
  public static void injectBillingManager(UpsellFragment instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  // Like injectBillingManager, this writes straight into the field and records the field's full
  // name in the annotation.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.UpsellFragment.accountManager")
  public static void injectAccountManager(UpsellFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
