/*
 * Builds the VPN singletons for the application-wide component. Both managers are built without
 * dependencies, and the feature manager wraps them. FastestManager draws on the repositories, a
 * Pro flag flow and the IO dispatcher. VpnSync then receives that same FastestManager along with
 * the repository transaction.
 */
package com.torbelix.android.vpn

import android.content.Context

import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.main.ProFlow
import com.torbelix.android.repo.main.RepoTransaction
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository
import com.torbelix.android.vpn.vpncenter.VpnSync
import com.torbelix.android.vpn.vpncenter.VpnSyncImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow

@Module
@InstallIn(SingletonComponent::class)
@Suppress("unused")
internal object VpnModule {

    /**
     * The JvmName pins this provider's JVM method name to the given string.
     */
    @Provides
    @Singleton
    @JvmName("provideBrowserVpnManager\$vpn_impl_gaTentaRelease")
    internal fun provideBrowserVpnManager(): BrowserVpnManager = BrowserVpnManagerImpl()

    @Provides
    @Singleton
    @JvmName("provideDeviceWideVpnManager\$vpn_impl_gaTentaRelease")
    internal fun provideDeviceWideVpnManager(): DeviceWideVpnManager = DeviceWideVpnManagerImpl()

    /**
     * The proFlow and ioDispatcher parameters are picked by their qualifier annotations, so other
     * StateFlow or dispatcher bindings are not injected here.
     */
    @Provides
    @Singleton
    fun provideFastestManager(
        vpnCenterRepository: VpnCenterRepository,
        fastestVpnRepository: FastestVpnRepository,
        @ProFlow proFlow: StateFlow<Boolean>,
        dwRepository: DeviceWideRepository,
        @IoDispatcher ioDispatcher: CoroutineDispatcher
    ): FastestManager = FastestManagerImpl(vpnCenterRepository, fastestVpnRepository, proFlow, dwRepository, ioDispatcher)

    /**
     * Receives the singleton managers built by the two providers above, so the feature manager
     * shares those instances.
     */
    @Provides
    @Singleton
    fun provideVpnFeatureManager(
        browserVpnManager: BrowserVpnManager,
        deviceWideVpnManager: DeviceWideVpnManager
    ): VpnFeatureManager = VpnFeatureManagerImpl(browserVpnManager, deviceWideVpnManager)

    /**
     * Needs the application context rather than any other context, and shares the same
     * FastestManager instance that other singletons receive.
     */
    @Provides
    @Singleton
    fun provideVpnSync(
        @ApplicationContext context: Context,
        vpnCenterRepository: VpnCenterRepository,
        fastestManager: FastestManager,
        repoTransaction: RepoTransaction
    ): VpnSync = VpnSyncImpl(context, vpnCenterRepository, fastestManager, repoTransaction)
}
