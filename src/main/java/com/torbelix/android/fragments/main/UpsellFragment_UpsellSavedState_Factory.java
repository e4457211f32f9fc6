/*
 * Builds UpsellFragment.UpsellSavedState view models from three providers: a SavedStateHandle, a
 * BillingManager and a PrefPropsRepository. The constructor or create stores the providers once.
 * get reads all three on every call and hands the values to newInstance, so each call constructs a
 * new instance. The empty QualifierMetadata shows that none of the three dependencies carries a
 * qualifier.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import com.avast.android.secure.browser.billing.BillingManager;
import com.torbelix.android.repo.props.PrefPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpsellFragment_UpsellSavedState_Factory implements Factory<UpsellFragment.UpsellSavedState> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public UpsellFragment_UpsellSavedState_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
  }

  @Override
  public UpsellFragment.UpsellSavedState get() {
    return newInstance(savedStateHandleProvider.get(), billingManagerProvider.get(), prefPropsRepositoryProvider.get());
  }

  // Static factory that returns a new factory wrapping the three providers, identical to calling
  // the constructor.
  public static UpsellFragment_UpsellSavedState_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    return new UpsellFragment_UpsellSavedState_Factory(savedStateHandleProvider, billingManagerProvider, prefPropsRepositoryProvider);
  }

  // Builds the nested view model directly from values already in hand, bypassing the providers.
  public static UpsellFragment.UpsellSavedState newInstance(SavedStateHandle savedStateHandle,
      BillingManager billingManager, PrefPropsRepository prefPropsRepository) {
    return new UpsellFragment.UpsellSavedState(savedStateHandle, billingManager, prefPropsRepository);
  }
}
