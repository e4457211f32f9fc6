/*
 * Hilt entry point, installed in the fragment component, whose single method lets the component
 * inject the dependencies of a VaultBaseFragment instance.
 */
package com.torbelix.android.fragments.vault;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VaultBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VaultBaseFragment_GeneratedInjector {
  void injectVaultBaseFragment(VaultBaseFragment vaultBaseFragment);
}
