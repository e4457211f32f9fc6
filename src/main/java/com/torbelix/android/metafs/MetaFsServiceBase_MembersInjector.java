/*
 * Fills three fields of a MetaFsServiceBase: its repository, its manager and its download task
 * factory. The values come from providers handed to the constructor or to create(). injectMembers
 * takes one value from each provider per call and writes it through the matching static setter.
 * The setters can also be called alone to set a single field.
 */
package com.torbelix.android.metafs;

import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.metafs.data.MetaFsRepository;
import com.torbelix.android.metafs.util.DownloadTaskFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaFsServiceBase_MembersInjector implements MembersInjector<MetaFsServiceBase> {
  public final Provider<MetaFsRepository> metaFsRepositoryProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<DownloadTaskFactory> downloadTaskFactoryProvider;

  public MetaFsServiceBase_MembersInjector(Provider<MetaFsRepository> metaFsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<DownloadTaskFactory> downloadTaskFactoryProvider) {
    this.metaFsRepositoryProvider = metaFsRepositoryProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.downloadTaskFactoryProvider = downloadTaskFactoryProvider;
  }

  public static MembersInjector<MetaFsServiceBase> create(
      Provider<MetaFsRepository> metaFsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<DownloadTaskFactory> downloadTaskFactoryProvider) {
    return new MetaFsServiceBase_MembersInjector(metaFsRepositoryProvider, metaFsManagerProvider, downloadTaskFactoryProvider);
  }

  @Override
  public void injectMembers(MetaFsServiceBase instance) {
    // Fields are set in a fixed order: repository, then manager, then task factory. If a provider
    // throws, the fields after it stay unset on this instance.
    injectMetaFsRepository(instance, metaFsRepositoryProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
    injectDownloadTaskFactory(instance, downloadTaskFactoryProvider.get());
  }

  // The annotation names the MetaFsServiceBase field this setter writes. The setter assigns the
  // field directly, so that field must be reachable from this package, and null is stored without
  // any check.
  @InjectedFieldSignature("com.torbelix.android.metafs.MetaFsServiceBase.metaFsRepository")
  public static void injectMetaFsRepository(MetaFsServiceBase instance,
      MetaFsRepository metaFsRepository) {
    instance.metaFsRepository = metaFsRepository;
  }

  @InjectedFieldSignature("com.torbelix.android.metafs.MetaFsServiceBase.metaFsManager")
  public static void injectMetaFsManager(MetaFsServiceBase instance, MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }

  @InjectedFieldSignature("com.torbelix.android.metafs.MetaFsServiceBase.downloadTaskFactory")
  public static void injectDownloadTaskFactory(MetaFsServiceBase instance,
      DownloadTaskFactory downloadTaskFactory) {
    instance.downloadTaskFactory = downloadTaskFactory;
  }
}
