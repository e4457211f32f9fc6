/*
 * Provides app-wide singletons for Hilt's SingletonComponent. These include session-derived token
 * and pro-status values from ClientVM, the last-active zone id from global props, and fixed
 * defaults. It also binds implementations of the scan, web-shield, ad-block, DNS and device-wide
 * interfaces. Several interfaces are satisfied by returning an already injected object,
 * ZoneRepository or VpnCenterRepositoryImpl, so one instance backs several bindings. The
 * security-scan binding is an anonymous adapter that forwards each call to ZoneRepository,
 * DnsRepository, preference stores or static helpers, and reads toggles through getters at access
 * time instead of caching them.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.adblock.AdBlockRepository
import com.torbelix.android.adblock.DefaultAdBlockProfile
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsRepository
import com.torbelix.android.favicons.FaviconCache
import com.torbelix.android.jobs.NotificationProvider
import com.torbelix.android.jobs.NotificationProviderImpl
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.RepoLatchImpl
import com.torbelix.android.repo.RepoTransactionImpl
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.repo.props.VpnPropsRepository
import com.torbelix.android.request.AccessToken
import com.torbelix.android.request.AccessTokenFlow
import com.torbelix.android.securityscanner.SecurityScanRepository
import com.torbelix.android.utils.bitmap.FaviconUtils
import com.torbelix.android.vpn.DeviceWideRepository
import com.torbelix.android.vpn.FastestVpnRepository
import com.torbelix.android.webshield.WebShieldState

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

import org.apache.commons.lang3.StringUtils

@Module
@InstallIn(SingletonComponent::class)
object SecurityPresetDefaultsModule {

    /**
     * As a singleton, the token is read once, when first injected. Later session changes are only
     * visible through the AccessTokenFlow binding.
     */
    @AccessToken
    @Provides
    @Singleton
    fun provideAccessToken(
        clientVM: ClientVM,
    ): String? {
        return clientVM.getAccessToken()
    }

    @AccessTokenFlow
    @Provides
    @Singleton
    fun provideAccessTokenFlow(
        clientVM: ClientVM,
    ): Flow<String?> {
        // A null session maps to a null token, so subscribers see the absence of a session as
        // null.
        return clientVM.session.map { it?.accessToken }
    }

    @ActiveZoneIdFlow
    @Provides
    @Singleton
    fun provideActiveZoneIdFlow(
        globalPropsRepository: GlobalPropsRepository,
    ): Flow<Long?> {
        // Uses the same "zone.last.active" key as the scan adapter's internalScanFlow, but without
        // a default; the Long? type leaves missing values for collectors to handle.
        return globalPropsRepository.loadLong("zone.last.active")
    }

    @DefaultAdBlockProfile
    @Provides
    @Singleton
    fun provideDefaultAdBlockProfile(): AdBlockProfile {
        // The constant 2 is passed to forOrdinal, and whichever profile it maps to becomes the
        // app-wide default.
        return AdBlockProfile.forOrdinal(2)
    }

    @Provides
    @Singleton
    fun provideFastestVpnRepository(
        zoneRepository: ZoneRepository,
        vpnPropsRepository: VpnPropsRepository,
    ): FastestVpnRepository {
        return FastestVpnRepositoryImpl(
            zoneRepository,
            vpnPropsRepository,
        )
    }

    @Provides
    @Singleton
    fun provideFaviconCache(): FaviconCache {
        // FaviconUtils is referenced as a value rather than constructed, so the binding returns
        // that one shared object.
        return FaviconUtils
    }

    @Provides
    @Singleton
    fun provideNotificationProvider(): NotificationProvider {
        return NotificationProviderImpl()
    }

    @ProFlow
    @Provides
    @Singleton
    fun provideProFlow(
        clientVM: ClientVM,
    ): StateFlow<Boolean?> {
        // Returns ClientVM's own StateFlow instance, so every injector observes the same value,
        // including null until ClientVM sets one.
        return clientVM.proFlow
    }

    @Provides
    @Singleton
    fun provideRepoLatch(): RepoLatch {
        return RepoLatchImpl()
    }

    @Provides
    @Singleton
    fun provideRepoTransaction(): RepoTransaction {
        return RepoTransactionImpl()
    }

    @Provides
    @Singleton
    fun provideSecurityScanRepository(
        prefPropsRepository: PrefPropsRepository,
        dnsRepository: DnsRepository,
        zoneRepository: ZoneRepository,
        avScanRepository: AvScanRepository,
        globalPropsRepository: GlobalPropsRepository,
    ): SecurityScanRepository {
        // internalScanFlow uses flatMapConcat, which collects one zone id's scan-result flow to
        // completion before taking the next id. Scan results are written and read through the same
        // ZoneRepository.
        return object : SecurityScanRepository {
            // Scan results of the last active zone, read from GlobalPropsRepository
            override val internalScanFlow: Flow<SecurityScan?> =
                    globalPropsRepository.loadLong("zone.last.active", -1L)
                        .filterNotNull()
                        .flatMapConcat { activeZoneId ->
                            zoneRepository.loadScanResults(activeZoneId)
                        }

            /**
             * replay = 1 makes each new collector receive the latest emitted scan at once. Before
             * any emission, collectors wait.
             */
            override val scanFlow: MutableSharedFlow<SecurityScan?> =
                    MutableSharedFlow(replay = 1)

            override fun addScanResult(
                zoneId: Long,
                scanType: ScanType,
                scanResult: ScanResult,
            ) {
                zoneRepository.addScanResult(zoneId, scanType, scanResult)
            }

            override val anyDwOn: Boolean get() {
                // Queried from NetworkInfoVM on every access rather than from preferences, unlike
                // ourDwOn.
                return NetworkInfoVM.hasVpnNetwork()
            }

            override val configString: String get() {
                // defaultString turns a null remote-config value into the empty string, so callers
                // never receive null.
                return StringUtils.defaultString(RC.CENSORSHIP.string, StringUtils.EMPTY)
            }

            override fun getDns(dnsId: Long): Dns? {
                return dnsRepository.getDns(dnsId)
            }

            override val ourDwOn: Boolean get() {
                // The stored default is a string parsed with toBoolean, which yields true only for
                // "true" ignoring case. The elvis covers a null result from getBool.
                return prefPropsRepository.getBool(
                    PrefLiterals.DW_ON,
                    PrefLiterals.DW_ON_DEFAULT.toBoolean(),
                ) ?: false
            }

            override val pinSet: Boolean get() {
                // Negates defaultPinOn for the application, so this is true only when the default
                // PIN is not in use.
                return !PinUtils.defaultPinOn(AppVM.app)
            }

            override val wsOn: Boolean get() {
                // Falls back to WS_DEFAULT, whereas WebShieldState.isOn below passes false as the
                // default for the same key.
                return prefPropsRepository.getBool(
                    PrefLiterals.WS_ON,
                    PrefLiterals.WS_DEFAULT.toBoolean(),
                )  ?: false
            }

            override fun getZoneModel(zoneId: Long): ZoneModel? {
                return zoneRepository.getZoneModel(zoneId)
            }

            override fun isAdblockOff(zone: Zone): Boolean {
                // Reference comparison with the OFF constant; every other profile returns false.
                return AdBlockProfile.OFF === zone.adBlockProfile
            }

            override fun startScan(scan: SecurityScan) {
                zoneRepository.startScan(scan)
            }

            override fun updateScanHeader(header: SecurityScanHeaderEntity) {
                zoneRepository.updateScanHeader(header)
            }
        }
    }

    @Provides
    @Singleton
    fun provideWebShieldState(
        prefPropsRepository: PrefPropsRepository,
    ): WebShieldState {
        return object : WebShieldState {
            override val flow: Flow<Boolean> get() {
                // A new flow is built on each get. Nulls are dropped and repeated values
                // suppressed, so collectors only see changes between on and off.
                return prefPropsRepository.loadBool(PrefLiterals.WS_ON)
                    .filterNotNull()
                    .distinctUntilChanged()
            }

            override var isOn: Boolean
                get() {
                    return prefPropsRepository.getBool(PrefLiterals.WS_ON, false) ?: false
                }
                set(on) {
                    // Writes the WS_ON key, which both flow above and the scan adapter's wsOn
                    // read.
                    prefPropsRepository.set(PrefLiterals.WS_ON, on)
                }
        }
    }

    // AdBlock, DNS and device-wide providers are served by ZoneRepository and VpnCenterRepositoryImpl.
    @Provides
    @Singleton
    fun provideAdBlockRepository(
        zoneRepository: ZoneRepository,
    ): AdBlockRepository = zoneRepository

    /**
     * A fixed id, not looked up here; what it refers to depends on the DNS entries known to
     * DnsRepository.
     */
    @DefaultDnsId
    @Provides
    @Singleton
    fun provideDefaultDnsId(): Long = 6L

    /**
     * Returns the injected VpnCenterRepositoryImpl itself, so this binding and the DnsRepository
     * binding below share one instance.
     */
    @Provides
    @Singleton
    fun provideDeviceWideRepository(
        vpnCenterRepository: VpnCenterRepositoryImpl,
    ): DeviceWideRepository = vpnCenterRepository

    /**
     * The same instance as the DeviceWideRepository binding; the scan adapter's getDns calls end
     * up here.
     */
    @Provides
    @Singleton
    fun provideDnsRepository(
        vpnCenterRepository: VpnCenterRepositoryImpl,
    ): DnsRepository = vpnCenterRepository
}
