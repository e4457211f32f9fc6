/*
 * Creates AmpTilesViewModel objects from an application Context and an AmpRepository. Both are
 * fetched from providers when get() is called and passed to newInstance, which calls the
 * constructor. The empty ScopeMetadata declares no scope, and the ApplicationContext qualifier
 * marks which Context is injected.
 */
package com.torbelix.android.components.addressbar;

import android.content.Context;

import com.torbelix.android.amp.tiles.data.repository.AmpRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AmpTilesViewModel_Factory implements Factory<AmpTilesViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<AmpRepository> ampRepositoryProvider;

  public AmpTilesViewModel_Factory(Provider<Context> contextProvider,
      Provider<AmpRepository> ampRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ampRepositoryProvider = ampRepositoryProvider;
  }

  @Override
  public AmpTilesViewModel get() {
    // Both providers are read on each call, so every call to get() produces a separate view model.
    return newInstance(contextProvider.get(), ampRepositoryProvider.get());
  }

  public static AmpTilesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AmpRepository> ampRepositoryProvider) {
    return new AmpTilesViewModel_Factory(contextProvider, ampRepositoryProvider);
  }

  public static AmpTilesViewModel newInstance(Context context, AmpRepository ampRepository) {
    return new AmpTilesViewModel(context, ampRepository);
  }
}
