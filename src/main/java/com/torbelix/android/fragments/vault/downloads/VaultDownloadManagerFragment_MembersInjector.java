/*
 * Fills the injected fields of a VaultDownloadManagerFragment from five providers. The constructor
 * and create only store the providers; nothing is looked up until injectMembers runs. Each call to
 * injectMembers takes one value from each provider. Inherited fields are set through the injectors
 * of the fragment's superclasses, and the fragment's own metaFsRepository field is set through the
 * static injectMetaFsRepository.
 */
package com.torbelix.android.fragments.vault.downloads;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.fragments.vault.VaultBaseFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.metafs.data.MetaFsRepository;
import com.torbelix.android.vault.MediaVaultManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VaultDownloadManagerFragment_MembersInjector implements MembersInjector<VaultDownloadManagerFragment> {
  /**
   * Providers rather than values are held, so each injection fetches its dependencies at that
   * moment.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<MediaVaultManager> mediaVaultManagerProvider;

  public final Provider<MetaFsRepository> metaFsRepositoryProvider;

  public VaultDownloadManagerFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider,
      Provider<MetaFsRepository> metaFsRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.mediaVaultManagerProvider = mediaVaultManagerProvider;
    this.metaFsRepositoryProvider = metaFsRepositoryProvider;
  }

  /**
   * Same as the constructor; no provider is called here.
   */
  public static MembersInjector<VaultDownloadManagerFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider,
      Provider<MetaFsRepository> metaFsRepositoryProvider) {
    return new VaultDownloadManagerFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, metaFsManagerProvider, mediaVaultManagerProvider, metaFsRepositoryProvider);
  }

  @Override
  public void injectMembers(VaultDownloadManagerFragment instance) {
    // Fields are filled from the top of the class chain down: tracked fragment, main fragment,
    // vault base, then this class. Each get() may hand back a shared or a new object, depending on
    // how the type is bound.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    VaultBaseFragment_MembersInjector.injectMetaFsManager(instance, metaFsManagerProvider.get());
    VaultBaseFragment_MembersInjector.injectMediaVaultManager(instance, mediaVaultManagerProvider.get());
    injectMetaFsRepository(instance, metaFsRepositoryProvider.get());
  }

  /**
   * Static and public, so the field can be set on an instance without building this injector. It
   * writes the field directly, so that field cannot be private.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.vault.downloads.VaultDownloadManagerFragment.metaFsRepository")
  public static void injectMetaFsRepository(VaultDownloadManagerFragment instance,
      MetaFsRepository metaFsRepository) {
    instance.metaFsRepository = metaFsRepository;
  }
}
