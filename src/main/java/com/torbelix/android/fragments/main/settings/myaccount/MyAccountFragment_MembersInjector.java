/*
 * Injects five members into a MyAccountFragment. It first hands the analytics manager and ClientVM
 * to the base-class injectors, then assigns the rewards repository, billing manager and account
 * manager to the fragment's own fields. Each value comes from the matching provider given to the
 * constructor or to create. No qualifiers are used, so QualifierMetadata is empty.
 */
package com.torbelix.android.fragments.main.settings.myaccount;

import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  /**
   * Supplies the value for MyAccountFragment.rewardsRepository.
   */
  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  /**
   * Supplies the value for MyAccountFragment.billingManager.
   */
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Supplies the value for MyAccountFragment.accountManager.
   */
  public final Provider<AccountManager> accountManagerProvider;

  public MyAccountFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<MyAccountFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    // This factory only forwards to the constructor; it performs no check or caching of its own.
    return new MyAccountFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, rewardsRepositoryProvider, billingManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // Members run from the topmost base class down, then the fragment's three fields in
    // declaration order. Each provider is asked once per call.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectRewardsRepository(instance, rewardsRepositoryProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Each static helper writes one field directly, so these fields must stay non-private. The
   * helpers can also be called on their own to set a single member.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment.rewardsRepository")
  public static void injectRewardsRepository(MyAccountFragment instance,
      RewardsRepository rewardsRepository) {
    instance.rewardsRepository = rewardsRepository;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment.billingManager")
  public static void injectBillingManager(MyAccountFragment instance,
      BillingManager billingManager) {
    // It assigns only this one field and leaves the other members unchanged.
    instance.billingManager = billingManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment.accountManager")
  public static void injectAccountManager(MyAccountFragment instance,
      AccountManager accountManager) {
    // This is the last member set, so by the time it runs all inherited and other own members are
    // already assigned.
    instance.accountManager = accountManager;
  }
}
