/*
 * Declares the entry point, installed in the FragmentComponent, through which
 * Hilt_GlobalSettingsFragment.inject fills the fields of a GlobalSettingsFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GlobalSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GlobalSettingsFragment_GeneratedInjector {
  void injectGlobalSettingsFragment(GlobalSettingsFragment globalSettingsFragment);
}
