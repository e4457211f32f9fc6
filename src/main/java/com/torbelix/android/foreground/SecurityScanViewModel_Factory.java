/*
 * Builds SecurityScanViewModel instances for injection from six providers: SavedStateHandle,
 * MimicVpnRepository, AvScanRepository, AvManager, SecurityScanRepository and SecurityScanManager.
 * The constructor and create only store the providers. get resolves each provider once per call
 * and hands the values to newInstance, which calls the view model constructor with the same
 * argument order.
 */
package com.torbelix.android.foreground;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.data.repository.AvScanRepository;
import com.torbelix.android.engine.AvManager;
import com.torbelix.android.repo.main.MimicVpnRepository;
import com.torbelix.android.securityscanner.SecurityScanManager;
import com.torbelix.android.securityscanner.SecurityScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SecurityScanViewModel_Factory implements Factory<SecurityScanViewModel> {
  /**
   * Each provider field is final and is read only by get, once per construction.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<MimicVpnRepository> mimicVpnRepositoryProvider;

  public final Provider<AvScanRepository> avScanRepositoryProvider;

  public final Provider<AvManager> avManagerProvider;

  public final Provider<SecurityScanRepository> securityScanRepositoryProvider;

  public final Provider<SecurityScanManager> securityScanManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs.
   */
  public SecurityScanViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider,
      Provider<AvScanRepository> avScanRepositoryProvider,
      Provider<AvManager> avManagerProvider,
      Provider<SecurityScanRepository> securityScanRepositoryProvider,
      Provider<SecurityScanManager> securityScanManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mimicVpnRepositoryProvider = mimicVpnRepositoryProvider;
    this.avScanRepositoryProvider = avScanRepositoryProvider;
    this.avManagerProvider = avManagerProvider;
    this.securityScanRepositoryProvider = securityScanRepositoryProvider;
    this.securityScanManagerProvider = securityScanManagerProvider;
  }

  @Override
  public SecurityScanViewModel get() {
    // Providers are resolved left to right on every call, and a new view model is returned each
    // time. If any provider throws, construction stops before the view model exists, and providers
    // later in the list are not called.
    return newInstance(savedStateHandleProvider.get(), mimicVpnRepositoryProvider.get(), avScanRepositoryProvider.get(), avManagerProvider.get(), securityScanRepositoryProvider.get(), securityScanManagerProvider.get());
  }

  /**
   * Static entry point equal to the constructor, taking the same six providers in the same order.
   */
  public static SecurityScanViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider,
      Provider<AvScanRepository> avScanRepositoryProvider, Provider<AvManager> avManagerProvider,
      Provider<SecurityScanRepository> securityScanRepositoryProvider,
      Provider<SecurityScanManager> securityScanManagerProvider) {
    return new SecurityScanViewModel_Factory(savedStateHandleProvider, mimicVpnRepositoryProvider, avScanRepositoryProvider, avManagerProvider, securityScanRepositoryProvider, securityScanManagerProvider);
  }

  /**
   * Argument order mirrors the view model constructor. Since all six types differ, reordering one
   * side fails to compile rather than silently swapping values.
   */
  public static SecurityScanViewModel newInstance(SavedStateHandle savedStateHandle,
      MimicVpnRepository mimicVpnRepository, AvScanRepository avScanRepository,
      AvManager avManager, SecurityScanRepository securityScanRepository,
      SecurityScanManager securityScanManager) {
    return new SecurityScanViewModel(savedStateHandle, mimicVpnRepository, avScanRepository, avManager, securityScanRepository, securityScanManager);
  }
}
