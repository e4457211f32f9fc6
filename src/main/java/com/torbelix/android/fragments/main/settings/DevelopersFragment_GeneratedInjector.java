/*
 * Entry point installed in FragmentComponent that exposes one injection method for
 * DevelopersFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DevelopersFragment.class
)
@GeneratedEntryPoint
public interface DevelopersFragment_GeneratedInjector {
  /**
   * The fragment component implements this; callers pass the DevelopersFragment to fill.
   */
  void injectDevelopersFragment(DevelopersFragment developersFragment);
}
