/*
 * Declares the entry point in the fragment component that Hilt_SpeedDialEditorFragment casts its
 * component to for injecting a SpeedDialEditorFragment.
 */
package com.torbelix.android.fragments.main.bookmark;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpeedDialEditorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SpeedDialEditorFragment_GeneratedInjector {
  void injectSpeedDialEditorFragment(SpeedDialEditorFragment speedDialEditorFragment);
}
