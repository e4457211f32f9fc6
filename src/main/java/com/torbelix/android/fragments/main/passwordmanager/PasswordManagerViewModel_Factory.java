/*
 * Builds PasswordManagerViewModel instances from two providers, a SavedStateHandle and a
 * PrefPropsRepository. get pulls both values and passes them to newInstance. The empty
 * ScopeMetadata marks the binding as unscoped, so every get creates a new view model.
 */
package com.torbelix.android.fragments.main.passwordmanager;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.repo.props.PrefPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordManagerViewModel_Factory implements Factory<PasswordManagerViewModel> {
  /**
   * Queried on every get; whether it yields a shared or new handle depends on that provider's
   * binding.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public PasswordManagerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
  }

  @Override
  public PasswordManagerViewModel get() {
    // Both providers are read in constructor order: first the state handle, then the repository.
    return newInstance(savedStateHandleProvider.get(), prefPropsRepositoryProvider.get());
  }

  public static PasswordManagerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    return new PasswordManagerViewModel_Factory(savedStateHandleProvider, prefPropsRepositoryProvider);
  }

  /**
   * Static so callers that already hold the dependencies can build the view model without a
   * factory.
   */
  public static PasswordManagerViewModel newInstance(SavedStateHandle savedStateHandle,
      PrefPropsRepository prefPropsRepository) {
    return new PasswordManagerViewModel(savedStateHandle, prefPropsRepository);
  }
}
