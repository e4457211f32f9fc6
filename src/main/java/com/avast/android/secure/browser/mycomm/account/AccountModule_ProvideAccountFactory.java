/*
 * Exposes the account state as a StateFlow of BrowserAccount derived from an AccountManager. get()
 * obtains the manager from its provider and asks the AccountModule object to build the flow from
 * it, rejecting a null result.
 */
package com.avast.android.secure.browser.mycomm.account;

import com.avast.android.core.account.BrowserAccount;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModule_ProvideAccountFactory implements Factory<StateFlow<BrowserAccount>> {
  public final Provider<AccountManager> managerProvider;

  public AccountModule_ProvideAccountFactory(Provider<AccountManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StateFlow<BrowserAccount> get() {
    return provideAccount(managerProvider.get());
  }

  public static AccountModule_ProvideAccountFactory create(
      Provider<AccountManager> managerProvider) {
    return new AccountModule_ProvideAccountFactory(managerProvider);
  }

  public static StateFlow<BrowserAccount> provideAccount(AccountManager manager) {
    // A null flow from AccountModule.provideAccount throws a NullPointerException here instead of
    // being handed on to the caller.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccount(manager));
  }
}
