/*
 * Supplies the request tunneller through Dagger. The binding has no dependencies, so get() just
 * delegates to the module's provide method. create hands back one shared factory instead of
 * building a new one.
 */
package com.torbelix.android.request;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RequestTunnellerModule_ProvideRequestTunnellerFactory implements Factory<RequestTunneller> {
  public RequestTunnellerModule_ProvideRequestTunnellerFactory() {
  }

  @Override
  public RequestTunneller get() {
    return provideRequestTunneller();
  }

  public static RequestTunnellerModule_ProvideRequestTunnellerFactory create() {
    // Every call returns the same factory. The holder class is initialized the first time INSTANCE
    // is read.
    return InstanceHolder.INSTANCE;
  }

  public static RequestTunneller provideRequestTunneller() {
    // Throws rather than returning null if the module yields null.
    return Preconditions.checkNotNullFromProvides(RequestTunnellerModule.INSTANCE.provideRequestTunneller());
  }

  public static final class InstanceHolder {
    public static final RequestTunnellerModule_ProvideRequestTunnellerFactory INSTANCE = new RequestTunnellerModule_ProvideRequestTunnellerFactory();
  }
}
