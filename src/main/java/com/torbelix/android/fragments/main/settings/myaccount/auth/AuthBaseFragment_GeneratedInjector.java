/*
 * Declares the Hilt entry point, installed in the fragment component, through which an
 * AuthBaseFragment receives its injected fields.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AuthBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AuthBaseFragment_GeneratedInjector {
  /**
   * Called from the base class's inject step, which passes the fragment itself, once per instance.
   */
  void injectAuthBaseFragment(AuthBaseFragment authBaseFragment);
}
