/*
 * Entry point installed in the FragmentComponent that lets Hilt inject a
 * PrivacyStatisticsFragment; injectPrivacyStatisticsFragment populates the fragment's injected
 * fields from that component's bindings.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrivacyStatisticsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PrivacyStatisticsFragment_GeneratedInjector {
  void injectPrivacyStatisticsFragment(PrivacyStatisticsFragment privacyStatisticsFragment);
}
