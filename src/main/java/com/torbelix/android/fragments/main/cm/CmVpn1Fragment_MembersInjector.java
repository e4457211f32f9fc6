/*
 * Injects a CmVpn1Fragment's fields in three steps, walking up the class chain: the analytics
 * manager through TrackedFragment's injector, the client view model through AMainFragment's
 * injector, then its own global props repository. Each provider is held from construction and
 * asked for a value once per injectMembers call, so scoping decides whether instances are shared.
 * The static injectGlobalPropsRepository writes the field directly, so that field must stay
 * visible from this package and keep the name recorded in its annotation.
 */
package com.torbelix.android.fragments.main.cm;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CmVpn1Fragment_MembersInjector implements MembersInjector<CmVpn1Fragment> {
  /**
   * The three providers are fixed at construction and never changed.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public CmVpn1Fragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  public static MembersInjector<CmVpn1Fragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    return new CmVpn1Fragment_MembersInjector(analyticsManagerProvider, clientVMProvider, globalPropsRepositoryProvider);
  }

  @Override
  public void injectMembers(CmVpn1Fragment instance) {
    // Superclass fields go first, so by the time the fragment's own field is set, the inherited
    // ones are already filled.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    // A new provider value on every call; injecting the same fragment twice would replace the
    // repository.
    injectGlobalPropsRepository(instance, globalPropsRepositoryProvider.get());
  }

  /**
   * Names the exact field that the method below assigns.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.cm.CmVpn1Fragment.globalPropsRepository")
  public static void injectGlobalPropsRepository(CmVpn1Fragment instance,
      GlobalPropsRepository globalPropsRepository) {
    instance.globalPropsRepository = globalPropsRepository;
  }
}
