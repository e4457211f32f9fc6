/*
 * Dagger factory that constructs a MessagingRepositoryImpl from a MessagingDao, a
 * TokenRefreshManager and a coroutine dispatcher. The class carries no scope, so every get builds
 * a new repository from freshly fetched dependencies. newInstance is the plain constructor call,
 * used when the arguments are already at hand; create only stores the three providers.
 */
package com.torbelix.android.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier recorded here selects which CoroutineDispatcher binding is supplied
 * through dispatcherProvider, rather than just any dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class MessagingRepositoryImpl_Factory implements Factory<MessagingRepositoryImpl> {
  public final Provider<MessagingDao> messagingDaoProvider;

  public final Provider<TokenRefreshManager> tokenRefreshManagerProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MessagingRepositoryImpl_Factory(Provider<MessagingDao> messagingDaoProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.messagingDaoProvider = messagingDaoProvider;
    this.tokenRefreshManagerProvider = tokenRefreshManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MessagingRepositoryImpl get() {
    return newInstance(messagingDaoProvider.get(), tokenRefreshManagerProvider.get(), dispatcherProvider.get());
  }

  public static MessagingRepositoryImpl_Factory create(Provider<MessagingDao> messagingDaoProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MessagingRepositoryImpl_Factory(messagingDaoProvider, tokenRefreshManagerProvider, dispatcherProvider);
  }

  public static MessagingRepositoryImpl newInstance(MessagingDao messagingDao,
      TokenRefreshManager tokenRefreshManager, CoroutineDispatcher dispatcher) {
    return new MessagingRepositoryImpl(messagingDao, tokenRefreshManager, dispatcher);
  }
}
