/*
 * Dagger members injector for VaultBaseFragment. It holds one provider per dependency, and
 * injectMembers fetches a value from each and stores it in the fragment's fields. The analytics
 * manager and client view model are set through the superclasses' injectors. MetaFsManager and
 * MediaVaultManager are written directly by the static helpers here.
 */
package com.torbelix.android.fragments.vault;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.vault.MediaVaultManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VaultBaseFragment_MembersInjector implements MembersInjector<VaultBaseFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<MediaVaultManager> mediaVaultManagerProvider;

  public VaultBaseFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.mediaVaultManagerProvider = mediaVaultManagerProvider;
  }

  // Static factory used by the component; it only wraps the four providers, so nothing is fetched
  // until injectMembers runs.
  public static MembersInjector<VaultBaseFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    return new VaultBaseFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, metaFsManagerProvider, mediaVaultManagerProvider);
  }

  @Override
  public void injectMembers(VaultBaseFragment instance) {
    // Superclass fields are set first through their own injectors, then this class's two fields;
    // each provider's get is called once per injection.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
    injectMediaVaultManager(instance, mediaVaultManagerProvider.get());
  }

  // Assigns the field directly, so the field must be reachable from this package; the annotation
  // records which field is targeted.
  @InjectedFieldSignature("com.torbelix.android.fragments.vault.VaultBaseFragment.metaFsManager")
  public static void injectMetaFsManager(VaultBaseFragment instance, MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.vault.VaultBaseFragment.mediaVaultManager")
  public static void injectMediaVaultManager(VaultBaseFragment instance,
      MediaVaultManager mediaVaultManager) {
    instance.mediaVaultManager = mediaVaultManager;
  }
}
