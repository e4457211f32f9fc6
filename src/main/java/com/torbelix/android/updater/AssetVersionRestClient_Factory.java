/*
 * A Dagger factory that creates an AssetVersionRestClient from a RemoteRequestManager, which is
 * fetched from its provider on every get. create wires the factory into the graph, and newInstance
 * holds the only constructor call.
 */
package com.torbelix.android.updater;

import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssetVersionRestClient_Factory implements Factory<AssetVersionRestClient> {
  public final Provider<RemoteRequestManager> remoteRequestManagerProvider;

  public AssetVersionRestClient_Factory(
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    this.remoteRequestManagerProvider = remoteRequestManagerProvider;
  }

  @Override
  public AssetVersionRestClient get() {
    // Nothing is cached here, so each get builds a new client. A single shared instance would have
    // to come from a scope applied outside this class.
    return newInstance(remoteRequestManagerProvider.get());
  }

  public static AssetVersionRestClient_Factory create(
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    return new AssetVersionRestClient_Factory(remoteRequestManagerProvider);
  }

  public static AssetVersionRestClient newInstance(RemoteRequestManager remoteRequestManager) {
    return new AssetVersionRestClient(remoteRequestManager);
  }
}
