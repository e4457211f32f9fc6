/*
 * Supplies ZoneViewModel instances from a single zone repository provider. get resolves the
 * provider on each call, and newInstance wraps the result in a new view model.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZoneViewModel_Factory implements Factory<ZoneViewModel> {
  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public ZoneViewModel_Factory(Provider<ZoneRepository> zoneRepositoryProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  @Override
  public ZoneViewModel get() {
    return newInstance(zoneRepositoryProvider.get());
  }

  public static ZoneViewModel_Factory create(Provider<ZoneRepository> zoneRepositoryProvider) {
    return new ZoneViewModel_Factory(zoneRepositoryProvider);
  }

  /**
   * Takes a repository that is already resolved, so a caller holding one can build the view model
   * without a provider.
   */
  public static ZoneViewModel newInstance(ZoneRepository zoneRepository) {
    return new ZoneViewModel(zoneRepository);
  }
}
