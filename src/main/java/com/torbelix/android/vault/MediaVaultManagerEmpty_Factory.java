/*
 * Creates MediaVaultManagerEmpty objects from an application Context and a MetaFsManager, each
 * taken from its own Provider at the moment get is called. create wraps the two Providers, and
 * newInstance is the plain constructor call that get forwards to.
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
public final class MediaVaultManagerEmpty_Factory implements Factory<MediaVaultManagerEmpty> {
  public final Provider<Context> contextProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public MediaVaultManagerEmpty_Factory(Provider<Context> contextProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.contextProvider = contextProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  @Override
  public MediaVaultManagerEmpty get() {
    // Java evaluates arguments left to right, so the Context Provider is queried before the
    // MetaFsManager Provider.
    return newInstance(contextProvider.get(), metaFsManagerProvider.get());
  }

  public static MediaVaultManagerEmpty_Factory create(Provider<Context> contextProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new MediaVaultManagerEmpty_Factory(contextProvider, metaFsManagerProvider);
  }

  public static MediaVaultManagerEmpty newInstance(Context context, MetaFsManager metaFsManager) {
    return new MediaVaultManagerEmpty(context, metaFsManager);
  }
}
