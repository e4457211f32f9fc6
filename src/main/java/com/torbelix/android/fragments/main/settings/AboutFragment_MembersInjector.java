/*
 * Fills an AboutFragment's injected fields from three providers. injectMembers first sets the
 * fields declared higher in the hierarchy through the TrackedFragment and AMainFragment injectors,
 * then sets the fragment's own zoneRepository. The static injectZoneRepository lets other
 * injectors set that field alone.
 */
package com.torbelix.android.fragments.main.settings;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.repo.main.ZoneRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  /**
   * Analytics goes to the TrackedFragment level field, not to AboutFragment itself.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Feeds the AMainFragment level clientVM field.
   */
  public final Provider<ClientVM> clientVMProvider;

  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public AboutFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<ZoneRepository> zoneRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    return new AboutFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, zoneRepositoryProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Superclass fields are set before the subclass field, in class hierarchy order. Each provider
    // is asked once per call, and whether it returns a shared object depends on its binding.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectZoneRepository(instance, zoneRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field written, so that field must stay non-private and keep
   * this name.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.AboutFragment.zoneRepository")
  public static void injectZoneRepository(AboutFragment instance, ZoneRepository zoneRepository) {
    // Direct field write with no null check; whatever the provider supplied is stored.
    instance.zoneRepository = zoneRepository;
  }
}
