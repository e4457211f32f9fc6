/*
 * Entry point installed in the FragmentComponent that lets Hilt inject a SecurityScanFragment;
 * injectSecurityScanFragment populates that fragment's injected fields from the component.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SecurityScanFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SecurityScanFragment_GeneratedInjector {
  void injectSecurityScanFragment(SecurityScanFragment securityScanFragment);
}
