/*
 * Fills the four injected fields of an AuthBaseFragment from providers stored at construction.
 * Each injectMembers call asks every provider for a value at that moment and writes the values
 * parent-first: the analytics manager and client model go through the parent fragment classes'
 * injectors, then the account and billing managers through this class's own static setters. Those
 * setters can also be called on their own to set a single field.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth;

import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AuthBaseFragment_MembersInjector implements MembersInjector<AuthBaseFragment> {
  /**
   * Each provider is queried again on every injectMembers call. Whether the fragment gets a new or
   * a shared instance depends on how the provider is bound, not on this class.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public AuthBaseFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<AccountManager> accountManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor and keeps the providers exactly as given.
   */
  public static MembersInjector<AuthBaseFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new AuthBaseFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, accountManagerProvider, billingManagerProvider);
  }

  @Override
  public void injectMembers(AuthBaseFragment instance) {
    // Inherited fields are written first by the parent classes' injectors, and this fragment's own
    // fields after them. A provider that throws stops the sequence partway, leaving later fields
    // unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.auth.AuthBaseFragment.accountManager")
  public static void injectAccountManager(AuthBaseFragment instance,
      AccountManager accountManager) {
    // Plain field write with no null check. The field must not be private for this cross-class
    // assignment to compile.
    instance.accountManager = accountManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.auth.AuthBaseFragment.billingManager")
  public static void injectBillingManager(AuthBaseFragment instance,
      BillingManager billingManager) {
    // Same pattern as the account manager setter, targeting the billing field.
    instance.billingManager = billingManager;
  }
}
