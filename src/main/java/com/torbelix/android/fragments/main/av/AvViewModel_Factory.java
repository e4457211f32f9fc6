/*
 * Creates AvViewModel objects from an AvScanRepository provider. get() asks the provider for a
 * repository on every call and passes it to newInstance(), which only calls the constructor. The
 * factory keeps no view model, so each get() returns a new one.
 */
package com.torbelix.android.fragments.main.av;

import com.torbelix.android.data.repository.AvScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AvViewModel_Factory implements Factory<AvViewModel> {
  public final Provider<AvScanRepository> avScanRepositoryProvider;

  public AvViewModel_Factory(Provider<AvScanRepository> avScanRepositoryProvider) {
    this.avScanRepositoryProvider = avScanRepositoryProvider;
  }

  @Override
  public AvViewModel get() {
    // A provider that throws here stops creation before the AvViewModel constructor runs.
    return newInstance(avScanRepositoryProvider.get());
  }

  public static AvViewModel_Factory create(Provider<AvScanRepository> avScanRepositoryProvider) {
    return new AvViewModel_Factory(avScanRepositoryProvider);
  }

  public static AvViewModel newInstance(AvScanRepository avScanRepository) {
    return new AvViewModel(avScanRepository);
  }
}
