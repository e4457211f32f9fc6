/*
 * Builds the nested BrowserFragmentBase0.BrowserViewModel for injection from three providers:
 * SavedStateHandle, PrefPropsRepository and RewardsRepository. get resolves each provider once per
 * call, in that order, and passes the values to newInstance, which calls the view model
 * constructor.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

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
public final class BrowserFragmentBase0_BrowserViewModel_Factory implements Factory<BrowserFragmentBase0.BrowserViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get runs.
   */
  public BrowserFragmentBase0_BrowserViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public BrowserFragmentBase0.BrowserViewModel get() {
    // A new view model is built on every call and nothing is cached here, so any reuse must come
    // from the caller. If a provider throws, the providers after it are not called.
    return newInstance(savedStateHandleProvider.get(), prefPropsRepositoryProvider.get(), rewardsRepositoryProvider.get());
  }

  /**
   * Static entry point equal to the constructor, taking the same three providers in the same
   * order.
   */
  public static BrowserFragmentBase0_BrowserViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new BrowserFragmentBase0_BrowserViewModel_Factory(savedStateHandleProvider, prefPropsRepositoryProvider, rewardsRepositoryProvider);
  }

  /**
   * Static, so code already holding the three values can build the view model without providers.
   * The parameter order follows the constructor, and because the three types differ, a reordering
   * fails to compile.
   */
  public static BrowserFragmentBase0.BrowserViewModel newInstance(
      SavedStateHandle savedStateHandle, PrefPropsRepository prefPropsRepository,
      RewardsRepository rewardsRepository) {
    return new BrowserFragmentBase0.BrowserViewModel(savedStateHandle, prefPropsRepository, rewardsRepository);
  }
}
