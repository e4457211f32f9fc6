/*
 * Supplies BrowserConnection objects to Dagger. get resolves a VpnFeatureManager from the held
 * provider and passes it to newInstance, which calls the constructor. The empty ScopeMetadata
 * marks the binding as unscoped, so each get call builds a new BrowserConnection.
 */
package com.torbelix.android.logic.browser;

import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserConnection_Factory implements Factory<BrowserConnection> {
  /**
   * Queried on every get call rather than once at construction, so each new BrowserConnection
   * receives whatever manager the provider returns at that moment.
   */
  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public BrowserConnection_Factory(Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
  }

  @Override
  public BrowserConnection get() {
    return newInstance(vpnFeatureManagerProvider.get());
  }

  /**
   * Only wraps the provider; no manager is resolved until get runs.
   */
  public static BrowserConnection_Factory create(Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    return new BrowserConnection_Factory(vpnFeatureManagerProvider);
  }

  /**
   * Builds directly from an already resolved manager, without going through any provider.
   */
  public static BrowserConnection newInstance(VpnFeatureManager vpnFeatureManager) {
    return new BrowserConnection(vpnFeatureManager);
  }
}
