/*
 * Declares the fragment-component entry point that Hilt_CmPageFragment.inject uses to inject a
 * CmPageFragment's members.
 */
package com.torbelix.android.fragments.main.cm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CmPageFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CmPageFragment_GeneratedInjector {
  void injectCmPageFragment(CmPageFragment cmPageFragment);
}
