/*
 * Supplies the KeyModule's key string as a Factory<String>. It shares one stateless factory
 * instance and checks that the module method did not return null.
 */
package com.torbelix.android.fragments.main.passwordmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance on its first use, with no locking in this code.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null; here it returns a constant, so that
    // cannot happen.
    return Preconditions.checkNotNullFromProvides(PasswordManagerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
