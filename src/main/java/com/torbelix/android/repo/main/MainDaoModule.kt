/*
 * Builds one MainDatabaseAccessor from the application context and the injected database key, then
 * exposes each DAO the accessor creates as a singleton Hilt binding. Every DAO provider requests
 * the accessor through the MainDbAccessor qualifier, so all DAOs come from the same accessor
 * instance within a process. The entry point lets code that Hilt cannot inject fetch that same
 * accessor. MetaFsZoneDao is served by the ZoneDao object itself, and the favicon callback feeds
 * single entities into FaviconCache.
 */
package com.torbelix.android.repo.main

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import repo.key.DbKeyProvider
import com.torbelix.android.amp.tiles.data.dao.AmpTileDao
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.data.dao.AvScanResultDao
import com.torbelix.android.data.dao.InfectedFileDao
import com.torbelix.android.favicons.CacheFaviconCallback
import com.torbelix.android.favicons.FaviconCache
import com.torbelix.android.favicons.FaviconDao
import com.torbelix.android.legacy.repo.LegacyDao
import com.torbelix.android.messaging.MessagingDao
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.metafs.repo.dao.MetaFsZoneDao
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.repo.DbKeyModule
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.reward.repo.RewardsDao
import com.torbelix.android.sync.repo.SyncDao
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MainDaoModule {

    /**
     * Used by classes outside Hilt injection. Resolving it from the singleton component returns
     * the same qualified accessor that the DAO providers receive.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MainDatabaseAccessorEntryPoint {
        @MainDbAccessor
        fun mainDatabaseAccessor(): MainDatabaseAccessor
    }

    /**
     * The accessor is bound only under this qualifier, so each accessor parameter here must carry
     * it. An unqualified MainDatabaseAccessor request would not match this binding.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MainDbAccessor

    /**
     * The key chars are wrapped in a DbKeyProvider before the accessor is built. Being a singleton,
     * the accessor is created with the key only once per process.
     */
    @Provides
    @Singleton
    @MainDbAccessor
    fun provideMainDatabaseAccessor(@ApplicationContext context: Context, @DbKeyModule.DbKey dbKey: CharArray): MainDatabaseAccessor {
        return MainDatabaseAccessor(context, DbKeyProvider(dbKey))
    }

    @Singleton
    @Provides
    fun provideRawMainDatabase(@MainDbAccessor accessor: MainDatabaseAccessor): SupportSQLiteDatabase? {
        return null
    }

    // -----------------------------------
    // Misc DAOs
    // -----------------------------------

    @Provides
    @Singleton
    fun zoneDao(@MainDbAccessor repo: MainDatabaseAccessor): ZoneDao {
        // Dagger creates singletons on first request, so the first DAO injected anywhere also
        // triggers creation of the accessor and its DbKeyProvider. @Singleton then caches the
        // returned DAO for all later injections.
        return repo.zoneDao()
    }

    /**
     * ZoneDao is assignable to MetaFsZoneDao, so no cast is needed. Both bindings resolve to the
     * one cached ZoneDao instance.
     */
    @Provides
    @Singleton
    fun metaFsZoneDao(zoneDao: ZoneDao): MetaFsZoneDao {
        return zoneDao
    }

    @Provides
    @Singleton
    fun messagingDao(@MainDbAccessor repo: MainDatabaseAccessor): MessagingDao {
        // The accessor method is named messaging(), but Dagger binds by return type, so this still
        // supplies every MessagingDao injection.
        return repo.messaging()
    }

    @Provides
    @Singleton
    fun bookmarkDao(@MainDbAccessor repo: MainDatabaseAccessor): BookmarkDao {
        return repo.bookmarkDao()
    }

    @Provides
    @Singleton
    fun syncDao(@MainDbAccessor repo: MainDatabaseAccessor): SyncDao {
        return repo.syncDao()
    }

    @Provides
    @Singleton
    fun metaFsDao(@MainDbAccessor repo: MainDatabaseAccessor): MetaFsDao {
        return repo.metaFsDao()
    }

    @Provides
    @Singleton
    fun ampTileDao(@MainDbAccessor repo: MainDatabaseAccessor): AmpTileDao {
        return repo.ampTileDao()
    }

    @Provides
    @Singleton
    fun cardsDao(@MainDbAccessor repo: MainDatabaseAccessor): CardsDao {
        return repo.cardsDao()
    }

    @Provides
    @Singleton
    fun faviconDao(@MainDbAccessor repo: MainDatabaseAccessor): FaviconDao {
        return repo.faviconDao()
    }

    /**
     * A non-null entity is wrapped in a one-element list for cacheFavicons. A null entity is
     * skipped and nothing is cached.
     */
    @Provides
    @Singleton
    fun faviconCacheCallback(faviconCache: FaviconCache): CacheFaviconCallback {
        return CacheFaviconCallback { entity -> entity?.let { faviconCache.cacheFavicons(listOf(it)) } }
    }

    @Provides
    @Singleton
    fun legacyDao(@MainDbAccessor repo: MainDatabaseAccessor): LegacyDao {
        // Like messaging(), the accessor method name differs from the provider name, and the
        // LegacyDao return type is what Dagger matches.
        return repo.legacy()
    }

    @Provides
    @Singleton
    fun blogNewsDao(@MainDbAccessor repo: MainDatabaseAccessor): BlogNewsDao {
        return repo.blogNewsDao()
    }

    @Provides
    @Singleton
    fun vpnCenterDao(@MainDbAccessor repo: MainDatabaseAccessor): VpnCenterDao {
        return repo.vpnCenterDao()
    }

    @Provides
    @Singleton
    fun rewardsDao(@MainDbAccessor repo: MainDatabaseAccessor): RewardsDao {
        return repo.rewardsDao()
    }

    // -----------------------------------
    // Statistics DAOs
    // -----------------------------------

    @Provides
    @Singleton
    fun adBlockStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): AdBlockStatisticsDao {
        // Each statistics DAO comes from the same accessor as the other DAOs, so they all share
        // the key the accessor was built with.
        return repo.adBlockStatisticsDao()
    }

    @Provides
    @Singleton
    fun antiFingerprintStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): AntiFingerprintStatisticsDao {
        return repo.antiFingerprintStatisticsDao()
    }

    @Provides
    @Singleton
    fun antiTrackStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): AntiTrackStatisticsDao {
        return repo.antiTrackStatisticsDao()
    }

    @Provides
    @Singleton
    fun realIpStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): RealIpStatisticsDao {
        return repo.realIpStatisticsDao()
    }

    @Provides
    @Singleton
    fun vpnDataStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): VpnDataStatisticsDao {
        return repo.vpnDataStatisticsDao()
    }

    @Provides
    @Singleton
    fun webShieldStatisticsDao(@MainDbAccessor repo: MainDatabaseAccessor): WebShieldStatisticsDao {
        return repo.webShieldStatisticsDao()
    }

    // -----------------------------------
    // Scanning DAOs
    // -----------------------------------

    @Provides
    @Singleton
    fun avScanResultsDao(@MainDbAccessor repo: MainDatabaseAccessor): AvScanResultDao {
        // The provider is named avScanResultsDao while the accessor method is avScanResultDao().
        // Only the AvScanResultDao return type matters for injection.
        return repo.avScanResultDao()
    }

    @Provides
    @Singleton
    fun avInfectedFilesDao(@MainDbAccessor repo: MainDatabaseAccessor): InfectedFileDao {
        // Same pattern as above: InfectedFileDao requests resolve here, cached after the first
        // call.
        return repo.avInfectedFileDao()
    }
}
