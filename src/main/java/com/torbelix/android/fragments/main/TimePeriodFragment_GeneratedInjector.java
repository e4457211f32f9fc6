/*
 * Declares the Hilt entry point in the fragment component through which a TimePeriodFragment
 * instance receives its injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = TimePeriodFragment.class
)
@InstallIn(FragmentComponent.class)
public interface TimePeriodFragment_GeneratedInjector {
  void injectTimePeriodFragment(TimePeriodFragment timePeriodFragment);
}
