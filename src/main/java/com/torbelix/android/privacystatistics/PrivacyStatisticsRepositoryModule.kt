/*
 * Tells Hilt how to build the privacy statistics repository from the six statistics DAOs and the
 * preference-property DAO, and exposes it through an entry point for code outside injection.
 * Because the provider is singleton-scoped in the application component, Hilt builds the
 * repository on first request and every consumer, injected or looked up, shares that one instance.
 */
package com.torbelix.android.privacystatistics

import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * This module's purpose is to provide the rest of the app with access to
 * [PrivacyStatisticsRepository]. In the [providePrivacyStatisticsRepository] function all the daos are fed to it.
 */
@Module
@InstallIn(SingletonComponent::class)
object PrivacyStatisticsRepositoryModule {

    @Provides
    @Singleton
    fun providePrivacyStatisticsRepository(
        adBlockDao: AdBlockStatisticsDao,
        webShieldDao: WebShieldStatisticsDao,
        vpnDataDao: VpnDataStatisticsDao,
        realIpStatisticsDao: RealIpStatisticsDao,
        antiFingerprintStatisticsDao: AntiFingerprintStatisticsDao,
        antiTrackStatisticsDao: AntiTrackStatisticsDao,
        prefPropsDao: PrefPropsDao
    ) = PrivacyStatisticsRepository(
        adBlockDao,
        webShieldDao,
        vpnDataDao,
        realIpStatisticsDao,
        antiFingerprintStatisticsDao,
        antiTrackStatisticsDao,
        prefPropsDao
    )

    /**
     * Hilt generates an implementation of this interface on the application component;
     * retrievePrivacyStatisticsRepository obtains it with EntryPointAccessors.fromApplication.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PrivacyStatisticsEntryPoint {
        // Yields the binding from providePrivacyStatisticsRepository, not a fresh object.
        fun privacyStatisticsRepository(): PrivacyStatisticsRepository
    }
}
