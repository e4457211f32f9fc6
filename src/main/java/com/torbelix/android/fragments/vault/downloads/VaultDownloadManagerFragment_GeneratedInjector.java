/*
 * Entry point installed in the fragment component. The component supplies
 * injectVaultDownloadManagerFragment, which Hilt_VaultDownloadManagerFragment.inject calls to fill
 * the fragment's injected fields.
 */
package com.torbelix.android.fragments.vault.downloads;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VaultDownloadManagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VaultDownloadManagerFragment_GeneratedInjector {
  void injectVaultDownloadManagerFragment(VaultDownloadManagerFragment vaultDownloadManagerFragment);
}
