/*
 * An entry-point interface installed in the fragment component. Code holding the component casts
 * it to this type and passes a LocationSelectorFragment in to have its fields filled.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationSelectorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationSelectorFragment_GeneratedInjector {
  void injectLocationSelectorFragment(LocationSelectorFragment locationSelectorFragment);
}
