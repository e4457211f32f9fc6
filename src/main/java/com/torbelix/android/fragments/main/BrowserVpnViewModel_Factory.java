/*
 * Creates BrowserVpnViewModel instances whose only dependency is a SavedStateHandle; get reads the
 * provider and passes the value to newInstance, which calls the constructor.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserVpnViewModel_Factory implements Factory<BrowserVpnViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public BrowserVpnViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BrowserVpnViewModel get() {
    // Each call builds a new view model and asks the provider again.
    return newInstance(savedStateHandleProvider.get());
  }

  public static BrowserVpnViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BrowserVpnViewModel_Factory(savedStateHandleProvider);
  }

  public static BrowserVpnViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new BrowserVpnViewModel(savedStateHandle);
  }
}
