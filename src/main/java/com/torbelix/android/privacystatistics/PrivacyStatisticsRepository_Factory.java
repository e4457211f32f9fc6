/*
 * Produces the privacy statistics repository by calling its constructor with six per-feature
 * statistics DAOs and the preference-props DAO. get resolves every provider in declaration order
 * and passes the results to newInstance, which performs the construction. Unlike the module-based
 * factory, this path makes no null check on the result. The class keeps no built repository, so
 * each get yields a new instance, and the singleton scope named in the metadata is not applied by
 * this class.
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
public final class PrivacyStatisticsRepository_Factory implements Factory<PrivacyStatisticsRepository> {
  // Providers are stored unread, so a DAO is obtained only when get runs.
  public final Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider;

  public final Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider;

  public final Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider;

  public final Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider;

  public final Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider;

  public final Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider;

  // The preference-props DAO comes from a separate repo package and is passed last, after the six
  // statistics DAOs.
  public final Provider<PrefPropsDao> prefPropsDaoProvider;

  // Only stores the seven providers. The parameter order must match create and newInstance, since
  // all three use the same positional layout.
  public PrivacyStatisticsRepository_Factory(Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider,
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
    // Resolves all seven providers on every call. For example, two calls construct two
    // repositories and read each DAO provider twice, which is fourteen provider reads in all.
    return newInstance(adBlockStatisticsDaoProvider.get(), webShieldStatisticsDaoProvider.get(), vpnDataStatisticsDaoProvider.get(), realIpStatisticsDaoProvider.get(), antiFingerprintStatisticsDaoProvider.get(), antiTrackStatisticsDaoProvider.get(), prefPropsDaoProvider.get());
  }

  public static PrivacyStatisticsRepository_Factory create(
      Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider,
      Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider,
      Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider,
      Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider,
      Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider,
      Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider,
      Provider<PrefPropsDao> prefPropsDaoProvider) {
    // Static equivalent of the constructor; it takes the same seven providers in the same order.
    return new PrivacyStatisticsRepository_Factory(adBlockStatisticsDaoProvider, webShieldStatisticsDaoProvider, vpnDataStatisticsDaoProvider, realIpStatisticsDaoProvider, antiFingerprintStatisticsDaoProvider, antiTrackStatisticsDaoProvider, prefPropsDaoProvider);
  }

  public static PrivacyStatisticsRepository newInstance(AdBlockStatisticsDao adBlockStatisticsDao,
      WebShieldStatisticsDao webShieldStatisticsDao, VpnDataStatisticsDao vpnDataStatisticsDao,
      RealIpStatisticsDao realIpStatisticsDao,
      AntiFingerprintStatisticsDao antiFingerprintStatisticsDao,
      AntiTrackStatisticsDao antiTrackStatisticsDao, PrefPropsDao prefPropsDao) {
    // The argument order here must mirror the repository constructor's parameter order exactly,
    // because several of these calls would still compile if two arguments were swapped.
    return new PrivacyStatisticsRepository(adBlockStatisticsDao, webShieldStatisticsDao, vpnDataStatisticsDao, realIpStatisticsDao, antiFingerprintStatisticsDao, antiTrackStatisticsDao, prefPropsDao);
  }
}
