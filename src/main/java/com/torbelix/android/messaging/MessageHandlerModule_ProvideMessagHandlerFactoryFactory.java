/*
 * Dagger factory with no inputs that gets a MessageHandlerFactory from
 * MessageHandlerModule.INSTANCE; one shared factory object is kept in the nested holder class.
 */
package com.torbelix.android.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageHandlerModule_ProvideMessagHandlerFactoryFactory implements Factory<MessageHandlerFactory> {
  @Override
  public MessageHandlerFactory get() {
    return provideMessagHandlerFactory();
  }

  public static MessageHandlerModule_ProvideMessagHandlerFactoryFactory create() {
    // The holder class creates its single instance when it is first loaded, so every create call
    // returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static MessageHandlerFactory provideMessagHandlerFactory() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null handler factory.
    return Preconditions.checkNotNullFromProvides(MessageHandlerModule.INSTANCE.provideMessagHandlerFactory());
  }

  public static final class InstanceHolder {
    public static final MessageHandlerModule_ProvideMessagHandlerFactoryFactory INSTANCE = new MessageHandlerModule_ProvideMessagHandlerFactoryFactory();
  }
}
