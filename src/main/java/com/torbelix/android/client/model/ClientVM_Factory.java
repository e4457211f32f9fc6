/*
 * Builds ClientVM objects for Dagger from seven dependencies: the Application, the global props
 * repository, the sync repository, the message center, the account manager, the reward manager and
 * a coroutine dispatcher. The constructor only stores the providers, so no dependency is resolved
 * until get() runs. get() then reads each provider once, in constructor order, and newInstance
 * calls the ClientVM constructor with the values. The metadata marks the binding as Singleton
 * scoped and records the DefaultDispatcher qualifier for a dependency.
 */
package com.torbelix.android.client.model;

import android.app.Application;

import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.torbelix.android.messaging.MessageCenter;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.reward.RewardManager;
import com.torbelix.android.sync.repo.SyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.DefaultDispatcher")
@DaggerGenerated
public final class ClientVM_Factory implements Factory<ClientVM> {
  public final Provider<Application> applicationProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public final Provider<SyncRepository> syncRepositoryProvider;

  public final Provider<MessageCenter> messageCenterProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<RewardManager> rewardManagerProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Holding providers rather than values delays every dependency lookup until a ClientVM is
   * requested, so creating the factory stays cheap. The parameter order here must match create()
   * and newInstance. Adding a dependency means changing the constructor, create(), newInstance and
   * the call in get() together.
   */
  public ClientVM_Factory(Provider<Application> applicationProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<MessageCenter> messageCenterProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RewardManager> rewardManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.messageCenterProvider = messageCenterProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.rewardManagerProvider = rewardManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ClientVM get() {
    // Seven provider lookups happen for every ClientVM built. If any provider throws, no ClientVM
    // is created and later providers are not read.
    return newInstance(applicationProvider.get(), globalPropsRepositoryProvider.get(), syncRepositoryProvider.get(), messageCenterProvider.get(), accountManagerProvider.get(), rewardManagerProvider.get(), dispatcherProvider.get());
  }

  public static ClientVM_Factory create(Provider<Application> applicationProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<MessageCenter> messageCenterProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RewardManager> rewardManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ClientVM_Factory(applicationProvider, globalPropsRepositoryProvider, syncRepositoryProvider, messageCenterProvider, accountManagerProvider, rewardManagerProvider, dispatcherProvider);
  }

  /**
   * Static, so callers that already hold plain values can build a ClientVM without wrapping them
   * in providers. It adds no checks of its own and passes the arguments straight to the
   * constructor in the same order.
   */
  public static ClientVM newInstance(Application application,
      GlobalPropsRepository globalPropsRepository, SyncRepository syncRepository,
      MessageCenter messageCenter, AccountManager accountManager, RewardManager rewardManager,
      CoroutineDispatcher dispatcher) {
    return new ClientVM(application, globalPropsRepository, syncRepository, messageCenter, accountManager, rewardManager, dispatcher);
  }
}
