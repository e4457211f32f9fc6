/*
 * Builds AccountManagerImpl objects for dependency injection. get() asks both providers for their
 * current values and passes them straight to the constructor, so every call yields a new instance.
 * The static create() wraps the two providers into a factory, and newInstance() builds an instance
 * from dependencies the caller has already resolved.
 */
package com.avast.android.secure.browser.mycomm.account;

import com.avast.android.core.app.AppSetup;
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
public final class AccountManagerImpl_Factory implements Factory<AccountManagerImpl> {
  public final Provider<AppSetup> setupProvider;

  public final Provider<LegacyRepository> repositoryProvider;

  public AccountManagerImpl_Factory(Provider<AppSetup> setupProvider,
      Provider<LegacyRepository> repositoryProvider) {
    this.setupProvider = setupProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountManagerImpl get() {
    // Java evaluates arguments left to right, so the setup provider is queried before the
    // repository provider, and nothing is kept between calls.
    return newInstance(setupProvider.get(), repositoryProvider.get());
  }

  public static AccountManagerImpl_Factory create(Provider<AppSetup> setupProvider,
      Provider<LegacyRepository> repositoryProvider) {
    return new AccountManagerImpl_Factory(setupProvider, repositoryProvider);
  }

  public static AccountManagerImpl newInstance(AppSetup setup, LegacyRepository repository) {
    return new AccountManagerImpl(setup, repository);
  }
}
