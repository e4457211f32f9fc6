/*
 * Injects an AMainFragment's two fields, analyticsManager and clientVM, each from its own
 * provider. injectMembers first sets the inherited field through TrackedFragment's static helper,
 * then sets clientVM through its own static helper. The AdBlockFragment injector reuses that
 * helper.
 */
package com.torbelix.android.fragments.main;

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
public final class AMainFragment_MembersInjector implements MembersInjector<AMainFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public AMainFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
  }

  /**
   * Static entry point equal to the constructor, taking the two providers in the same order.
   */
  public static MembersInjector<AMainFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider) {
    return new AMainFragment_MembersInjector(analyticsManagerProvider, clientVMProvider);
  }

  @Override
  public void injectMembers(AMainFragment instance) {
    // The superclass field is set before this class's own field. Each provider is asked once per
    // injection, so if the first provider throws, clientVM is left unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectClientVM(instance, clientVMProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.AMainFragment.clientVM")
  public static void injectClientVM(AMainFragment instance, ClientVM clientVM) {
    // Direct field write, so clientVM must not be private; a repeat injection overwrites the
    // earlier value.
    instance.clientVM = clientVM;
  }
}
