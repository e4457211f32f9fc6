/*
 * Registers Hilt providers in the application-wide singleton component for the zone, VPN center,
 * bookmark, cards and MetaFs repositories, each built from its DAO plus the dispatcher qualified
 * by IoDispatcher. Each provider is marked Singleton, so every injection site of a bound type
 * shares one instance per component. The MetaFs provider also takes the ZoneDao that the zone
 * provider uses. The nested entry point lets code that cannot use constructor injection pull
 * repositories from the same component.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.repository.CardsRepository
import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.metafs.data.MetaFsInjectionHelper
import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.sync.repo.SyncRepository
import com.torbelix.android.vpn.VpnFeatureManager
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module()
@InstallIn(SingletonComponent::class)
object MainRepositoryModule {

    /**
     * Built directly from its DAO; the same ZoneDao binding is also handed to the MetaFs provider
     * below.
     */
    @Provides @Singleton fun provideZoneRepository(
        dao: ZoneDao
        , @IoDispatcher dispatcher: CoroutineDispatcher
    ): ZoneRepository =  ZoneRepository(dao, dispatcher)

    /**
     * Binds the interface type by calling the Impl provider as a plain function with the same five
     * arguments, so both bindings are constructed in the same way.
     */
    @Provides @Singleton fun provideVpnCenterRepository(
        dao: VpnCenterDao
        , prefPropsRepository: PrefPropsRepository
        , vpnFeatureManager: VpnFeatureManager
        , @DefaultDnsId defaultDnsId: Long
        , @IoDispatcher dispatcher: CoroutineDispatcher
    ): VpnCenterRepository = provideVpnCenterRepositoryImpl(
        dao, prefPropsRepository, vpnFeatureManager, defaultDnsId, dispatcher)

    /**
     * Binds the concrete type, which is what the entry point's vpnCenterRepository returns;
     * defaultDnsId is whatever Long is bound under the DefaultDnsId qualifier.
     */
    @Provides @Singleton fun provideVpnCenterRepositoryImpl(
        dao: VpnCenterDao
        , prefPropsRepository: PrefPropsRepository
        , vpnFeatureManager: VpnFeatureManager
        , @DefaultDnsId defaultDnsId: Long
        , @IoDispatcher dispatcher: CoroutineDispatcher
    ): VpnCenterRepositoryImpl = VpnCenterRepositoryImpl(
        dao, prefPropsRepository, vpnFeatureManager, defaultDnsId, dispatcher)

    /**
     * Bookmark storage works from its DAO and the IoDispatcher-qualified dispatcher.
     */
    @Provides @Singleton fun provideBookmarkRepository(
        dao: BookmarkDao
        , @IoDispatcher dispatcher: CoroutineDispatcher
    ): BookmarkRepository =  BookmarkRepository(dao, dispatcher)

    /**
     * Cards repository construction mirrors the zone and bookmark providers: its DAO and the
     * IoDispatcher-qualified dispatcher.
     */
    @Provides @Singleton fun provideCardsRepository(
        dao: CardsDao
        , @IoDispatcher dispatcher: CoroutineDispatcher
    ): CardsRepository =  CardsRepository(dao, dispatcher)


    /**
     * **providesMetaFsRepository**
     * Provides a [MetaFsRepository].
     */
    @Provides @Singleton fun providesMetaFsRepository(
        dao: MetaFsDao
        , zoneDao: ZoneDao
        , @IoDispatcher dispatcher: CoroutineDispatcher
        , metaFsInjectionHelper: MetaFsInjectionHelper
    ): MetaFsRepository = MetaFsRepository(dao, zoneDao, metaFsInjectionHelper, dispatcher)


    /**
     * Each accessor returns the instance bound in SingletonComponent, so callers get the same
     * singletons that constructor injection hands out.
     */
    @EntryPoint @InstallIn(SingletonComponent::class)
    interface MainEntryPoint {

        fun syncRepository(): SyncRepository
        fun zoneRepository(): ZoneRepository
        fun vpnCenterRepository(): VpnCenterRepositoryImpl
        fun bookmarkRepository(): BookmarkRepository
        fun cardsRepository(): CardsRepository
        fun avScanRepository(): AvScanRepository
    }
}
