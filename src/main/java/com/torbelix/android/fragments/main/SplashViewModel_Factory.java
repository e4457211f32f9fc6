/*
 * Builds SplashViewModel instances from a SavedStateHandle provider and a Context provider. The
 * Context provider is tied to the ApplicationContext qualifier. get reads both providers on every
 * call and passes their values to newInstance, so each call constructs a new view model.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<Context> contextProvider;

  public SplashViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  // Calls get on both providers each time, in the same argument order the view model constructor
  // expects.
  @Override
  public SplashViewModel get() {
    return newInstance(savedStateHandleProvider.get(), contextProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new SplashViewModel_Factory(savedStateHandleProvider, contextProvider);
  }

  // Static path that builds the view model from values already in hand, without going through any
  // provider.
  public static SplashViewModel newInstance(SavedStateHandle savedStateHandle, Context context) {
    return new SplashViewModel(savedStateHandle, context);
  }
}
