/*
 * Constructs OfferManagerImpl objects: get() fetches a LegacyRepository from the stored provider
 * and newInstance passes it straight to the constructor, so the static newInstance can also be
 * called directly with a repository already in hand.
 */
package com.avast.android.secure.browser.billing.offers;

import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded and no instance is kept, so each get() builds a new OfferManagerImpl.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfferManagerImpl_Factory implements Factory<OfferManagerImpl> {
  public final Provider<LegacyRepository> legacyRepositoryProvider;

  public OfferManagerImpl_Factory(Provider<LegacyRepository> legacyRepositoryProvider) {
    this.legacyRepositoryProvider = legacyRepositoryProvider;
  }

  @Override
  public OfferManagerImpl get() {
    return newInstance(legacyRepositoryProvider.get());
  }

  public static OfferManagerImpl_Factory create(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    return new OfferManagerImpl_Factory(legacyRepositoryProvider);
  }

  public static OfferManagerImpl newInstance(LegacyRepository legacyRepository) {
    return new OfferManagerImpl(legacyRepository);
  }
}
