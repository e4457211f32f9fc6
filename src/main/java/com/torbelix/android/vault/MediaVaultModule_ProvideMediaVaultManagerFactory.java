/*
 * Supplies the MediaVaultManager type by calling provideMediaVaultManager on the MediaVaultModule
 * singleton object with a Context and a MetaFsManager. Which concrete manager comes back is
 * decided inside that module method, not here. Singleton scope appears only in metadata; this
 * factory calls the module method again on each get.
 */
package com.torbelix.android.vault;

import android.content.Context;

import com.torbelix.android.metafs.data.MetaFsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MediaVaultModule_ProvideMediaVaultManagerFactory implements Factory<MediaVaultManager> {
  public final Provider<Context> contextProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public MediaVaultModule_ProvideMediaVaultManagerFactory(Provider<Context> contextProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.contextProvider = contextProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  @Override
  public MediaVaultManager get() {
    // Both Providers are queried per call, Context first, and their results passed straight
    // through.
    return provideMediaVaultManager(contextProvider.get(), metaFsManagerProvider.get());
  }

  public static MediaVaultModule_ProvideMediaVaultManagerFactory create(
      Provider<Context> contextProvider, Provider<MetaFsManager> metaFsManagerProvider) {
    return new MediaVaultModule_ProvideMediaVaultManagerFactory(contextProvider, metaFsManagerProvider);
  }

  public static MediaVaultManager provideMediaVaultManager(Context context,
      MetaFsManager metaFsManager) {
    // INSTANCE is the module's single object; a null return from its method throws here instead of
    // reaching dependents.
    return Preconditions.checkNotNullFromProvides(MediaVaultModule.INSTANCE.provideMediaVaultManager(context, metaFsManager));
  }
}
