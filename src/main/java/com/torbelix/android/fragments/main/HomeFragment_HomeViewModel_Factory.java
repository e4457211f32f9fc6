/*
 * Builds HomeFragment.HomeViewModel from six providers: a saved-state handle, the global and
 * preference property repositories, cards, privacy statistics and rewards. The constructor and
 * create only store the providers without resolving them. Each get() resolves every provider anew
 * and passes the values to newInstance, which calls the view-model constructor with the same
 * parameter order. The factory caches nothing, so each get() returns a new view model, and any
 * sharing of the repositories depends on what the providers return.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.amp.tiles.data.repository.CardsRepository;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeFragment_HomeViewModel_Factory implements Factory<HomeFragment.HomeViewModel> {
  /**
   * Each provider is kept unresolved, so building the factory creates no repository; resolution
   * waits for get().
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public final Provider<CardsRepository> cardsRepositoryProvider;

  public final Provider<PrivacyStatisticsRepository> privacyStatisticsRepositoryProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  /**
   * Assignment only, with no null checks here, so a missing provider surfaces later, when get()
   * calls it.
   */
  public HomeFragment_HomeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<PrivacyStatisticsRepository> privacyStatisticsRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.privacyStatisticsRepositoryProvider = privacyStatisticsRepositoryProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
  }

  @Override
  public HomeFragment.HomeViewModel get() {
    // Values are fetched on every call. For example, two get() calls build two distinct view
    // models, even if the providers return the same repository objects.
    return newInstance(savedStateHandleProvider.get(), globalPropsRepositoryProvider.get(), cardsRepositoryProvider.get(), privacyStatisticsRepositoryProvider.get(), rewardsRepositoryProvider.get(), prefPropsRepositoryProvider.get());
  }

  /**
   * A static counterpart of the constructor. It takes the same six providers in the same order and
   * wraps them without resolving any.
   */
  public static HomeFragment_HomeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<PrivacyStatisticsRepository> privacyStatisticsRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    return new HomeFragment_HomeViewModel_Factory(savedStateHandleProvider, globalPropsRepositoryProvider, cardsRepositoryProvider, privacyStatisticsRepositoryProvider, rewardsRepositoryProvider, prefPropsRepositoryProvider);
  }

  /**
   * Builds the view model directly from values already at hand, bypassing the providers. The
   * argument order must match the view-model constructor.
   */
  public static HomeFragment.HomeViewModel newInstance(SavedStateHandle savedStateHandle,
      GlobalPropsRepository globalPropsRepository, CardsRepository cardsRepository,
      PrivacyStatisticsRepository privacyStatisticsRepository, RewardsRepository rewardsRepository,
      PrefPropsRepository prefPropsRepository) {
    return new HomeFragment.HomeViewModel(savedStateHandle, globalPropsRepository, cardsRepository, privacyStatisticsRepository, rewardsRepository, prefPropsRepository);
  }
}
