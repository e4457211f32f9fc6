/*
 * Supplies NotifiableViewModel instances for Dagger: each get call pulls a SavedStateHandle from
 * the held provider and passes it to newInstance, so every call builds a new view model.
 */
package com.torbelix.android.components.notifiable;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings("unchecked")
public final class NotifiableViewModel_Factory implements Factory<NotifiableViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public NotifiableViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public NotifiableViewModel get() {
    return newInstance(handleProvider.get());
  }

  /**
   * create and the constructor do the same thing; create just wraps the given provider in a new
   * factory.
   */
  public static NotifiableViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new NotifiableViewModel_Factory(handleProvider);
  }

  public static NotifiableViewModel newInstance(SavedStateHandle handle) {
    return new NotifiableViewModel(handle);
  }
}
