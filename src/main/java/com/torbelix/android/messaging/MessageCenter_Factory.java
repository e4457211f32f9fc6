/*
 * Dagger factory that builds a MessageCenter from a MessagingRepository and a
 * MessageHandlerFactory. create only wraps the two providers, and newInstance calls the
 * constructor directly when the arguments are already at hand.
 */
package com.torbelix.android.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageCenter_Factory implements Factory<MessageCenter> {
  public final Provider<MessagingRepository> repositoryProvider;

  public final Provider<MessageHandlerFactory> messageHandlerFactoryProvider;

  public MessageCenter_Factory(Provider<MessagingRepository> repositoryProvider,
      Provider<MessageHandlerFactory> messageHandlerFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.messageHandlerFactoryProvider = messageHandlerFactoryProvider;
  }

  @Override
  public MessageCenter get() {
    // Nothing is cached here: each get asks both providers again and builds a new MessageCenter.
    return newInstance(repositoryProvider.get(), messageHandlerFactoryProvider.get());
  }

  public static MessageCenter_Factory create(Provider<MessagingRepository> repositoryProvider,
      Provider<MessageHandlerFactory> messageHandlerFactoryProvider) {
    return new MessageCenter_Factory(repositoryProvider, messageHandlerFactoryProvider);
  }

  public static MessageCenter newInstance(MessagingRepository repository,
      MessageHandlerFactory messageHandlerFactory) {
    return new MessageCenter(repository, messageHandlerFactory);
  }
}
