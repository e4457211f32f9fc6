/*
 * Entry point in the fragment component. Its injectVaultDownloadSettingsFragment is called from
 * Hilt_VaultDownloadSettingsFragment.inject to set the fragment's injected fields during attach.
 */
package com.torbelix.android.fragments.vault.downloads;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VaultDownloadSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VaultDownloadSettingsFragment_GeneratedInjector {
  void injectVaultDownloadSettingsFragment(
      VaultDownloadSettingsFragment vaultDownloadSettingsFragment);
}
