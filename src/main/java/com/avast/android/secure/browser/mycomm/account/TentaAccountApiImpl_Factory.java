/*
 * Creates TentaAccountApiImpl objects from a LegacyRepository provider. get() resolves the
 * repository anew and calls the constructor each time, while newInstance() accepts a repository
 * the caller already holds.
 */
package com.avast.android.secure.browser.mycomm.account;

import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TentaAccountApiImpl_Factory implements Factory<TentaAccountApiImpl> {
  public final Provider<LegacyRepository> repositoryProvider;

  public TentaAccountApiImpl_Factory(Provider<LegacyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TentaAccountApiImpl get() {
    // No instance is cached here, so two get() calls give two distinct TentaAccountApiImpl
    // objects.
    return newInstance(repositoryProvider.get());
  }

  public static TentaAccountApiImpl_Factory create(
      Provider<LegacyRepository> repositoryProvider) {
    return new TentaAccountApiImpl_Factory(repositoryProvider);
  }

  public static TentaAccountApiImpl newInstance(LegacyRepository repository) {
    return new TentaAccountApiImpl(repository);
  }
}
