/*
 * Builds OnboardingViewModel instances for Dagger from a SavedStateHandle provider held by the
 * factory. create wraps a provider in a new factory, and newInstance builds the view model
 * directly from a handle it is given.
 */
package com.torbelix.android.fragments.main.onboarding;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public OnboardingViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(handleProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new OnboardingViewModel_Factory(handleProvider);
  }

  public static OnboardingViewModel newInstance(SavedStateHandle handle) {
    return new OnboardingViewModel(handle);
  }
}
