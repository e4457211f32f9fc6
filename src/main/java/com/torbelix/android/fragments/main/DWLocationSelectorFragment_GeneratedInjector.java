/*
 * Declares the method Hilt's fragment component implements to fill a DWLocationSelectorFragment's
 * injected fields. The component is cast to this interface, and the call runs the fragment's
 * members injector.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DWLocationSelectorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DWLocationSelectorFragment_GeneratedInjector {
  void injectDWLocationSelectorFragment(DWLocationSelectorFragment dWLocationSelectorFragment);
}
