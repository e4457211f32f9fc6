/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * SecurityFragment's members are injected.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SecurityFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SecurityFragment_GeneratedInjector {
  void injectSecurityFragment(SecurityFragment fragment);
}
