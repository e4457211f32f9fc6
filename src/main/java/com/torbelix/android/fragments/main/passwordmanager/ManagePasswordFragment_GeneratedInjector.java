/*
 * Entry point installed in the fragment component that Hilt_ManagePasswordFragment.inject uses to
 * fill a ManagePasswordFragment's fields.
 */
package com.torbelix.android.fragments.main.passwordmanager;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ManagePasswordFragment.class
)
@GeneratedEntryPoint
public interface ManagePasswordFragment_GeneratedInjector {
  /**
   * Invoked at most once per fragment, guarded by the injected flag.
   */
  void injectManagePasswordFragment(ManagePasswordFragment managePasswordFragment);
}
