/*
 * Entry point installed in the fragment component that Hilt_PasswordManagerFragment.inject uses to
 * fill a PasswordManagerFragment's fields.
 */
package com.torbelix.android.fragments.main.passwordmanager;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PasswordManagerFragment.class
)
@GeneratedEntryPoint
public interface PasswordManagerFragment_GeneratedInjector {
  /**
   * Invoked at most once per fragment instance, because of the injected flag.
   */
  void injectPasswordManagerFragment(PasswordManagerFragment passwordManagerFragment);
}
