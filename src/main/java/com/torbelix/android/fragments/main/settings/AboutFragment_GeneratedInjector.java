/*
 * Entry point installed in FragmentComponent that exposes one method for injecting an
 * AboutFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AboutFragment.class
)
@GeneratedEntryPoint
public interface AboutFragment_GeneratedInjector {
  /**
   * The fragment component implements this; the caller passes the fragment whose fields need
   * filling.
   */
  void injectAboutFragment(AboutFragment aboutFragment);
}
