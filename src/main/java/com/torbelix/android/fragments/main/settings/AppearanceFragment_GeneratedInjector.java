/*
 * Entry point installed in FragmentComponent that exposes one method for injecting an
 * AppearanceFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AppearanceFragment.class
)
@GeneratedEntryPoint
public interface AppearanceFragment_GeneratedInjector {
  /**
   * The fragment component implements this; callers pass the AppearanceFragment whose fields are
   * set.
   */
  void injectAppearanceFragment(AppearanceFragment appearanceFragment);
}
