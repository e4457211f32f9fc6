/*
 * Defines the app's main Room database: the annotation lists every table and view of schema
 * version 79, registers column type converters that apply across that schema, and the abstract
 * class exposes one accessor per DAO. Room's annotation processor generates the concrete subclass,
 * which implements each accessor, creates the tables and views, and checks the stored schema when
 * the database opens. Callers first get an instance through Room's database builder. They then
 * read and write only through the returned DAOs, which all run against that one instance's
 * connection and converters.
 */
package com.torbelix.android.repo.main

import androidx.room.Database
import androidx.room.TypeConverters

import com.torbelix.android.amp.tiles.data.dao.AmpTileDao
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.entity.AmpTileEntity
import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.data.dao.AvScanResultDao
import com.torbelix.android.data.dao.InfectedFileDao
import com.torbelix.android.data.entity.AvScanResultEntity
import com.torbelix.android.data.entity.InfectedFileEntity
import com.torbelix.android.favicons.FaviconDao
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.legacy.repo.LegacyDao
import com.torbelix.android.legacy.repo.LegacyDataEntity
import com.torbelix.android.messaging.MessagingDao
import com.torbelix.android.messaging.MessagingPropsEntity
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.metafs.repo.entities.MetaFsDownloadEntity
import com.torbelix.android.metafs.repo.entities.MetaFsLogEntity
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsEntity
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsEntity
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsEntity
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsEntity
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsEntity
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsEntity
import com.torbelix.android.repo.DateConverter
import com.torbelix.android.repo.DurationConverter
import com.torbelix.android.repo.PeriodConverter
import com.torbelix.android.repo.TentaDatabase
import com.torbelix.android.repo.entities.zone.AddressEntity
import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.repo.entities.zone.SearchEngineEntity
import com.torbelix.android.repo.entities.zone.TabEntity
import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.repo.main.entities.BlogNewsEntity
import com.torbelix.android.repo.main.entities.BlogNewsView
import com.torbelix.android.repo.main.entities.GlobalWhitelistEntity
import com.torbelix.android.repo.main.entities.LocalWhitelistEntity
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.entities.ZoneHistoryFtsEntity
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.reward.repo.DealEntity
import com.torbelix.android.reward.repo.RewardEntity
import com.torbelix.android.reward.repo.RewardSummaryEntity
import com.torbelix.android.reward.repo.RewardsDao
import com.torbelix.android.reward.repo.UnprocessedRewardEntity
import com.torbelix.android.sync.entities.BookmarkEntity
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.entities.SyncFlagEntity
import com.torbelix.android.sync.entities.SyncMarkerEntity
import com.torbelix.android.sync.entities.SyncNigoriEntity
import com.torbelix.android.sync.entities.SyncProfileEntity
import com.torbelix.android.sync.entities.ZoneHistoryEntity
import com.torbelix.android.sync.models.SyncingBookmark
import com.torbelix.android.sync.models.SyncingBookmarkChange
import com.torbelix.android.sync.repo.SyncDao
import com.torbelix.android.vpn.entities.MimicEntity

/**
 * Adding or removing a class in either list, or changing a listed class's columns, changes the
 * schema. When that happens, version must be raised and the builder given a Migration from 79;
 * otherwise Room throws on open, or drops the data if destructive fallback is allowed. With
 * exportSchema = true, the processor writes each version's schema as JSON when a schema location
 * is configured. Each class under views becomes a SQL view, so queries can select from ZoneModel,
 * TabModel and the rest like tables, while writes must target the entity tables.
 */
