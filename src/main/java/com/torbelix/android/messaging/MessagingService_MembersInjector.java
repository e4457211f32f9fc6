/*
 * Dagger members injector that writes the messageCenter and clientVM fields of a MessagingService.
 * injectMembers sets both fields from the stored providers, and the static inject methods set one
 * field at a time when callers already hold the values.
 */
package com.torbelix.android.messaging;

import com.torbelix.android.client.model.ClientVM;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  public final Provider<MessageCenter> messageCenterProvider;

  public final Provider<ClientVM> clientVMProvider;

  public MessagingService_MembersInjector(Provider<MessageCenter> messageCenterProvider,
      Provider<ClientVM> clientVMProvider) {
    this.messageCenterProvider = messageCenterProvider;
    this.clientVMProvider = clientVMProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<MessageCenter> messageCenterProvider, Provider<ClientVM> clientVMProvider) {
    return new MessagingService_MembersInjector(messageCenterProvider, clientVMProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // messageCenter receives a Lazy wrapper, so no MessageCenter is obtained until the service
    // first calls get; DoubleCheck makes later get calls return that same instance.
    injectMessageCenter(instance, DoubleCheck.lazy(messageCenterProvider));
    // clientVM, by contrast, is resolved right away, once for each injectMembers call.
    injectClientVM(instance, clientVMProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.messaging.MessagingService.messageCenter")
  public static void injectMessageCenter(MessagingService instance, Lazy<MessageCenter> messageCenter) {
    instance.messageCenter = messageCenter;
  }

  @InjectedFieldSignature("com.torbelix.android.messaging.MessagingService.clientVM")
  public static void injectClientVM(MessagingService instance, ClientVM clientVM) {
    instance.clientVM = clientVM;
  }
}
