/*
 * Factory<String> for the KeySet-qualified name from SearchEnginesViewModel_HiltModules.KeyModule.
 * It has no fields, so create() returns one shared INSTANCE held in InstanceHolder, and get()
 * delegates to the static provide().
 */
package com.torbelix.android.fragments.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null return, so only a non-null name can reach the key
    // set.
    return Preconditions.checkNotNullFromProvides(SearchEnginesViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
