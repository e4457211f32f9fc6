/*
 * Supplies the BrowserSyncManager binding for Dagger: get() resolves a SyncState and a
 * SyncRepository from their providers and hands them to
 * BrowserSyncFeatureModule.INSTANCE.provideSyncManager$sync_api_gaTentaRelease. create() stores
 * the providers, get() pulls fresh values on each call, and the static method wraps the module
 * call in a non-null check.
 */
package com.torbelix.android.sync;

import com.torbelix.android.sync.repo.SyncRepository;
import com.torbelix.android.sync.repo.SyncState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory keeps no result between calls; the Singleton scope recorded here changes nothing
 * inside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory implements Factory<BrowserSyncManager> {
  public final Provider<SyncState> syncStateProvider;

  public final Provider<SyncRepository> syncRepositoryProvider;

  public BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory(
      Provider<SyncState> syncStateProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    this.syncStateProvider = syncStateProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override
  public BrowserSyncManager get() {
    // Java evaluates arguments left to right, so syncStateProvider.get() runs before
    // syncRepositoryProvider.get(), and any work done while building the SyncState happens first.
    return provideSyncManager$sync_api_gaTentaRelease(syncStateProvider.get(), syncRepositoryProvider.get());
  }

  public static BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory create(
      Provider<SyncState> syncStateProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    return new BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory(syncStateProvider, syncRepositoryProvider);
  }

  public static BrowserSyncManager provideSyncManager$sync_api_gaTentaRelease(SyncState syncState,
      SyncRepository syncRepository) {
    return Preconditions.checkNotNullFromProvides(BrowserSyncFeatureModule.INSTANCE.provideSyncManager$sync_api_gaTentaRelease(syncState, syncRepository));
  }
}
