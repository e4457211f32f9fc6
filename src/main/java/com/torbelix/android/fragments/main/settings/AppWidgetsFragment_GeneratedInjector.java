/*
 * Entry point installed in FragmentComponent that exposes one injection method for
 * AppWidgetsFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AppWidgetsFragment.class
)
@GeneratedEntryPoint
public interface AppWidgetsFragment_GeneratedInjector {
  /**
   * The fragment component implements this; callers pass the AppWidgetsFragment to fill.
   */
  void injectAppWidgetsFragment(AppWidgetsFragment appWidgetsFragment);
}
