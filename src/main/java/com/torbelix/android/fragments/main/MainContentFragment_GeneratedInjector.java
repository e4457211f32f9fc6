/*
 * Entry point installed in the FragmentComponent through which Hilt injects a MainContentFragment;
 * calling injectMainContentFragment fills that fragment's injected fields from the component.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainContentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MainContentFragment_GeneratedInjector {
  void injectMainContentFragment(MainContentFragment mainContentFragment);
}