@Database(
        version = 79,
        exportSchema = true,
        entities = [
            LocationEntity::class,
            MimicEntity::class,

            ZoneEntity::class,
            TabEntity::class,
            AddressEntity::class,

            FaviconEntity::class,
            BookmarkEntity::class,

            SearchEngineEntity::class,
            DnsEntity::class,

            MetaFsLogEntity::class,
            MetaFsDownloadEntity::class,

            ZoneHistoryEntity::class,
            ZoneHistoryFtsEntity::class,

            SyncProfileEntity::class,
            SyncFlagEntity::class,
            SyncMarkerEntity::class,
            SyncEncryptedEntity::class,
            SyncNigoriEntity::class,

            GlobalWhitelistEntity::class,
            LocalWhitelistEntity::class,

            SecurityScanHeaderEntity::class,
            SecurityScanEntity::class,

            DealEntity::class,
            RewardEntity::class,
            RewardSummaryEntity::class,
            UnprocessedRewardEntity::class,

            AmpTileEntity::class,
            BlogNewsEntity::class,
            SpeedDialEntity::class,

            MessagingPropsEntity::class,

            LegacyDataEntity::class,

            AdBlockStatisticsEntity::class,
            WebShieldStatisticsEntity::class,
            VpnDataStatisticsEntity::class,
            RealIpStatisticsEntity::class,
            AntiTrackStatisticsEntity::class,
            AntiFingerprintStatisticsEntity::class,

            InfectedFileEntity::class,
            AvScanResultEntity::class
        ],
        views = [
            ZoneModel::class,
            TabModel::class,
            BookmarkModel::class,
            MetaFsDownload::class,

            SyncingBookmark::class,
            SyncingBookmarkChange::class,

            AmpTileView::class,
            BlogNewsView::class,
            SpeedDial::class
        ],
)
/**
 * These converters apply at database scope, so any entity field, view column or DAO parameter in
 * this database may use the converted types without its own annotation. IpConverter,
 * ScanResultConverter and ScanTypeConverter are not imported, so they resolve from this package.
 */
@TypeConverters(DateConverter::class, PeriodConverter::class, DurationConverter::class, IpConverter::class, ScanResultConverter::class, ScanTypeConverter::class)
abstract class MainDatabase : TentaDatabase() {
    // Generated code overrides each abstract accessor. Room builds the DAO on the first call and
    // returns that same object on later calls for this database instance, so callers may keep the
    // reference.
    abstract fun zoneDao(): ZoneDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun faviconDao(): FaviconDao
    abstract fun metaFsDao(): MetaFsDao

    // Room checks every DAO query at compile time against the tables and views registered above. A
    // DAO whose queries name a table missing from the entities list fails the build rather than
    // failing at runtime.
    abstract fun syncDao(): SyncDao

    abstract fun vpnCenterDao(): VpnCenterDao

    // Adding a feature's DAO only needs a new abstract accessor here with an @Dao return type; the
    // generated subclass supplies the body.
    abstract fun rewardsDao(): RewardsDao
    abstract fun cardsDao(): CardsDao
    abstract fun blogNewsDao(): BlogNewsDao
    abstract fun ampTileDao(): AmpTileDao

    // The method names here and on the next accessor are what callers invoke. Renaming one changes
    // every call site, while the generated override follows the new name on its own.
    abstract fun messaging(): MessagingDao

    abstract fun legacy(): LegacyDao

    // Accessors carry no arguments, so every caller of a given accessor on the same database
    // instance gets the same DAO and sees the same rows.
    abstract fun adBlockStatisticsDao(): AdBlockStatisticsDao
    abstract fun webShieldStatisticsDao(): WebShieldStatisticsDao
    abstract fun realIpStatisticsDao(): RealIpStatisticsDao
    abstract fun vpnDataStatisticsDao(): VpnDataStatisticsDao
    abstract fun antiTrackStatisticsDao(): AntiTrackStatisticsDao
    abstract fun antiFingerprintStatisticsDao(): AntiFingerprintStatisticsDao

    // Queries in this DAO and the next can use the scan result and scan type converters registered
    // at database scope without declaring them again.
    abstract fun avInfectedFileDao(): InfectedFileDao
    abstract fun avScanResultDao(): AvScanResultDao
}
