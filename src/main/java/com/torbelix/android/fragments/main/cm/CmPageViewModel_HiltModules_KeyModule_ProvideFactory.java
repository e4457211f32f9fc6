/*
 * Dagger factory for the string KeyModule contributes: it has no state, so a single shared
 * instance is handed out, and each get returns KeyModule.provide wrapped in Dagger's not-null
 * check for provides methods.
 */
package com.torbelix.android.fragments.main.cm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CmPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CmPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates INSTANCE on first access under Java class-initialization rules, so
    // every create call returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check is on a constant string here, so it always passes.
    return Preconditions.checkNotNullFromProvides(CmPageViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final CmPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CmPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
