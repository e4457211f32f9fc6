/*
 * Builds DayNightViewModel instances by taking an application Context from an injected Provider on
 * each get call and passing it straight to the view model's constructor.
 */
package com.torbelix.android.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DayNightViewModel_Factory implements Factory<DayNightViewModel> {
  /**
   * Queried again on every get, so each view model receives whatever Context the Provider returns
   * at that moment.
   */
  public final Provider<Context> contextProvider;

  public DayNightViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DayNightViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static DayNightViewModel_Factory create(Provider<Context> contextProvider) {
    return new DayNightViewModel_Factory(contextProvider);
  }

  public static DayNightViewModel newInstance(Context context) {
    return new DayNightViewModel(context);
  }
}
