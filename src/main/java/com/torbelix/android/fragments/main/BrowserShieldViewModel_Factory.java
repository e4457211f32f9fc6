/*
 * Builds BrowserShieldViewModel instances from a SavedStateHandle and a GlobalPropsRepository. get
 * reads both providers and passes the values to newInstance, which calls the constructor. create
 * only wraps the providers and resolves nothing.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserShieldViewModel_Factory implements Factory<BrowserShieldViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public BrowserShieldViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  @Override
  public BrowserShieldViewModel get() {
    // Each call builds a new view model and asks both providers again, so keeping an instance is
    // left to the caller.
    return newInstance(savedStateHandleProvider.get(), globalPropsRepositoryProvider.get());
  }

  public static BrowserShieldViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    return new BrowserShieldViewModel_Factory(savedStateHandleProvider, globalPropsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can build the view model without a
   * factory instance; the arguments go to the constructor in the same order.
   */
  public static BrowserShieldViewModel newInstance(SavedStateHandle savedStateHandle,
      GlobalPropsRepository globalPropsRepository) {
    return new BrowserShieldViewModel(savedStateHandle, globalPropsRepository);
  }
}
