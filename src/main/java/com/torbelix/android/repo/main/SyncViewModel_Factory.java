/*
 * Creates SyncViewModel objects from a BrowserSyncManager, a SyncRepository and a
 * SavedStateHandle, each pulled from its provider when get() runs. Unlike the module-backed
 * factories, it calls the SyncViewModel constructor directly through newInstance. Its scope
 * metadata is empty, so every get() yields a new view model.
 */
package com.torbelix.android.repo.main;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.sync.BrowserSyncManager;
import com.torbelix.android.sync.repo.SyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncViewModel_Factory implements Factory<SyncViewModel> {
  public final Provider<BrowserSyncManager> browserSyncManagerProvider;

  public final Provider<SyncRepository> syncRepositoryProvider;

  /**
   * Resolved on each get() call, so each new view model receives whatever handle the provider
   * returns at that moment.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public SyncViewModel_Factory(Provider<BrowserSyncManager> browserSyncManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.browserSyncManagerProvider = browserSyncManagerProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SyncViewModel get() {
    // Arguments resolve in constructor order: sync manager, then repository, then handle.
    return newInstance(browserSyncManagerProvider.get(), syncRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SyncViewModel_Factory create(Provider<BrowserSyncManager> browserSyncManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SyncViewModel_Factory(browserSyncManagerProvider, syncRepositoryProvider, savedStateHandleProvider);
  }

  public static SyncViewModel newInstance(BrowserSyncManager browserSyncManager,
      SyncRepository syncRepository, SavedStateHandle savedStateHandle) {
    // No null check is needed here, because a constructor call cannot produce null.
    return new SyncViewModel(browserSyncManager, syncRepository, savedStateHandle);
  }
}
