/*
 * Supplies the AccountManager bound by the AccountModuleTenta singleton object instead of calling
 * a constructor directly. get() resolves the AppSetup and LegacyRepository providers and hands
 * both to the module's provideAccountManager method, whose result must not be null. The scope
 * metadata names Singleton, yet this class holds no instance itself, so every get() calls the
 * module again.
 */
package com.avast.android.secure.browser.mycomm.account;

import com.avast.android.core.app.AppSetup;
import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleTenta_ProvideAccountManagerFactory implements Factory<AccountManager> {
  public final Provider<AppSetup> setupProvider;

  public final Provider<LegacyRepository> repositoryProvider;

  public AccountModuleTenta_ProvideAccountManagerFactory(Provider<AppSetup> setupProvider,
      Provider<LegacyRepository> repositoryProvider) {
    this.setupProvider = setupProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(setupProvider.get(), repositoryProvider.get());
  }

  public static AccountModuleTenta_ProvideAccountManagerFactory create(
      Provider<AppSetup> setupProvider, Provider<LegacyRepository> repositoryProvider) {
    return new AccountModuleTenta_ProvideAccountManagerFactory(setupProvider, repositoryProvider);
  }

  public static AccountManager provideAccountManager(AppSetup setup, LegacyRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null manager never reaches the code that asked for it.
    return Preconditions.checkNotNullFromProvides(AccountModuleTenta.INSTANCE.provideAccountManager(setup, repository));
  }
}
