/*
 * Supplies the request manager through Dagger. get() takes a tunneller from the injected provider
 * and passes it to the module's provide method. create wraps a provider in a new factory on each
 * call. The static provideRequestManager lets generated code build a manager from a tunneller it
 * already holds.
 */
package com.torbelix.android.request;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteRequestModule_ProvideRequestManagerFactory implements Factory<RemoteRequestManager> {
  public final Provider<RequestTunneller> requestTunnellerProvider;

  public RemoteRequestModule_ProvideRequestManagerFactory(
      Provider<RequestTunneller> requestTunnellerProvider) {
    this.requestTunnellerProvider = requestTunnellerProvider;
  }

  @Override
  public RemoteRequestManager get() {
    // Each call fetches a tunneller and runs the module method again, because this factory keeps
    // no instance of its own.
    return provideRequestManager(requestTunnellerProvider.get());
  }

  public static RemoteRequestModule_ProvideRequestManagerFactory create(
      Provider<RequestTunneller> requestTunnellerProvider) {
    return new RemoteRequestModule_ProvideRequestManagerFactory(requestTunnellerProvider);
  }

  public static RemoteRequestManager provideRequestManager(RequestTunneller requestTunneller) {
    // checkNotNullFromProvides throws if the module method returns null, so a caller never
    // receives a null manager.
    return Preconditions.checkNotNullFromProvides(RemoteRequestModule.INSTANCE.provideRequestManager(requestTunneller));
  }
}
