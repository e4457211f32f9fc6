/*
 * Builds the SecurityScanRepository binding from five repositories: preference props, DNS, zone,
 * antivirus scan and global props. The constructor stores one provider for each, get() resolves
 * all five and passes them to the module's provideSecurityScanRepository, and the result is
 * null-checked before it is returned. The factory caches nothing itself, so every dependency is
 * resolved again on each get().
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.data.repository.AvScanRepository;
import com.torbelix.android.dns.DnsRepository;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.securityscanner.SecurityScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory implements Factory<SecurityScanRepository> {
  /**
   * All five provider fields are final and set once in the constructor, and none is checked for
   * null, so a null provider fails only when get() runs.
   */
  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  /**
   * The DnsRepository factory in this package derives this type from a VpnCenterRepositoryImpl.
   */
  public final Provider<DnsRepository> dnsRepositoryProvider;

  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public final Provider<AvScanRepository> avScanRepositoryProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<DnsRepository> dnsRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<AvScanRepository> avScanRepositoryProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
    this.dnsRepositoryProvider = dnsRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.avScanRepositoryProvider = avScanRepositoryProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  @Override
  public SecurityScanRepository get() {
    // The providers are called in parameter order: prefs, DNS, zone, antivirus, then global. If
    // one throws, the later ones are never requested and the module method is not reached.
    return provideSecurityScanRepository(prefPropsRepositoryProvider.get(), dnsRepositoryProvider.get(), zoneRepositoryProvider.get(), avScanRepositoryProvider.get(), globalPropsRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory create(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<DnsRepository> dnsRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<AvScanRepository> avScanRepositoryProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory(prefPropsRepositoryProvider, dnsRepositoryProvider, zoneRepositoryProvider, avScanRepositoryProvider, globalPropsRepositoryProvider);
  }

  /**
   * Usable directly when all five repositories are already at hand. The parameter order must match
   * the module method's, though the five distinct types let the compiler catch a swap.
   */
  public static SecurityScanRepository provideSecurityScanRepository(
      PrefPropsRepository prefPropsRepository, DnsRepository dnsRepository, ZoneRepository zoneRepository,
      AvScanRepository avScanRepository, GlobalPropsRepository globalPropsRepository) {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideSecurityScanRepository(prefPropsRepository, dnsRepository, zoneRepository, avScanRepository, globalPropsRepository));
  }
}
