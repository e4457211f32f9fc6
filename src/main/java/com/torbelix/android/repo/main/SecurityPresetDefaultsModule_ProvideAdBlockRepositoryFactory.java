/*
 * Builds the AdBlockRepository binding by passing a ZoneRepository, fetched from its provider on
 * each get(), to the module's provideAdBlockRepository and rejecting a null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.adblock.AdBlockRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory implements Factory<AdBlockRepository> {
  /**
   * Resolved only inside get(), so creating this factory does not build the ZoneRepository.
   */
  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory(
      Provider<ZoneRepository> zoneRepositoryProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  @Override
  public AdBlockRepository get() {
    // The factory keeps no instance, so any single-instance behaviour recorded in the scope
    // metadata has to come from whatever wraps this factory.
    return provideAdBlockRepository(zoneRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory create(
      Provider<ZoneRepository> zoneRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory(zoneRepositoryProvider);
  }

  public static AdBlockRepository provideAdBlockRepository(ZoneRepository zoneRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideAdBlockRepository(zoneRepository));
  }
}
