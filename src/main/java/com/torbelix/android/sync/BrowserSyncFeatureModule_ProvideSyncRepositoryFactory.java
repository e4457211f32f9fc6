/*
 * Supplies the SyncRepository from BrowserSyncFeatureModule.INSTANCE.provideSyncRepository, which
 * needs no inputs, so the factory is stateless and create() hands out one shared instance.
 */
package com.torbelix.android.sync;

import com.torbelix.android.sync.repo.SyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BrowserSyncFeatureModule_ProvideSyncRepositoryFactory implements Factory<SyncRepository> {
  @Override
  public SyncRepository get() {
    return provideSyncRepository();
  }

  public static BrowserSyncFeatureModule_ProvideSyncRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncRepository provideSyncRepository() {
    return Preconditions.checkNotNullFromProvides(BrowserSyncFeatureModule.INSTANCE.provideSyncRepository());
  }

  /**
   * Nested-class initialization makes the JVM build INSTANCE lazily on the first create() call and
   * exactly once, without explicit locking.
   */
  public static final class InstanceHolder {
    public static final BrowserSyncFeatureModule_ProvideSyncRepositoryFactory INSTANCE = new BrowserSyncFeatureModule_ProvideSyncRepositoryFactory();
  }
}
