/*
 * Declares the entry point in the fragment component that Hilt_CmVpn1Fragment.inject uses to
 * inject a CmVpn1Fragment.
 */
package com.torbelix.android.fragments.main.cm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CmVpn1Fragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CmVpn1Fragment_GeneratedInjector {
  void injectCmVpn1Fragment(CmVpn1Fragment cmVpn1Fragment);
}
