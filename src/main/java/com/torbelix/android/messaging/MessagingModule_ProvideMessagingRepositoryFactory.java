/*
 * Dagger factory that gets a MessagingRepository by passing a MessagingDao and a
 * TokenRefreshManager to MessagingModule.INSTANCE. get reads both providers and forwards them to
 * the static provideMessagingRepository, which other Dagger code can also call directly with ready
 * instances.
 */
package com.torbelix.android.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideMessagingRepositoryFactory implements Factory<MessagingRepository> {
  public final Provider<MessagingDao> messagingDaoProvider;

  public final Provider<TokenRefreshManager> tokenRefreshManagerProvider;

  public MessagingModule_ProvideMessagingRepositoryFactory(
      Provider<MessagingDao> messagingDaoProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider) {
    this.messagingDaoProvider = messagingDaoProvider;
    this.tokenRefreshManagerProvider = tokenRefreshManagerProvider;
  }

  @Override
  public MessagingRepository get() {
    // This class caches nothing, so each get asks both providers again before calling the module.
    return provideMessagingRepository(messagingDaoProvider.get(), tokenRefreshManagerProvider.get());
  }

  public static MessagingModule_ProvideMessagingRepositoryFactory create(
      Provider<MessagingDao> messagingDaoProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider) {
    return new MessagingModule_ProvideMessagingRepositoryFactory(messagingDaoProvider, tokenRefreshManagerProvider);
  }

  public static MessagingRepository provideMessagingRepository(MessagingDao messagingDao,
      TokenRefreshManager tokenRefreshManager) {
    // A null result from the module method makes checkNotNullFromProvides throw, so a missing
    // repository fails at injection time and not later.
    return Preconditions.checkNotNullFromProvides(MessagingModule.INSTANCE.provideMessagingRepository(messagingDao, tokenRefreshManager));
  }
}
