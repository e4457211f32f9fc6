/*
 * Declares the method the fragment component exposes to inject a ZoneHistoryFragment.
 * Hilt_ZoneHistoryFragment.inject casts the component to this interface and calls it once.
 */
package com.torbelix.android.fragments.main.history;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ZoneHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ZoneHistoryFragment_GeneratedInjector {
  void injectZoneHistoryFragment(ZoneHistoryFragment zoneHistoryFragment);
}
