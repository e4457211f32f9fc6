/*
 * Hilt entry point in the fragment component that exposes one method through which the component
 * injects a VaultMainFragment's dependencies.
 */
package com.torbelix.android.fragments.vault;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VaultMainFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VaultMainFragment_GeneratedInjector {
  void injectVaultMainFragment(VaultMainFragment vaultMainFragment);
}
