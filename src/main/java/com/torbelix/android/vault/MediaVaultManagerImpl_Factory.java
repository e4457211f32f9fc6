/*
 * Creates MediaVaultManagerImpl objects: get resolves a Context and a MetaFsManager from their
 * Providers and hands them to newInstance, which calls the constructor directly. Nothing is
 * cached, so each get builds a new MediaVaultManagerImpl.
 */
package com.torbelix.android.vault;

import android.content.Context;

import com.torbelix.android.metafs.data.MetaFsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MediaVaultManagerImpl_Factory implements Factory<MediaVaultManagerImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public MediaVaultManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.contextProvider = contextProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  @Override
  public MediaVaultManagerImpl get() {
    // Both dependencies are resolved anew per call; an exception from either Provider leaves get
    // before any construction happens.
    return newInstance(contextProvider.get(), metaFsManagerProvider.get());
  }

  public static MediaVaultManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new MediaVaultManagerImpl_Factory(contextProvider, metaFsManagerProvider);
  }

  public static MediaVaultManagerImpl newInstance(Context context, MetaFsManager metaFsManager) {
    return new MediaVaultManagerImpl(context, metaFsManager);
  }
}
