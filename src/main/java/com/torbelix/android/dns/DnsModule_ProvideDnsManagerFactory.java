/*
 * Supplies the DnsManager for dependency injection by pulling a default DNS id and a DnsRepository
 * from their providers and handing them to DnsModule.provideDnsManager. The Long dependency
 * carries the DefaultDnsId qualifier.
 */
package com.torbelix.android.dns;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.DefaultDnsId")
@DaggerGenerated
public final class DnsModule_ProvideDnsManagerFactory implements Factory<DnsManager> {
  public final Provider<Long> defaultDnsIdProvider;

  public final Provider<DnsRepository> dnsRepositoryProvider;

  public DnsModule_ProvideDnsManagerFactory(Provider<Long> defaultDnsIdProvider,
      Provider<DnsRepository> dnsRepositoryProvider) {
    this.defaultDnsIdProvider = defaultDnsIdProvider;
    this.dnsRepositoryProvider = dnsRepositoryProvider;
  }

  @Override
  public DnsManager get() {
    // Each call reads both providers afresh and builds a new manager, since this class keeps no
    // instance itself. A null Long from the id provider would throw NullPointerException when it
    // is unboxed into the long parameter.
    return provideDnsManager(defaultDnsIdProvider.get(), dnsRepositoryProvider.get());
  }

  public static DnsModule_ProvideDnsManagerFactory create(Provider<Long> defaultDnsIdProvider,
      Provider<DnsRepository> dnsRepositoryProvider) {
    return new DnsModule_ProvideDnsManagerFactory(defaultDnsIdProvider, dnsRepositoryProvider);
  }

  public static DnsManager provideDnsManager(long defaultDnsId, DnsRepository dnsRepository) {
    // Throws instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(DnsModule.INSTANCE.provideDnsManager(defaultDnsId, dnsRepository));
  }
}
