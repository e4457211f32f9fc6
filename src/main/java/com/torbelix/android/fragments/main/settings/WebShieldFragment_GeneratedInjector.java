/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_WebShieldFragment.inject calls to inject a WebShieldFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebShieldFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WebShieldFragment_GeneratedInjector {
  void injectWebShieldFragment(WebShieldFragment fragment);
}
