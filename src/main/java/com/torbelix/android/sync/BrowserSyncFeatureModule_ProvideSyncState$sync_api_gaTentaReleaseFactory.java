/*
 * Supplies SyncState from
 * BrowserSyncFeatureModule.INSTANCE.provideSyncState$sync_api_gaTentaRelease, which takes no
 * arguments, so the factory holds no fields and create() always returns the same instance from
 * InstanceHolder.
 */
package com.torbelix.android.sync;

import com.torbelix.android.sync.repo.SyncState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory implements Factory<SyncState> {
  @Override
  public SyncState get() {
    return provideSyncState$sync_api_gaTentaRelease();
  }

  public static BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module is turned into a NullPointerException here, so get() never returns
   * null.
   */
  public static SyncState provideSyncState$sync_api_gaTentaRelease() {
    return Preconditions.checkNotNullFromProvides(BrowserSyncFeatureModule.INSTANCE.provideSyncState$sync_api_gaTentaRelease());
  }

  /**
   * INSTANCE is created when this holder class is first touched, which happens on the first
   * create() call.
   */
  public static final class InstanceHolder {
    public static final BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory INSTANCE = new BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory();
  }
}
