/*
 * Produces the privacy statistics repository from six per-feature statistics DAOs (ad blocking,
 * web shield, VPN data, real IP, anti-fingerprint and anti-tracking) and the preference-props DAO.
 * The repository is built by handing these DAOs to the module's provider method. get resolves each
 * provider once, in constructor order, and passes the results to the static
 * providePrivacyStatisticsRepository. That method calls the module's shared INSTANCE and rejects a
 * null result. The class holds no built repository, so each get calls the module again.
 */
package com.torbelix.android.privacystatistics;

import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao;
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao;
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao;
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao;
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao;
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao;
import com.torbelix.android.repo.props.dao.PrefPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory implements Factory<PrivacyStatisticsRepository> {
  // Each of the seven providers is stored unread, so building this factory creates no DAO.
  public final Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider;

  public final Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider;

  public final Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider;

  public final Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider;

  public final Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider;

  public final Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider;

  // The preference-props DAO comes from a separate repo package, not from the statistics packages.
  public final Provider<PrefPropsDao> prefPropsDaoProvider;

  // The seven parameters are positional. Their order must stay aligned with create, get and the
  // module method, because they share one layout and several are easy to swap when edited.
  public PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory(
      Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider,
      Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider,
      Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider,
      Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider,
      Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider,
      Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider,
      Provider<PrefPropsDao> prefPropsDaoProvider) {
    this.adBlockStatisticsDaoProvider = adBlockStatisticsDaoProvider;
    this.webShieldStatisticsDaoProvider = webShieldStatisticsDaoProvider;
    this.vpnDataStatisticsDaoProvider = vpnDataStatisticsDaoProvider;
    this.realIpStatisticsDaoProvider = realIpStatisticsDaoProvider;
    this.antiFingerprintStatisticsDaoProvider = antiFingerprintStatisticsDaoProvider;
    this.antiTrackStatisticsDaoProvider = antiTrackStatisticsDaoProvider;
    this.prefPropsDaoProvider = prefPropsDaoProvider;
  }

  @Override
  public PrivacyStatisticsRepository get() {
    // Providers are read left to right. If one of them throws, the later DAOs are never requested
    // and no repository is built.
    return providePrivacyStatisticsRepository(adBlockStatisticsDaoProvider.get(), webShieldStatisticsDaoProvider.get(), vpnDataStatisticsDaoProvider.get(), realIpStatisticsDaoProvider.get(), antiFingerprintStatisticsDaoProvider.get(), antiTrackStatisticsDaoProvider.get(), prefPropsDaoProvider.get());
  }

  public static PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory create(
      Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider,
      Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider,
      Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider,
      Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider,
      Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider,
      Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider,
      Provider<PrefPropsDao> prefPropsDaoProvider) {
    // Same as the constructor; it takes the same seven providers in the same order.
    return new PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory(adBlockStatisticsDaoProvider, webShieldStatisticsDaoProvider, vpnDataStatisticsDaoProvider, realIpStatisticsDaoProvider, antiFingerprintStatisticsDaoProvider, antiTrackStatisticsDaoProvider, prefPropsDaoProvider);
  }

  // Calls the module with already resolved DAOs, bypassing the providers.
  public static PrivacyStatisticsRepository providePrivacyStatisticsRepository(
      AdBlockStatisticsDao adBlockStatisticsDao, WebShieldStatisticsDao webShieldStatisticsDao,
      VpnDataStatisticsDao vpnDataStatisticsDao, RealIpStatisticsDao realIpStatisticsDao,
      AntiFingerprintStatisticsDao antiFingerprintStatisticsDao,
      AntiTrackStatisticsDao antiTrackStatisticsDao, PrefPropsDao prefPropsDao) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(PrivacyStatisticsRepositoryModule.INSTANCE.providePrivacyStatisticsRepository(adBlockStatisticsDao, webShieldStatisticsDao, vpnDataStatisticsDao, realIpStatisticsDao, antiFingerprintStatisticsDao, antiTrackStatisticsDao, prefPropsDao));
  }
}
