/*
 * Builds ScannerSavedState instances for Dagger. get() takes a fresh SavedStateHandle from the
 * held provider and passes it to newInstance, which calls the constructor directly.
 */
package com.torbelix.android.components.widgets.qrscanner;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerSavedState_Factory implements Factory<ScannerSavedState> {
  /**
   * This provider is asked again on every get() call, so each instance gets whatever handle the
   * provider supplies at that moment.
   */
  public final Provider<SavedStateHandle> handleProvider;

  public ScannerSavedState_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ScannerSavedState get() {
    return newInstance(handleProvider.get());
  }

  public static ScannerSavedState_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new ScannerSavedState_Factory(handleProvider);
  }

  public static ScannerSavedState newInstance(SavedStateHandle handle) {
    return new ScannerSavedState(handle);
  }
}
