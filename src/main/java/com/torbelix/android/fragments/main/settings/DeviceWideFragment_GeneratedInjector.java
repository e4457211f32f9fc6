/*
 * Entry point installed in FragmentComponent that exposes one method for injecting a
 * DeviceWideFragment.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DeviceWideFragment.class
)
@GeneratedEntryPoint
public interface DeviceWideFragment_GeneratedInjector {
  /**
   * The fragment component implements this; callers pass the DeviceWideFragment to fill.
   */
  void injectDeviceWideFragment(DeviceWideFragment deviceWideFragment);
}
