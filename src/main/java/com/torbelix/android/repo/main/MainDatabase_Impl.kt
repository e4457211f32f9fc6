/*
 * Room database implementation behind MainDatabase. It builds the SQLite open helper and defines
 * the full schema: 39 tables, one of them an FTS4 virtual table fed by four triggers, plus 9
 * views. It checks an existing file against that schema, and it hands out one lazily built DAO per
 * interface. Opening goes through RoomOpenHelper: a new file gets createAllTables and then
 * onCreate, while an upgraded file runs its migrations between onPreMigrate and onPostMigrate and
 * is then checked by onValidateSchema. Every open ends in onOpen, which turns on foreign keys and
 * starts the invalidation tracker. The table lists in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables name the same tables and have to
 * be changed together.
 */
package com.torbelix.android.repo.main

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torbelix.android.amp.tiles.data.dao.AmpTileDao
import com.torbelix.android.amp.tiles.data.dao.AmpTileDao_Impl
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.dao.CardsDao_Impl
import com.torbelix.android.data.dao.AvScanResultDao
import com.torbelix.android.data.dao.AvScanResultDao_Impl
import com.torbelix.android.data.dao.InfectedFileDao
import com.torbelix.android.data.dao.InfectedFileDao_Impl
import com.torbelix.android.favicons.FaviconDao
import com.torbelix.android.favicons.FaviconDao_Impl
import com.torbelix.android.legacy.repo.LegacyDao
import com.torbelix.android.legacy.repo.LegacyDao_Impl
import com.torbelix.android.messaging.MessagingDao
import com.torbelix.android.messaging.MessagingDao_Impl
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.metafs.repo.dao.MetaFsDao_Impl
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao_Impl
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao_Impl
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao_Impl
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao_Impl
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao_Impl
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao_Impl
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.repo.main.dao.BlogNewsDao_Impl
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.dao.BookmarkDao_Impl
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.main.dao.VpnCenterDao_Impl
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.repo.main.dao.ZoneDao_Impl
import com.torbelix.android.reward.repo.RewardsDao
import com.torbelix.android.reward.repo.RewardsDao_Impl
import com.torbelix.android.sync.repo.SyncDao
import com.torbelix.android.sync.repo.SyncDao_Impl

import java.util.Arrays

/**
 * Extends MainDatabase, whose abstract DAO accessors are overridden at the end of the class.
 * Room's database builder finds this class by name and instantiates it by reflection. It then
 * calls createOpenHelper and createInvalidationTracker before any DAO is handed out, so every
 * method here runs in that fixed setup order.
 */
class MainDatabase_Impl : MainDatabase() {
    @Volatile
    @JvmField
    var _webShieldStatisticsDao: WebShieldStatisticsDao_Impl? = null

    @Volatile
    @JvmField
    var _vpnDataStatisticsDao: VpnDataStatisticsDao_Impl? = null

    @Volatile
    @JvmField
    var _realIpStatisticsDao: RealIpStatisticsDao_Impl? = null

    @Volatile
    @JvmField
    var _antiFingerprintStatisticsDao: AntiFingerprintStatisticsDao_Impl? = null

    @Volatile
    @JvmField
    var _antiTrackStatisticsDao: AntiTrackStatisticsDao_Impl? = null

    @Volatile
    @JvmField
    var _infectedFileDao: InfectedFileDao_Impl? = null

    @Volatile
    @JvmField
    var _avScanResultDao: AvScanResultDao_Impl? = null

    @Volatile
    @JvmField
    var _vpnCenterDao: VpnCenterDao_Impl? = null

    @Volatile
    @JvmField
    var _zoneDao: ZoneDao_Impl? = null

    @Volatile
    @JvmField
    var _bookmarkDao: BookmarkDao_Impl? = null

    @Volatile
    @JvmField
    var _cardsDao: CardsDao_Impl? = null

    @Volatile
    @JvmField
    var _metaFsDao: MetaFsDao_Impl? = null

    @Volatile
    @JvmField
    var _syncDao: SyncDao_Impl? = null

    @Volatile
    @JvmField
    var _rewardsDao: RewardsDao_Impl? = null

    @Volatile
    @JvmField
    var _faviconDao: FaviconDao_Impl? = null

    @Volatile
    @JvmField
    var _ampTileDao: AmpTileDao_Impl? = null

    @Volatile
    @JvmField
    var _blogNewsDao: BlogNewsDao_Impl? = null

    @Volatile
    @JvmField
    var _messagingDao: MessagingDao_Impl? = null

    @Volatile
    @JvmField
    var _legacyDao: LegacyDao_Impl? = null

    @Volatile
    @JvmField
    var _adBlockStatisticsDao: AdBlockStatisticsDao_Impl? = null

    /**
     * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The RoomOpenHelper
     * callback below carries the schema version, the create, drop and validate logic, and two hash
     * strings, and the factory from the configuration turns it into a helper. Nothing is opened
     * here: the file is created, upgraded or checked only when Room first asks the helper for a
     * readable or writable database.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares the file's stored version with the 79 given to the Delegate. A
        // new file goes through createAllTables. A lower version runs the migrations from the
        // configuration and is then validated. A version with no migration path either fails, or,
        // if destructive fallback was allowed on the builder, goes through dropAllTables followed
        // by createAllTables. The first hash after the delegate is the identity hash that also
        // appears in createAllTables.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(79) {
            // Creates the whole current schema on an empty file in one pass. Every table and index
            // statement uses IF NOT EXISTS, so objects that already exist are skipped instead of
            // failing. Foreign keys may name tables created later in this method, such as zones
            // naming search_engines and dnses or av_flagged_file naming av_scan_result, because
            // SQLite resolves the parent table only when rows are written, not when the child is
            // created.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Parent of mimics and zones. With foreign keys on, deleting a location cascades
                // to its mimics and zones, and from the zones on to their tabs, history, sync
                // profile, whitelist and scan rows. active and cr_time default to 1 and 0, so an
                // insert that omits them yields an active row with cr_time 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`country` TEXT NOT NULL, `country_short` TEXT NOT NULL, `city` TEXT NOT NULL, `flag` TEXT NOT NULL, `latency` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // At most one location per (country_short, city) pair. A second insert of ("XX",
                // "CityA") breaks this unique index and fails unless the DAO uses a conflict
                // strategy, while ("YY", "CityA") is a separate, allowed row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_locations_country_short_city` ON `locations` (`country_short`, `city`)")
                // Each mimic belongs to one location through location_id and is deleted with it.
                // ipaddress is stored as raw BLOB bytes rather than text, next to an integer
                // ipversion and port, and all three are required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mimics` (`location_id` INTEGER NOT NULL, `ipversion` INTEGER NOT NULL, `port` INTEGER NOT NULL, `ipaddress` BLOB NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Lets lookups by location and the cascade from locations find a location's mimics
                // without scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mimics_location_id` ON `mimics` (`location_id`)")
                // Each zone references a location, a search engine and a DNS entry, each with ON
                // DELETE CASCADE, so deleting any one of those parent rows deletes every zone
                // using it. An insert that omits se_id and dns_id points at search_engines row 1
                // and dnses row 6. While foreign keys are enforced, those rows have to exist or
                // the insert fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `zones` (`location_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `vpn` INTEGER NOT NULL DEFAULT false, `dntrack` INTEGER NOT NULL DEFAULT true, `delete_tabs` INTEGER NOT NULL DEFAULT false, `ads` INTEGER NOT NULL DEFAULT 2, `se_id` INTEGER NOT NULL DEFAULT 1, `dns_id` INTEGER NOT NULL DEFAULT 6, `preset_id` INTEGER NOT NULL DEFAULT 3, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`se_id`) REFERENCES `search_engines`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`dns_id`) REFERENCES `dnses`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // One index per foreign key column of zones (location_id here, se_id and dns_id
                // next) keeps the cascades from locations, search_engines and dnses from scanning
                // zones.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_location_id` ON `zones` (`location_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_se_id` ON `zones` (`se_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_dns_id` ON `zones` (`dns_id`)")
                // Each tab belongs to one zone and is deleted with it. tabimg and pagestate are
                // its only nullable columns. tabs_view always returns null for pagestate, so code
                // that needs the stored page state bytes has to read this table itself.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tabs` (`zone_id` INTEGER NOT NULL, `tabimg` TEXT, `lastaccess` INTEGER NOT NULL, `desktopuseragent` INTEGER NOT NULL, `pagestate` BLOB, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Used by the zones_view join on T.zone_id and by cascade deletes from zones.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tabs_zone_id` ON `tabs` (`zone_id`)")
                // Holds the current address of a tab. url defaults to an empty string and
                // favicon_id to 0. favicon_id has no foreign key, so 0 simply matches no favicons
                // row (AUTOINCREMENT ids start at 1), and tabs_view then reports favicon_id null
                // and favicon_file as an empty string.
                db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`tab_id` INTEGER NOT NULL, `url` TEXT NOT NULL DEFAULT '', `favicon_id` INTEGER NOT NULL DEFAULT 0, `title` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`tab_id`) REFERENCES `tabs`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Unique, unlike the other single-column foreign key indexes, so a tab has at most
                // one address and tabs_view joins at most one A row per tab. A second address for
                // the same tab_id fails unless the DAO replaces the row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_addresses_tab_id` ON `addresses` (`tab_id`)")
                // Referenced by favicon_id in addresses, bookmarks, zone_history, amp_tile,
                // blog_news and speed_dial, none of which declares a foreign key. Deleting a
                // favicon leaves those ids in place, and the views that join favicons then show
                // null or empty file names for them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `favicons` (`icon_url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `last_update` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // One row per icon_url, so an icon shared by many pages is stored once and
                // referenced by its _id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favicons_icon_url` ON `favicons` (`icon_url`)")
                // Folders and bookmarks share this table: is_folder marks folders, and parent_id
                // points at another bookmarks row without a foreign key, defaulting to row 1.
                // Example: a bookmark inserted without parent_id gets parent_id 1, and
                // bookmarks_view shows the title of row 1 as its folder_name, or null if no row 1
                // exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`parent_id` INTEGER NOT NULL DEFAULT 1, `is_folder` INTEGER NOT NULL DEFAULT 0, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `favicon_id` INTEGER NOT NULL DEFAULT 0, `id_string` TEXT NOT NULL, `client_id_string` TEXT, `synced` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // Serves listing a folder's children and the parent self-joins in bookmarks_view
                // and sync_bookmarks_view.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_parent_id` ON `bookmarks` (`parent_id`)")
                // id_string must be present and unique across all bookmarks. It is the key that
                // sync_bookmark_changemap uses to pair a bookmark with a sync entity, so two
                // bookmarks can never claim the same entity.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bookmarks_id_string` ON `bookmarks` (`id_string`)")
                // Parent of zones.se_id. zones_view copies name, search_url, icon_url and secure
                // out of it as se_name, se_url, se_icon_url and se_secure, and deleting an engine
                // deletes every zone that uses it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_engines` (`name` TEXT NOT NULL, `search_url` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `secure` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // Engine names are unique, so inserting a second engine with an existing name
                // fails unless the DAO replaces the row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_engines_name` ON `search_engines` (`name`)")
                // Parent of zones.dns_id. Up to three IPv4, three IPv6 and three host name entries
                // are kept as separate nullable TEXT columns, and only name and tls_enabled are
                // required. The table has no index beyond its primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dnses` (`name` TEXT NOT NULL, `ipv4_1` TEXT, `ipv4_2` TEXT, `ipv4_3` TEXT, `ipv6_1` TEXT, `ipv6_2` TEXT, `ipv6_3` TEXT, `hostname_1` TEXT, `hostname_2` TEXT, `hostname_3` TEXT, `tls_enabled` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // One row per file operation. A row may have a partner in metafs_downloads with
                // the same _id, and downloads_view shows only logs that have such a partner.
                db.execSQL("CREATE TABLE IF NOT EXISTS `metafs_logs` (`file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `local` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `operation_status` INTEGER NOT NULL, `operation_type` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // _id is both this table's primary key and a foreign key to metafs_logs._id, so
                // each download shares its id with exactly one log row. The log row has to be
                // inserted first and the download inserted with that same _id, and deleting the
                // log deletes the download. cookie, origin and validator may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `metafs_downloads` (`url` TEXT NOT NULL, `cookie` TEXT, `zone_id` INTEGER NOT NULL, `origin` TEXT, `total_size` INTEGER NOT NULL, `validator` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`_id`) REFERENCES `metafs_logs`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Visited pages per zone, deleted with their zone. The sync columns id_string,
                // client_id_string and synced have the same names as in bookmarks, but here
                // id_string may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `zone_history` (`zone_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `title` TEXT, `favicon_id` INTEGER NOT NULL DEFAULT 0, `last_access_time` INTEGER NOT NULL DEFAULT 0, `id_string` TEXT, `client_id_string` TEXT, `synced` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_history_zone_id` ON `zone_history` (`zone_id`)")
                // One row per (zone_id, url). Visiting the same url again in the same zone has to
                // update the row or go through a conflict strategy rather than insert a second
                // one, while the same url in another zone is its own row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zone_history_zone_id_url` ON `zone_history` (`zone_id`, `url`)")
                // External-content FTS4 table: it stores only the full-text index over url and
                // title and reads the text itself from zone_history. It is fed only by the four
                // triggers below. Each entry's docid equals the zone_history rowid, which is that
                // table's INTEGER PRIMARY KEY _id.
                db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `zone_history_fts` USING FTS4(`url` TEXT NOT NULL, `title` TEXT, content=`zone_history`)")
                // Before a zone_history row changes, its old entry is removed from the index by
                // docid = OLD.rowid. This has to run before the update, because FTS4 reads the old
                // url and title from the content table to know which tokens to remove, and after
                // the update that text would already be gone.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_BEFORE_UPDATE BEFORE UPDATE ON `zone_history` BEGIN DELETE FROM `zone_history_fts` WHERE `docid`=OLD.`rowid`; END")
                // Same removal before a delete, for the same reason: once the row is deleted, its
                // old tokens can no longer be read from zone_history.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_BEFORE_DELETE BEFORE DELETE ON `zone_history` BEGIN DELETE FROM `zone_history_fts` WHERE `docid`=OLD.`rowid`; END")
                // After an update, the new url and title are indexed under the same docid.
                // Example: changing the title of row 5 first runs the BEFORE UPDATE delete of
                // docid 5, then this insert of docid 5 with the new title, so a search matches the
                // new title only.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_AFTER_UPDATE AFTER UPDATE ON `zone_history` BEGIN INSERT INTO `zone_history_fts`(`docid`, `url`, `title`) VALUES (NEW.`rowid`, NEW.`url`, NEW.`title`); END")
                // Indexes each newly inserted row under its new rowid. All four trigger names
                // start with room_fts_content_sync_, which is the prefix dropFtsSyncTriggers looks
                // for in onPreMigrate.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_AFTER_INSERT AFTER INSERT ON `zone_history` BEGIN INSERT INTO `zone_history_fts`(`docid`, `url`, `title`) VALUES (NEW.`rowid`, NEW.`url`, NEW.`title`); END")
                // At most one profile per zone (target_zone_id is unique), and the profile is
                // deleted with its zone; that delete cascades on to sync_flags, sync_markers and
                // sync_entities, and from entities to sync_nigori. target_zone_id defaults to 0,
                // which matches no zone unless one was inserted with _id 0, so inserts have to
                // supply a real zone id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_profile` (`target_zone_id` INTEGER NOT NULL DEFAULT 0, `email_address` TEXT, `store_birthday` TEXT, `server_chips` BLOB, `last_update_time` INTEGER NOT NULL DEFAULT 0, `last_commit_time` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`target_zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Backs the one-profile-per-zone rule and lets the cascade from zones find a
                // zone's profile without a scan.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_profile_target_zone_id` ON `sync_profile` (`target_zone_id`)")
                // One enabled flag per (profile, datatype_id) pair, deleted with its profile. The
                // primary key lists datatype_id first, which is why onValidateSchema gives
                // datatype_id position 1 and sp_id position 2.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_flags` (`sp_id` INTEGER NOT NULL, `datatype_id` INTEGER NOT NULL DEFAULT 0, `enabled` INTEGER NOT NULL, PRIMARY KEY(`datatype_id`, `sp_id`), FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Lets the cascade from sync_profile find a profile's flags by sp_id, since the
                // primary key starts with datatype_id and cannot serve that lookup.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_flags_sp_id` ON `sync_flags` (`sp_id`)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_flags_sp_id_datatype_id` ON `sync_flags` (`sp_id`, `datatype_id`)")
                // Same key layout and cascade as sync_flags, but storing one optional token BLOB
                // per (profile, datatype_id) instead of a flag.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_markers` (`sp_id` INTEGER NOT NULL, `datatype_id` INTEGER NOT NULL DEFAULT 0, `token` BLOB, PRIMARY KEY(`datatype_id`, `sp_id`), FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_markers_sp_id` ON `sync_markers` (`sp_id`)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_markers_sp_id_datatype_id` ON `sync_markers` (`sp_id`, `datatype_id`)")
                // Sync records per profile, keyed by _id. id_string is required and
                // client_id_string is required too. data is an optional BLOB, deleted is a
                // required flag, and datatype_id, version and update_time default to 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_entities` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sp_id` INTEGER NOT NULL, `id_string` TEXT NOT NULL, `client_id_string` TEXT NOT NULL, `datatype_id` INTEGER NOT NULL DEFAULT 0, `data` BLOB, `deleted` INTEGER NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_entities_sp_id` ON `sync_entities` (`sp_id`)")
                // A standalone index on id_string serves joins that match on id_string without
                // naming a profile, which is how sync_bookmark_changemap pairs entities with
                // bookmarks.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_entities_id_string` ON `sync_entities` (`id_string`)")
                // id_string is unique only within a profile, so the same id_string may appear once
                // under each profile.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_entities_sp_id_id_string` ON `sync_entities` (`sp_id`, `id_string`)")
                // Keyed by (entity_id, key_name), so one entity may hold several named rows, and
                // they are deleted with their sync_entities row. passphrase_type defaults to 2,
                // while migration_time has no default and must be supplied on every insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_nigori` (`entity_id` INTEGER NOT NULL, `key_name` TEXT NOT NULL, `passphrase_type` INTEGER NOT NULL DEFAULT 2, `passphrase` BLOB, `salt` BLOB, `id_string` TEXT, `client_id_string` TEXT, `synced` INTEGER NOT NULL DEFAULT 0, `migration_time` INTEGER NOT NULL, PRIMARY KEY(`entity_id`, `key_name`), FOREIGN KEY(`entity_id`) REFERENCES `sync_entities`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_nigori_entity_id` ON `sync_nigori` (`entity_id`)")
                // Global rules keyed by (rule, type) with no zone link, so deleting zones never
                // touches them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ab_whitelist_global` (`rule` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`rule`, `type`))")
                // Per-zone rules keyed by (rule, zone_id) and deleted with their zone; the same
                // rule may be listed once for each zone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ab_whitelist_local` (`zone_id` INTEGER NOT NULL, `rule` TEXT NOT NULL, `title` TEXT NOT NULL, `cr_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`rule`, `zone_id`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The primary key starts with rule, so it cannot serve lookups by zone. This index
                // lets per-zone queries and the cascade from zones find a zone's rules.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ab_whitelist_local_zone_id` ON `ab_whitelist_local` (`zone_id`)")
                // zone_id alone is the primary key, so a zone has at most one header, and saving a
                // newer scan has to update or replace that row. Most result fields are nullable
                // TEXT. ip_scan_valid defaults to true and av_analysing to 0, while analysing,
                // tls_enabled and dnssec must be given.
                db.execSQL("CREATE TABLE IF NOT EXISTS `security_scan_header` (`zone_id` INTEGER NOT NULL, `scan_time` INTEGER NOT NULL DEFAULT 0, `analysing` INTEGER NOT NULL, `av_analysing` INTEGER NOT NULL DEFAULT 0, `ip_scan_valid` INTEGER NOT NULL DEFAULT true, `tls_enabled` INTEGER NOT NULL, `dnssec` INTEGER NOT NULL, `dns_provider` TEXT, `dns_protocol` TEXT, `isp` TEXT, `country_iso` TEXT, `country` TEXT, `city` TEXT, `ip` TEXT, PRIMARY KEY(`zone_id`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_security_scan_header_zone_id` ON `security_scan_header` (`zone_id`)")
                // One result per (zone_id, scan_type), deleted with its zone, so rerunning one
                // scan type for a zone replaces rather than adds.
                db.execSQL("CREATE TABLE IF NOT EXISTS `security_scan` (`zone_id` INTEGER NOT NULL, `scan_type` TEXT NOT NULL, `scan_result` INTEGER NOT NULL, PRIMARY KEY(`zone_id`, `scan_type`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_security_scan_zone_id` ON `security_scan` (`zone_id`)")
                // Stands alone, with no foreign keys or extra indexes. period defaults to the text
                // 'P0D', and duration, starts_at and ends_at default to 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `deals` (`deal_code` TEXT NOT NULL, `promo_code` TEXT NOT NULL, `user_code` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `period` TEXT NOT NULL DEFAULT 'P0D', `starts_at` INTEGER NOT NULL DEFAULT 0, `ends_at` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // deal_id and user_id are plain integers, not foreign keys, so history rows stay
                // when the deal they refer to is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reward_history` (`deal_id` INTEGER NOT NULL DEFAULT 0, `user_id` INTEGER NOT NULL DEFAULT 0, `description` TEXT NOT NULL, `role` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `period` TEXT NOT NULL DEFAULT 'P0D', `starts_at` INTEGER NOT NULL DEFAULT 0, `ends_at` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // A (deal_id, user_id, cr_time) triple may occur only once. Because cr_time
                // defaults to 0, two inserts for the same deal and user that both omit cr_time
                // collide on this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reward_history_deal_id_user_id_cr_time` ON `reward_history` (`deal_id`, `user_id`, `cr_time`)")
                // Text-keyed counters: one row per key, value defaulting to 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reward_summary` (`key` TEXT NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`key`))")
                // Same deal, user, description, role and duration columns as reward_history,
                // without period or start and end times, and with the same unique triple below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rewards_unprocessed` (`deal_id` INTEGER NOT NULL DEFAULT 0, `user_id` INTEGER NOT NULL DEFAULT 0, `description` TEXT NOT NULL, `role` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_rewards_unprocessed_deal_id_user_id_cr_time` ON `rewards_unprocessed` (`deal_id`, `user_id`, `cr_time`)")
                // _id is the primary key without AUTOINCREMENT, so SQLite may hand out the id of a
                // deleted tile again, or the caller may supply it. The tile name is required and
                // unique.
                db.execSQL("CREATE TABLE IF NOT EXISTS `amp_tile` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `click_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `impression_url` TEXT NOT NULL, `favicon_id` INTEGER NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))")
                // A tile whose name already exists cannot be inserted a second time unless the DAO
                // replaces the existing row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_amp_tile_name` ON `amp_tile` (`name`)")
                // title must be unique. Unlike amp_tile and speed_dial, blog_news has no active
                // column, so blog_news_view cannot filter on it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `blog_news` (`title` TEXT NOT NULL, `description` TEXT NOT NULL, `click_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `favicon_id` INTEGER NOT NULL, `cr_time` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blog_news_title` ON `blog_news` (`title`)")
                // image_url and impression_url may be null. speeddial_view always returns null as
                // impression_url for rows from this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `speed_dial` (`favicon_id` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `click_url` TEXT NOT NULL, `image_url` TEXT, `impression_url` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0)")
                // Name/value store: name is required and unique, and value is nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tentamessaging` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tentamessaging_name` ON `tentamessaging` (`name`)")
                // Same name/value layout as tentamessaging, with its own unique name index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `legacydata` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_legacydata_name` ON `legacydata` (`name`)")
                // The six statistics tables share one shape: an hour_stamp, a count and a zone_id.
                // None has a foreign key to zones or any index, so deleting a zone leaves its
                // statistics rows in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `adblock_statistics` (`hour_stamp` INTEGER NOT NULL, `ad_count` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `web_shield_statistics` (`hour_stamp` INTEGER NOT NULL, `malware_count` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Same layout as the other statistics tables, with data_size in the place of a
                // count.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_data_statistics` (`hour_stamp` INTEGER NOT NULL, `data_size` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `real_ip_statistics` (`hour_stamp` INTEGER NOT NULL, `domain_count` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `antitrack_statistics` (`hour_stamp` INTEGER NOT NULL, `antitrack_count` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `antifingerpr_statistics` (`hour_stamp` INTEGER NOT NULL, `antifingerpr_count` INTEGER NOT NULL, `zone_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Each flagged file belongs to one av_scan_result row and is deleted with it. The
                // table is created before its parent, which SQLite accepts because the reference
                // is checked only when rows are written.
                db.execSQL("CREATE TABLE IF NOT EXISTS `av_flagged_file` (`scan_result_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`scan_result_id`) REFERENCES `av_scan_result`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // cr_time here has no DEFAULT, unlike the cr_time columns of the other tables, so
                // every insert must set it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `av_scan_result` (`files_scanned` INTEGER NOT NULL, `threats_found` INTEGER NOT NULL, `deleted_files` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cr_time` INTEGER NOT NULL)")
                // One row per active zone (Z.active = 1). Tabs join only when active, so inactive
                // tabs drop out without hiding the zone. Example: a zone with three tabs, two
                // active, gives tab_count 2 and the later lastaccess of those two; a zone with no
                // active tabs still appears with tab_count 0 and lastaccess null. Location and
                // search engine come through LEFT JOINs, so missing rows yield nulls.
                db.execSQL("CREATE VIEW `zones_view` AS SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag, S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z.active = 1 GROUP BY Z._id")
                // One row per tab, with no active filter, and pagestate forced to null.
                // address_title falls back to the url when the title is null, and favicon_file
                // falls back to an empty string when there is no favicon. bookmarked is 1 if any
                // bookmark has exactly the address url: two such bookmarks give COUNT 2 and still
                // 1, and a tab without an address gives 0.
                db.execSQL("CREATE VIEW `tabs_view` AS SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, T.desktopuseragent, null as pagestate, T.active, T.cr_time, COALESCE(A.title, A.url) as address_title, A.url as address_url, F._id as favicon_id, COALESCE(F.file_name, '') as favicon_file, CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked  FROM tabs T LEFT OUTER JOIN addresses A ON (A.tab_id = T._id) LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id) LEFT OUTER JOIN bookmarks B ON (B.url = A.url) GROUP BY T._id")
                // The self-join puts each row's parent title in folder_name, and the favicon join
                // puts the file name in favicon. Inactive rows are not filtered out here, and a
                // parent_id that matches no row gives folder_name null.
                db.execSQL("CREATE VIEW `bookmarks_view` AS SELECT B._id, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, BF.title as folder_name, F.file_name as favicon, B.active, B.cr_time FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id) GROUP BY B._id")
                // The inner join on the shared _id leaves out any log that has no download row.
                // Download columns keep their names except cr_time, which becomes download_time.
                // Log columns get an l_ prefix, so _id and cr_time can appear twice in one row.
                db.execSQL("CREATE VIEW `downloads_view` AS SELECT D._id, D.cr_time as download_time, D.url, D.cookie, D.zone_id, D.origin, D.total_size, D.validator, D.active, L._id as l__id, L.file_name as l_file_name, L.file_path as l_file_path, L.local as l_local, L.file_size as l_file_size, L.operation_status as l_operation_status, L.operation_type as l_operation_type, L.cr_time as l_log_time FROM metafs_logs L INNER JOIN metafs_downloads D ON D._id = L._id")
                // Like bookmarks_view but without GROUP BY, adding the sync fields plus the
                // parent's id_string as parent_id_string and the favicon's url and file name. A
                // bookmark whose parent_id matches no row gets parent_id_string null.
                db.execSQL("CREATE VIEW `sync_bookmarks_view` AS SELECT B._id, B.active, B.cr_time, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, B.synced, B.id_string, B.client_id_string, BF.id_string as parent_id_string, F.icon_url as favicon_url, F.file_name as favicon_filename FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)")
                // Exposes image_url as favicon_url and the joined favicon file as favicon_path.
                // Unlike the sponsored part of speeddial_view, it includes inactive tiles.
                db.execSQL("CREATE VIEW `amp_tile_view` AS SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)")
                // Same column mapping as amp_tile_view, with title and description in place of
                // name and impression_url.
                db.execSQL("CREATE VIEW `blog_news_view` AS SELECT A._id, A.cr_time, A.title, A.description, A.click_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM blog_news A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)")
                // Merges user speed-dial entries with active amp tiles under one column layout,
                // and speed_dial rows carry null impression_url. UNION, not UNION ALL, drops rows
                // that are equal in every column, so a tile and an entry would merge only if even
                // their _id and cr_time matched.
                db.execSQL("CREATE VIEW `speeddial_view` AS SELECT S._id, S.cr_time, S.name, S.click_url, null AS impression_url, S.favicon_id, S.image_url as favicon_url, FS.file_name as favicon_path FROM speed_dial S LEFT OUTER JOIN favicons FS ON(S.favicon_id = FS._id) UNION SELECT * FROM ( SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id) WHERE A.active = 1 ORDER BY A.cr_time DESC) Sponsored")
                // Pairs bookmarks with sync entities by id_string and labels each pair. state is 1
                // when the bookmark is missing or the entity is marked deleted, -1 when a bookmark
                // has no entity, and 0 otherwise. The first SELECT starts from bookmarks; the
                // second adds entities with datatype_id 32904 that have no bookmark, so those
                // always get state 1. Rows come ordered by state, -1 first. Example: bookmark "a"
                // with an undeleted entity "a" gives 0; with deleted = 1 it gives 1.
                db.execSQL("CREATE VIEW `sync_bookmark_changemap` AS SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced, B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced, SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string, SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time FROM sync_bookmarks_view B LEFT OUTER JOIN bookmarks P ON(B.parent_id = P._id) LEFT OUTER JOIN sync_entities SE ON(B.id_string = SE.id_string OR SE._id IS NULL) UNION ALL SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced, B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced, SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string, SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time FROM sync_entities SE LEFT OUTER JOIN sync_bookmarks_view B ON(SE.id_string = B.id_string) LEFT OUTER JOIN bookmarks P ON(P._id = B.parent_id) WHERE se_datatype_id = 32904 AND B._id IS NULL GROUP BY se__id, b__id ORDER BY state")
                // Room's bookkeeping table. It holds one row, whose identity_hash is compared on
                // open with the identity hash passed to RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE lets a rebuild after dropAllTables overwrite an earlier hash
                // row instead of failing. This literal must equal the identity hash passed to
                // RoomOpenHelper below; otherwise Room rejects the file on open as having a schema
                // it does not know.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9b88766af79d2b3132f74e0cc6ab9d1')")
            }

            // Used only when Room falls back to a destructive migration. Every table and view is
            // dropped, then RoomOpenHelper recreates the schema through createAllTables, so all
            // data is lost. Dropping zone_history also drops its four FTS triggers, because SQLite
            // removes a table's triggers along with it. Registered callbacks are told through
            // onDestructiveMigration once everything is dropped.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `locations`")
                db.execSQL("DROP TABLE IF EXISTS `mimics`")
                db.execSQL("DROP TABLE IF EXISTS `zones`")
                db.execSQL("DROP TABLE IF EXISTS `tabs`")
                db.execSQL("DROP TABLE IF EXISTS `addresses`")
                db.execSQL("DROP TABLE IF EXISTS `favicons`")
                db.execSQL("DROP TABLE IF EXISTS `bookmarks`")
                db.execSQL("DROP TABLE IF EXISTS `search_engines`")
                db.execSQL("DROP TABLE IF EXISTS `dnses`")
                db.execSQL("DROP TABLE IF EXISTS `metafs_logs`")
                db.execSQL("DROP TABLE IF EXISTS `metafs_downloads`")
                db.execSQL("DROP TABLE IF EXISTS `zone_history`")
                // The FTS virtual table is dropped with DROP TABLE like the others, and SQLite
                // removes the internal tables it keeps behind the virtual table along with it.
                db.execSQL("DROP TABLE IF EXISTS `zone_history_fts`")
                db.execSQL("DROP TABLE IF EXISTS `sync_profile`")
                db.execSQL("DROP TABLE IF EXISTS `sync_flags`")
                db.execSQL("DROP TABLE IF EXISTS `sync_markers`")
                db.execSQL("DROP TABLE IF EXISTS `sync_entities`")
                db.execSQL("DROP TABLE IF EXISTS `sync_nigori`")
                db.execSQL("DROP TABLE IF EXISTS `ab_whitelist_global`")
                db.execSQL("DROP TABLE IF EXISTS `ab_whitelist_local`")
                db.execSQL("DROP TABLE IF EXISTS `security_scan_header`")
                db.execSQL("DROP TABLE IF EXISTS `security_scan`")
                db.execSQL("DROP TABLE IF EXISTS `deals`")
                db.execSQL("DROP TABLE IF EXISTS `reward_history`")
                db.execSQL("DROP TABLE IF EXISTS `reward_summary`")
                db.execSQL("DROP TABLE IF EXISTS `rewards_unprocessed`")
                db.execSQL("DROP TABLE IF EXISTS `amp_tile`")
                db.execSQL("DROP TABLE IF EXISTS `blog_news`")
                db.execSQL("DROP TABLE IF EXISTS `speed_dial`")
                db.execSQL("DROP TABLE IF EXISTS `tentamessaging`")
                db.execSQL("DROP TABLE IF EXISTS `legacydata`")
                db.execSQL("DROP TABLE IF EXISTS `adblock_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `web_shield_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `vpn_data_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `real_ip_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `antitrack_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `antifingerpr_statistics`")
                db.execSQL("DROP TABLE IF EXISTS `av_flagged_file`")
                db.execSQL("DROP TABLE IF EXISTS `av_scan_result`")
                // Views are dropped only after all tables. Each statement uses IF EXISTS, so a
                // file that lacks some of them still gets through the whole list.
                db.execSQL("DROP VIEW IF EXISTS `zones_view`")
                db.execSQL("DROP VIEW IF EXISTS `tabs_view`")
                db.execSQL("DROP VIEW IF EXISTS `bookmarks_view`")
                db.execSQL("DROP VIEW IF EXISTS `downloads_view`")
                db.execSQL("DROP VIEW IF EXISTS `sync_bookmarks_view`")
                db.execSQL("DROP VIEW IF EXISTS `amp_tile_view`")
                db.execSQL("DROP VIEW IF EXISTS `blog_news_view`")
                db.execSQL("DROP VIEW IF EXISTS `speeddial_view`")
                db.execSQL("DROP VIEW IF EXISTS `sync_bookmark_changemap`")
                // mCallbacks holds the callbacks added on the database builder and is null when
                // none were added, hence the null check before each loop here and in onCreate and
                // onOpen.
                val _callbacks = this@MainDatabase_Impl.mCallbacks
                if (null != _callbacks) {
                    for (_i in _callbacks.indices) {
                        // Each callback runs after all tables and views are gone and before
                        // RoomOpenHelper recreates the schema.
                        _callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            // Runs only when the file is first created, after createAllTables has finished, so
            // builder callbacks see the complete schema and can write into any table.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@MainDatabase_Impl.mCallbacks
                if (null != _callbacks) {
                    for (callback in _callbacks) {
                        callback.onCreate(db)
                    }
                }
            }

            // Runs on every open, after any create or migration. mDatabase is set first, so code
            // reached from the tracker and the callbacks can use it. Foreign keys are switched on
            // before any callback writes, and the invalidation tracker is initialised before
            // callbacks run, so observers can be registered from them.
            override fun onOpen(db: SupportSQLiteDatabase) {
                this@MainDatabase_Impl.mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Lets Room's InvalidationTracker set up its tracking state on this connection,
                // which it needs to learn about later writes and notify observers.
                this@MainDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@MainDatabase_Impl.mCallbacks
                if (null != _callbacks) {
                    for (_i in _callbacks.indices) {
                        // Callbacks run last, with foreign keys already enforced and the tracker
                        // ready.
                        _callbacks[_i].onOpen(db)
                    }
                }
            }

            // Drops every trigger whose name starts with room_fts_content_sync_ before the
            // migrations run. Migration SQL that copies or rewrites zone_history therefore does
            // not fire index updates against a zone_history_fts table whose layout may also be
            // changing in the same migration.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Recreates the four sync triggers once the migrations are done. The SQL has to stay
            // identical to the copies in createAllTables; otherwise a migrated file and a freshly
            // created one would keep the full-text index differently.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_BEFORE_UPDATE BEFORE UPDATE ON `zone_history` BEGIN DELETE FROM `zone_history_fts` WHERE `docid`=OLD.`rowid`; END")
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_BEFORE_DELETE BEFORE DELETE ON `zone_history` BEGIN DELETE FROM `zone_history_fts` WHERE `docid`=OLD.`rowid`; END")
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_AFTER_UPDATE AFTER UPDATE ON `zone_history` BEGIN INSERT INTO `zone_history_fts`(`docid`, `url`, `title`) VALUES (NEW.`rowid`, NEW.`url`, NEW.`title`); END")
                db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_zone_history_fts_AFTER_INSERT AFTER INSERT ON `zone_history` BEGIN INSERT INTO `zone_history_fts`(`docid`, `url`, `title`) VALUES (NEW.`rowid`, NEW.`url`, NEW.`title`); END")
            }

            // Goes through each table, the FTS table and each view in turn. For each, it builds
            // the expected description from the entity definitions and reads the real one from the
            // file. It returns a failed result at the first difference, naming the object, its
            // class and both descriptions, and returns a valid result only when all match.
            // RoomOpenHelper throws with that message after a migration that left the schema
            // different, so a faulty migration surfaces on open rather than at query time.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The HashMap capacity equals the column count, 8 here. Each Column gives, in
                // order: name, SQL type affinity, not-null flag, 1-based position in the primary
                // key (0 when not part of it), and the default value as SQL text or null.
                val _columnsLocations: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsLocations.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("country_short", TableInfo.Column("country_short", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("city", TableInfo.Column("city", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("flag", TableInfo.Column("flag", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("latency", TableInfo.Column("latency", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // _id is the only primary key column, so its position is 1.
                _columnsLocations.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // Room compares this expected default with the default that SQLite reports for the
                // column, so "1" must track DEFAULT 1 in createAllTables, and a migration must
                // produce the same default.
                _columnsLocations.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocations.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                // locations references no other table, so its expected foreign key set is empty.
                // An empty set still has to match what is read from the file: an extra foreign key
                // added by a migration fails the check.
                val _foreignKeysLocations: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesLocations: HashSet<TableInfo.Index> = HashSet(1)
                // An index entry lists its columns and their sort orders in the order of the
                // CREATE INDEX statement, so (country_short, city) and (city, country_short) count
                // as different indexes. The boolean true marks it unique.
                _indicesLocations.add(TableInfo.Index("index_locations_country_short_city", true,
                        Arrays.asList("country_short", "city"), Arrays.asList("ASC", "ASC")))
                val _infoLocations: TableInfo = TableInfo("locations", _columnsLocations,
                        _foreignKeysLocations, _indicesLocations)
                val _existingLocations: TableInfo = TableInfo.read(db, "locations")
                // equals checks the name, the columns, the foreign keys and the indices, and any
                // one of them differing fails the whole table.
                if (!_infoLocations.equals(_existingLocations)) {
                    // The message carries the entity class name and both descriptions. Returning
                    // here ends validation at the first failing table, so mismatches in later
                    // tables only show once this one is fixed.
                    return RoomOpenHelper.ValidationResult(false, "locations(com.torbelix.android.repo.entities.zone.LocationEntity).\n"
                            + " Expected:\n" + _infoLocations + "\n" + " Found:\n" + _existingLocations)
                }
                // mimics is checked with seven columns, one foreign key to locations and one
                // non-unique index on location_id.
                val _columnsMimics: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsMimics.put("location_id", TableInfo.Column("location_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("ipversion", TableInfo.Column("ipversion", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("port", TableInfo.Column("port", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("ipaddress", TableInfo.Column("ipaddress", "BLOB", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMimics.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMimics: HashSet<TableInfo.ForeignKey> = HashSet(1)
                // ForeignKey arguments are: parent table, ON DELETE action, ON UPDATE action, then
                // the child and parent column lists. "CASCADE" and "NO ACTION" must match the
                // clauses written in createAllTables.
                _foreignKeysMimics.add(TableInfo.ForeignKey("locations", "CASCADE", "NO ACTION",
                        Arrays.asList("location_id"), Arrays.asList("_id")))
                val _indicesMimics: HashSet<TableInfo.Index> = HashSet(1)
                _indicesMimics.add(TableInfo.Index("index_mimics_location_id", false,
                        Arrays.asList("location_id"), Arrays.asList("ASC")))
                val _infoMimics: TableInfo = TableInfo("mimics", _columnsMimics, _foreignKeysMimics,
                        _indicesMimics)
                val _existingMimics: TableInfo = TableInfo.read(db, "mimics")
                if (!_infoMimics.equals(_existingMimics)) {
                    return RoomOpenHelper.ValidationResult(false, "mimics(com.torbelix.android.vpn.entities.MimicEntity).\n"
                            + " Expected:\n" + _infoMimics + "\n" + " Found:\n" + _existingMimics)
                }
                // zones has the most relations: twelve columns, three foreign keys and three
                // indexes, all of which must match the file.
                val _columnsZones: HashMap<String, TableInfo.Column> = HashMap(12)
                _columnsZones.put("location_id", TableInfo.Column("location_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // The expected default is the text false, as written in DEFAULT false in
                // createAllTables, so any migration must write the default the same way.
                _columnsZones.put("vpn", TableInfo.Column("vpn", "INTEGER", true, 0, "false",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("dntrack", TableInfo.Column("dntrack", "INTEGER", true, 0, "true",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("delete_tabs", TableInfo.Column("delete_tabs", "INTEGER", true, 0,
                        "false", TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("ads", TableInfo.Column("ads", "INTEGER", true, 0, "2",
                        TableInfo.CREATED_FROM_ENTITY))
                // The defaults 1, 6 and 3 on se_id, dns_id and preset_id are part of the checked
                // schema. SQLite cannot change a column default in place, so changing one means a
                // migration that rebuilds the zones table.
                _columnsZones.put("se_id", TableInfo.Column("se_id", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("dns_id", TableInfo.Column("dns_id", "INTEGER", true, 0, "6",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("preset_id", TableInfo.Column("preset_id", "INTEGER", true, 0, "3",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZones.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                // The three foreign keys are compared as a set, so the order of these add calls
                // does not matter.
                val _foreignKeysZones: HashSet<TableInfo.ForeignKey> = HashSet(3)
                _foreignKeysZones.add(TableInfo.ForeignKey("locations", "CASCADE", "NO ACTION",
                        Arrays.asList("location_id"), Arrays.asList("_id")))
                _foreignKeysZones.add(TableInfo.ForeignKey("search_engines", "CASCADE", "NO ACTION",
                        Arrays.asList("se_id"), Arrays.asList("_id")))
                _foreignKeysZones.add(TableInfo.ForeignKey("dnses", "CASCADE", "NO ACTION",
                        Arrays.asList("dns_id"), Arrays.asList("_id")))
                val _indicesZones: HashSet<TableInfo.Index> = HashSet(3)
                _indicesZones.add(TableInfo.Index("index_zones_location_id", false,
                        Arrays.asList("location_id"), Arrays.asList("ASC")))
                _indicesZones.add(TableInfo.Index("index_zones_se_id", false, Arrays.asList("se_id"),
                        Arrays.asList("ASC")))
                _indicesZones.add(TableInfo.Index("index_zones_dns_id", false,
                        Arrays.asList("dns_id"), Arrays.asList("ASC")))
                val _infoZones: TableInfo = TableInfo("zones", _columnsZones, _foreignKeysZones,
                        _indicesZones)
                val _existingZones: TableInfo = TableInfo.read(db, "zones")
                if (!_infoZones.equals(_existingZones)) {
                    return RoomOpenHelper.ValidationResult(false, "zones(com.torbelix.android.repo.entities.zone.ZoneEntity).\n"
                            + " Expected:\n" + _infoZones + "\n" + " Found:\n" + _existingZones)
                }
                // tabs is checked with tabimg and pagestate as its only nullable columns (the
                // false flag), one foreign key to zones and the zone_id index.
                val _columnsTabs: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsTabs.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("tabimg", TableInfo.Column("tabimg", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("lastaccess", TableInfo.Column("lastaccess", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("desktopuseragent", TableInfo.Column("desktopuseragent", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("pagestate", TableInfo.Column("pagestate", "BLOB", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTabs.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTabs: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysTabs.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("zone_id"), Arrays.asList("_id")))
                val _indicesTabs: HashSet<TableInfo.Index> = HashSet(1)
                _indicesTabs.add(TableInfo.Index("index_tabs_zone_id", false,
                        Arrays.asList("zone_id"), Arrays.asList("ASC")))
                val _infoTabs: TableInfo = TableInfo("tabs", _columnsTabs, _foreignKeysTabs,
                        _indicesTabs)
                val _existingTabs: TableInfo = TableInfo.read(db, "tabs")
                if (!_infoTabs.equals(_existingTabs)) {
                    return RoomOpenHelper.ValidationResult(false, "tabs(com.torbelix.android.repo.entities.zone.TabEntity).\n"
                            + " Expected:\n" + _infoTabs + "\n" + " Found:\n" + _existingTabs)
                }
                val _columnsAddresses: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsAddresses.put("tab_id", TableInfo.Column("tab_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // The expected default is the SQL literal '' (two single quotes), matching DEFAULT
                // '' in createAllTables, not an empty Kotlin string.
                _columnsAddresses.put("url", TableInfo.Column("url", "TEXT", true, 0, "''",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAddresses.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsAddresses.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAddresses.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAddresses.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAddresses.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAddresses: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysAddresses.add(TableInfo.ForeignKey("tabs", "CASCADE", "NO ACTION",
                        Arrays.asList("tab_id"), Arrays.asList("_id")))
                val _indicesAddresses: HashSet<TableInfo.Index> = HashSet(1)
                // true marks this index unique; a plain index with the same name and columns in
                // the file would not match.
                _indicesAddresses.add(TableInfo.Index("index_addresses_tab_id", true,
                        Arrays.asList("tab_id"), Arrays.asList("ASC")))
                val _infoAddresses: TableInfo = TableInfo("addresses", _columnsAddresses,
                        _foreignKeysAddresses, _indicesAddresses)
                val _existingAddresses: TableInfo = TableInfo.read(db, "addresses")
                if (!_infoAddresses.equals(_existingAddresses)) {
                    return RoomOpenHelper.ValidationResult(false, "addresses(com.torbelix.android.repo.entities.zone.AddressEntity).\n"
                            + " Expected:\n" + _infoAddresses + "\n" + " Found:\n" + _existingAddresses)
                }
                // favicons declares no foreign keys of its own, even though six tables point at it
                // through favicon_id; only its unique icon_url index is checked.
                val _columnsFavicons: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsFavicons.put("icon_url", TableInfo.Column("icon_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavicons.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavicons.put("last_update", TableInfo.Column("last_update", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsFavicons.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavicons.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavicons.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavicons: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesFavicons: HashSet<TableInfo.Index> = HashSet(1)
                _indicesFavicons.add(TableInfo.Index("index_favicons_icon_url", true,
                        Arrays.asList("icon_url"), Arrays.asList("ASC")))
                val _infoFavicons: TableInfo = TableInfo("favicons", _columnsFavicons,
                        _foreignKeysFavicons, _indicesFavicons)
                val _existingFavicons: TableInfo = TableInfo.read(db, "favicons")
                if (!_infoFavicons.equals(_existingFavicons)) {
                    return RoomOpenHelper.ValidationResult(false, "favicons(com.torbelix.android.favicons.FaviconEntity).\n"
                            + " Expected:\n" + _infoFavicons + "\n" + " Found:\n" + _existingFavicons)
                }
                // bookmarks is checked with eleven columns, no foreign keys, and two indexes: a
                // plain one on parent_id and a unique one on id_string.
                val _columnsBookmarks: HashMap<String, TableInfo.Column> = HashMap(11)
                _columnsBookmarks.put("parent_id", TableInfo.Column("parent_id", "INTEGER", true, 0,
                        "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("is_folder", TableInfo.Column("is_folder", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("id_string", TableInfo.Column("id_string", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // client_id_string is the only nullable column in bookmarks.
                _columnsBookmarks.put("client_id_string", TableInfo.Column("client_id_string", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("synced", TableInfo.Column("synced", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBookmarks: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesBookmarks: HashSet<TableInfo.Index> = HashSet(2)
                _indicesBookmarks.add(TableInfo.Index("index_bookmarks_parent_id", false,
                        Arrays.asList("parent_id"), Arrays.asList("ASC")))
                _indicesBookmarks.add(TableInfo.Index("index_bookmarks_id_string", true,
                        Arrays.asList("id_string"), Arrays.asList("ASC")))
                val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
                        _foreignKeysBookmarks, _indicesBookmarks)
                val _existingBookmarks: TableInfo = TableInfo.read(db, "bookmarks")
                if (!_infoBookmarks.equals(_existingBookmarks)) {
                    return RoomOpenHelper.ValidationResult(false, "bookmarks(com.torbelix.android.sync.entities.BookmarkEntity).\n"
                            + " Expected:\n" + _infoBookmarks + "\n" + " Found:\n" + _existingBookmarks)
                }
                // search_engines has no foreign keys of its own; its rows are the parents of
                // zones.se_id, and only its unique name index is checked.
                val _columnsSearchEngines: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsSearchEngines.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("search_url", TableInfo.Column("search_url", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("icon_url", TableInfo.Column("icon_url", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("secure", TableInfo.Column("secure", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("active", TableInfo.Column("active", "INTEGER", true, 0,
                        "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchEngines.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSearchEngines: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSearchEngines: HashSet<TableInfo.Index> = HashSet(1)
                _indicesSearchEngines.add(TableInfo.Index("index_search_engines_name", true,
                        Arrays.asList("name"), Arrays.asList("ASC")))
                val _infoSearchEngines: TableInfo = TableInfo("search_engines", _columnsSearchEngines,
                        _foreignKeysSearchEngines, _indicesSearchEngines)
                val _existingSearchEngines: TableInfo = TableInfo.read(db, "search_engines")
                if (!_infoSearchEngines.equals(_existingSearchEngines)) {
                    return RoomOpenHelper.ValidationResult(false, "search_engines(com.torbelix.android.repo.entities.zone.SearchEngineEntity).\n"
                            + " Expected:\n" + _infoSearchEngines + "\n" + " Found:\n"
                            + _existingSearchEngines)
                }
                // dnses is checked with fourteen columns; the nine address and host name columns
                // are nullable TEXT with no default.
                val _columnsDnses: HashMap<String, TableInfo.Column> = HashMap(14)
                _columnsDnses.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv4_1", TableInfo.Column("ipv4_1", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv4_2", TableInfo.Column("ipv4_2", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv4_3", TableInfo.Column("ipv4_3", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv6_1", TableInfo.Column("ipv6_1", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv6_2", TableInfo.Column("ipv6_2", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("ipv6_3", TableInfo.Column("ipv6_3", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("hostname_1", TableInfo.Column("hostname_1", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("hostname_2", TableInfo.Column("hostname_2", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("hostname_3", TableInfo.Column("hostname_3", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("tls_enabled", TableInfo.Column("tls_enabled", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDnses.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDnses: HashSet<TableInfo.ForeignKey> = HashSet(0)
                // No indexes besides the implicit primary key, so the expected index set is empty.
                val _indicesDnses: HashSet<TableInfo.Index> = HashSet(0)
                val _infoDnses: TableInfo = TableInfo("dnses", _columnsDnses, _foreignKeysDnses,
                        _indicesDnses)
                val _existingDnses: TableInfo = TableInfo.read(db, "dnses")
                if (!_infoDnses.equals(_existingDnses)) {
                    return RoomOpenHelper.ValidationResult(false, "dnses(com.torbelix.android.repo.entities.zone.DnsEntity).\n"
                            + " Expected:\n" + _infoDnses + "\n" + " Found:\n" + _existingDnses)
                }
                // metafs_logs has no foreign keys or indices of its own; its _id is the one shared
                // with metafs_downloads.
                val _columnsMetafsLogs: HashMap<String, TableInfo.Column> = HashMap(9)
                _columnsMetafsLogs.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("local", TableInfo.Column("local", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("file_size", TableInfo.Column("file_size", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("operation_status", TableInfo.Column("operation_status",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("operation_type", TableInfo.Column("operation_type",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsLogs.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMetafsLogs: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesMetafsLogs: HashSet<TableInfo.Index> = HashSet(0)
                val _infoMetafsLogs: TableInfo = TableInfo("metafs_logs", _columnsMetafsLogs,
                        _foreignKeysMetafsLogs, _indicesMetafsLogs)
                val _existingMetafsLogs: TableInfo = TableInfo.read(db, "metafs_logs")
                if (!_infoMetafsLogs.equals(_existingMetafsLogs)) {
                    return RoomOpenHelper.ValidationResult(false, "metafs_logs(com.torbelix.android.metafs.repo.entities.MetaFsLogEntity).\n"
                            + " Expected:\n" + _infoMetafsLogs + "\n" + " Found:\n"
                            + _existingMetafsLogs)
                }
                // metafs_downloads is checked with nine columns and a single foreign key, and has
                // no indices.
                val _columnsMetafsDownloads: HashMap<String, TableInfo.Column> = HashMap(9)
                _columnsMetafsDownloads.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("cookie", TableInfo.Column("cookie", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("origin", TableInfo.Column("origin", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("total_size", TableInfo.Column("total_size", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("validator", TableInfo.Column("validator", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("active", TableInfo.Column("active", "INTEGER", true, 0,
                        "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsMetafsDownloads.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMetafsDownloads: HashSet<TableInfo.ForeignKey> = HashSet(1)
                // Child and parent column are both _id, so the download's own primary key is the
                // reference to its log row.
                _foreignKeysMetafsDownloads.add(TableInfo.ForeignKey("metafs_logs", "CASCADE",
                        "NO ACTION", Arrays.asList("_id"), Arrays.asList("_id")))
                val _indicesMetafsDownloads: HashSet<TableInfo.Index> = HashSet(0)
                val _infoMetafsDownloads: TableInfo = TableInfo("metafs_downloads",
                        _columnsMetafsDownloads, _foreignKeysMetafsDownloads,
                        _indicesMetafsDownloads)
                val _existingMetafsDownloads: TableInfo = TableInfo.read(db, "metafs_downloads")
                if (!_infoMetafsDownloads.equals(_existingMetafsDownloads)) {
                    return RoomOpenHelper.ValidationResult(false, "metafs_downloads(com.torbelix.android.metafs.repo.entities.MetaFsDownloadEntity).\n"
                            + " Expected:\n" + _infoMetafsDownloads + "\n" + " Found:\n"
                            + _existingMetafsDownloads)
                }
                // zone_history is checked with eleven columns, one foreign key to zones and two
                // indexes. The FTS table built on it is checked separately below.
                val _columnsZoneHistory: HashMap<String, TableInfo.Column> = HashMap(11)
                _columnsZoneHistory.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("last_access_time", TableInfo.Column("last_access_time",
                        "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                // id_string is nullable here, although bookmarks requires it.
                _columnsZoneHistory.put("id_string", TableInfo.Column("id_string", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("client_id_string", TableInfo.Column("client_id_string",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("synced", TableInfo.Column("synced", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZoneHistory.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysZoneHistory: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysZoneHistory.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("zone_id"), Arrays.asList("_id")))
                val _indicesZoneHistory: HashSet<TableInfo.Index> = HashSet(2)
                _indicesZoneHistory.add(TableInfo.Index("index_zone_history_zone_id", false,
                        Arrays.asList("zone_id"), Arrays.asList("ASC")))
                // The unique (zone_id, url) index is expected with both columns ascending, in that
                // order.
                _indicesZoneHistory.add(TableInfo.Index("index_zone_history_zone_id_url", true,
                        Arrays.asList("zone_id", "url"), Arrays.asList("ASC", "ASC")))
                val _infoZoneHistory: TableInfo = TableInfo("zone_history", _columnsZoneHistory,
                        _foreignKeysZoneHistory, _indicesZoneHistory)
                val _existingZoneHistory: TableInfo = TableInfo.read(db, "zone_history")
                if (!_infoZoneHistory.equals(_existingZoneHistory)) {
                    return RoomOpenHelper.ValidationResult(false, "zone_history(com.torbelix.android.sync.entities.ZoneHistoryEntity).\n"
                            + " Expected:\n" + _infoZoneHistory + "\n" + " Found:\n"
                            + _existingZoneHistory)
                }
                // FTS tables are checked with FtsTableInfo, which compares the table name, the set
                // of column names and the options parsed out of the CREATE VIRTUAL TABLE text,
                // such as content=`zone_history`.
                val _columnsZoneHistoryFts: HashSet<String> = HashSet(2)
                _columnsZoneHistoryFts.add("url")
                _columnsZoneHistoryFts.add("title")
                // The SQL given here has to stay in line with the statement in createAllTables. A
                // change to the FTS options, such as the content table, shows up as a mismatch on
                // open.
                val _infoZoneHistoryFts: FtsTableInfo = FtsTableInfo("zone_history_fts",
                        _columnsZoneHistoryFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `zone_history_fts` USING FTS4(`url` TEXT NOT NULL, `title` TEXT, content=`zone_history`)")
                val _existingZoneHistoryFts: FtsTableInfo = FtsTableInfo.read(db, "zone_history_fts")
                if (!_infoZoneHistoryFts.equals(_existingZoneHistoryFts)) {
                    return RoomOpenHelper.ValidationResult(false, "zone_history_fts(com.torbelix.android.repo.main.entities.ZoneHistoryFtsEntity).\n"
                            + " Expected:\n" + _infoZoneHistoryFts + "\n" + " Found:\n"
                            + _existingZoneHistoryFts)
                }
                // sync_profile is checked with target_zone_id defaulting to 0, a foreign key to
                // zones and a unique index, which together allow one profile per zone.
                val _columnsSyncProfile: HashMap<String, TableInfo.Column> = HashMap(9)
                _columnsSyncProfile.put("target_zone_id", TableInfo.Column("target_zone_id",
                        "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("email_address", TableInfo.Column("email_address", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("store_birthday", TableInfo.Column("store_birthday", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("server_chips", TableInfo.Column("server_chips", "BLOB", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("last_update_time", TableInfo.Column("last_update_time",
                        "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("last_commit_time", TableInfo.Column("last_commit_time",
                        "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncProfile.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSyncProfile: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSyncProfile.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("target_zone_id"), Arrays.asList("_id")))
                val _indicesSyncProfile: HashSet<TableInfo.Index> = HashSet(1)
                _indicesSyncProfile.add(TableInfo.Index("index_sync_profile_target_zone_id", true,
                        Arrays.asList("target_zone_id"), Arrays.asList("ASC")))
                val _infoSyncProfile: TableInfo = TableInfo("sync_profile", _columnsSyncProfile,
                        _foreignKeysSyncProfile, _indicesSyncProfile)
                val _existingSyncProfile: TableInfo = TableInfo.read(db, "sync_profile")
                if (!_infoSyncProfile.equals(_existingSyncProfile)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_profile(com.torbelix.android.sync.entities.SyncProfileEntity).\n"
                            + " Expected:\n" + _infoSyncProfile + "\n" + " Found:\n"
                            + _existingSyncProfile)
                }
                // sync_flags has a two-column primary key, so its column positions carry the order
                // of PRIMARY KEY(`datatype_id`, `sp_id`).
                val _columnsSyncFlags: HashMap<String, TableInfo.Column> = HashMap(3)
                // sp_id has primary key position 2 and datatype_id (next column) position 1.
                // Swapping the numbers, or the order in the CREATE statement, fails validation.
                _columnsSyncFlags.put("sp_id", TableInfo.Column("sp_id", "INTEGER", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncFlags.put("datatype_id", TableInfo.Column("datatype_id", "INTEGER", true,
                        1, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncFlags.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSyncFlags: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSyncFlags.add(TableInfo.ForeignKey("sync_profile", "CASCADE", "NO ACTION",
                        Arrays.asList("sp_id"), Arrays.asList("_id")))
                val _indicesSyncFlags: HashSet<TableInfo.Index> = HashSet(2)
                _indicesSyncFlags.add(TableInfo.Index("index_sync_flags_sp_id", false,
                        Arrays.asList("sp_id"), Arrays.asList("ASC")))
                // This unique index runs (sp_id, datatype_id), the reverse of the primary key
                // order, and is checked as such.
                _indicesSyncFlags.add(TableInfo.Index("index_sync_flags_sp_id_datatype_id", true,
                        Arrays.asList("sp_id", "datatype_id"), Arrays.asList("ASC", "ASC")))
                val _infoSyncFlags: TableInfo = TableInfo("sync_flags", _columnsSyncFlags,
                        _foreignKeysSyncFlags, _indicesSyncFlags)
                val _existingSyncFlags: TableInfo = TableInfo.read(db, "sync_flags")
                if (!_infoSyncFlags.equals(_existingSyncFlags)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_flags(com.torbelix.android.sync.entities.SyncFlagEntity).\n"
                            + " Expected:\n" + _infoSyncFlags + "\n" + " Found:\n" + _existingSyncFlags)
                }
                // sync_markers uses the same key positions and indexes as sync_flags, with token
                // as its only nullable column.
                val _columnsSyncMarkers: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsSyncMarkers.put("sp_id", TableInfo.Column("sp_id", "INTEGER", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncMarkers.put("datatype_id", TableInfo.Column("datatype_id", "INTEGER",
                        true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncMarkers.put("token", TableInfo.Column("token", "BLOB", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSyncMarkers: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSyncMarkers.add(TableInfo.ForeignKey("sync_profile", "CASCADE",
                        "NO ACTION", Arrays.asList("sp_id"), Arrays.asList("_id")))
                val _indicesSyncMarkers: HashSet<TableInfo.Index> = HashSet(2)
                _indicesSyncMarkers.add(TableInfo.Index("index_sync_markers_sp_id", false,
                        Arrays.asList("sp_id"), Arrays.asList("ASC")))
                _indicesSyncMarkers.add(TableInfo.Index("index_sync_markers_sp_id_datatype_id", true,
                        Arrays.asList("sp_id", "datatype_id"), Arrays.asList("ASC", "ASC")))
                val _infoSyncMarkers: TableInfo = TableInfo("sync_markers", _columnsSyncMarkers,
                        _foreignKeysSyncMarkers, _indicesSyncMarkers)
                val _existingSyncMarkers: TableInfo = TableInfo.read(db, "sync_markers")
                if (!_infoSyncMarkers.equals(_existingSyncMarkers)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_markers(com.torbelix.android.sync.entities.SyncMarkerEntity).\n"
                            + " Expected:\n" + _infoSyncMarkers + "\n" + " Found:\n"
                            + _existingSyncMarkers)
                }
                // sync_entities is checked with nine columns, a foreign key to sync_profile, and
                // three indexes, one of them unique per profile.
                val _columnsSyncEntities: HashMap<String, TableInfo.Column> = HashMap(9)
                _columnsSyncEntities.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("sp_id", TableInfo.Column("sp_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("id_string", TableInfo.Column("id_string", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // client_id_string is NOT NULL here, unlike in bookmarks and zone_history.
                _columnsSyncEntities.put("client_id_string", TableInfo.Column("client_id_string",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("datatype_id", TableInfo.Column("datatype_id", "INTEGER",
                        true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("data", TableInfo.Column("data", "BLOB", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("version", TableInfo.Column("version", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncEntities.put("update_time", TableInfo.Column("update_time", "INTEGER",
                        true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSyncEntities: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSyncEntities.add(TableInfo.ForeignKey("sync_profile", "CASCADE",
                        "NO ACTION", Arrays.asList("sp_id"), Arrays.asList("_id")))
                val _indicesSyncEntities: HashSet<TableInfo.Index> = HashSet(3)
                _indicesSyncEntities.add(TableInfo.Index("index_sync_entities_sp_id", false,
                        Arrays.asList("sp_id"), Arrays.asList("ASC")))
                _indicesSyncEntities.add(TableInfo.Index("index_sync_entities_id_string", false,
                        Arrays.asList("id_string"), Arrays.asList("ASC")))
                _indicesSyncEntities.add(TableInfo.Index("index_sync_entities_sp_id_id_string", true,
                        Arrays.asList("sp_id", "id_string"), Arrays.asList("ASC", "ASC")))
                val _infoSyncEntities: TableInfo = TableInfo("sync_entities", _columnsSyncEntities,
                        _foreignKeysSyncEntities, _indicesSyncEntities)
                val _existingSyncEntities: TableInfo = TableInfo.read(db, "sync_entities")
                if (!_infoSyncEntities.equals(_existingSyncEntities)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_entities(com.torbelix.android.sync.entities.SyncEncryptedEntity).\n"
                            + " Expected:\n" + _infoSyncEntities + "\n" + " Found:\n"
                            + _existingSyncEntities)
                }
                // sync_nigori has a two-column primary key and a foreign key to sync_entities.
                val _columnsSyncNigori: HashMap<String, TableInfo.Column> = HashMap(9)
                // entity_id has position 1 and key_name (next column) position 2, following
                // PRIMARY KEY(`entity_id`, `key_name`).
                _columnsSyncNigori.put("entity_id", TableInfo.Column("entity_id", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("key_name", TableInfo.Column("key_name", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // The default "2" is compared with the DEFAULT text that SQLite reports for the
                // column.
                _columnsSyncNigori.put("passphrase_type", TableInfo.Column("passphrase_type", "INTEGER",
                        true, 0, "2", TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("passphrase", TableInfo.Column("passphrase", "BLOB", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("salt", TableInfo.Column("salt", "BLOB", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("id_string", TableInfo.Column("id_string", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("client_id_string", TableInfo.Column("client_id_string",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSyncNigori.put("synced", TableInfo.Column("synced", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                // migration_time is required and has no default, so the expected default is null.
                _columnsSyncNigori.put("migration_time", TableInfo.Column("migration_time", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSyncNigori: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSyncNigori.add(TableInfo.ForeignKey("sync_entities", "CASCADE",
                        "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("_id")))
                val _indicesSyncNigori: HashSet<TableInfo.Index> = HashSet(1)
                _indicesSyncNigori.add(TableInfo.Index("index_sync_nigori_entity_id", false,
                        Arrays.asList("entity_id"), Arrays.asList("ASC")))
                val _infoSyncNigori: TableInfo = TableInfo("sync_nigori", _columnsSyncNigori,
                        _foreignKeysSyncNigori, _indicesSyncNigori)
                val _existingSyncNigori: TableInfo = TableInfo.read(db, "sync_nigori")
                if (!_infoSyncNigori.equals(_existingSyncNigori)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_nigori(com.torbelix.android.sync.entities.SyncNigoriEntity).\n"
                            + " Expected:\n" + _infoSyncNigori + "\n" + " Found:\n"
                            + _existingSyncNigori)
                }
                // Both columns of ab_whitelist_global form its primary key, rule at position 1 and
                // type at position 2, with no other indexes.
                val _columnsAbWhitelistGlobal: HashMap<String, TableInfo.Column> = HashMap(2)
                _columnsAbWhitelistGlobal.put("rule", TableInfo.Column("rule", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAbWhitelistGlobal.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAbWhitelistGlobal: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAbWhitelistGlobal: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAbWhitelistGlobal: TableInfo = TableInfo("ab_whitelist_global",
                        _columnsAbWhitelistGlobal, _foreignKeysAbWhitelistGlobal,
                        _indicesAbWhitelistGlobal)
                val _existingAbWhitelistGlobal: TableInfo = TableInfo.read(db, "ab_whitelist_global")
                if (!_infoAbWhitelistGlobal.equals(_existingAbWhitelistGlobal)) {
                    return RoomOpenHelper.ValidationResult(false, "ab_whitelist_global(com.torbelix.android.repo.main.entities.GlobalWhitelistEntity).\n"
                            + " Expected:\n" + _infoAbWhitelistGlobal + "\n" + " Found:\n"
                            + _existingAbWhitelistGlobal)
                }
                // ab_whitelist_local is checked with four columns, a foreign key to zones, and the
                // zone_id index.
                val _columnsAbWhitelistLocal: HashMap<String, TableInfo.Column> = HashMap(4)
                // zone_id is the second primary key column and rule the first, matching PRIMARY
                // KEY(`rule`, `zone_id`).
                _columnsAbWhitelistLocal.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAbWhitelistLocal.put("rule", TableInfo.Column("rule", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAbWhitelistLocal.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAbWhitelistLocal.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAbWhitelistLocal: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysAbWhitelistLocal.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("zone_id"), Arrays.asList("_id")))
                val _indicesAbWhitelistLocal: HashSet<TableInfo.Index> = HashSet(1)
                _indicesAbWhitelistLocal.add(TableInfo.Index("index_ab_whitelist_local_zone_id", false,
                        Arrays.asList("zone_id"), Arrays.asList("ASC")))
                val _infoAbWhitelistLocal: TableInfo = TableInfo("ab_whitelist_local",
                        _columnsAbWhitelistLocal, _foreignKeysAbWhitelistLocal,
                        _indicesAbWhitelistLocal)
                val _existingAbWhitelistLocal: TableInfo = TableInfo.read(db, "ab_whitelist_local")
                if (!_infoAbWhitelistLocal.equals(_existingAbWhitelistLocal)) {
                    return RoomOpenHelper.ValidationResult(false, "ab_whitelist_local(com.torbelix.android.repo.main.entities.LocalWhitelistEntity).\n"
                            + " Expected:\n" + _infoAbWhitelistLocal + "\n" + " Found:\n"
                            + _existingAbWhitelistLocal)
                }
                // security_scan_header is checked with fourteen columns. Most are nullable TEXT
                // filled in by a scan, and zone_id is both its primary key and a foreign key.
                val _columnsSecurityScanHeader: HashMap<String, TableInfo.Column> = HashMap(14)
                // zone_id alone is the primary key, at position 1.
                _columnsSecurityScanHeader.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("scan_time", TableInfo.Column("scan_time", "INTEGER",
                        true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("analysing", TableInfo.Column("analysing", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("av_analysing", TableInfo.Column("av_analysing",
                        "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                // Checked with the default text true, as written in createAllTables.
                _columnsSecurityScanHeader.put("ip_scan_valid", TableInfo.Column("ip_scan_valid",
                        "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("tls_enabled", TableInfo.Column("tls_enabled",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("dnssec", TableInfo.Column("dnssec", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("dns_provider", TableInfo.Column("dns_provider", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("dns_protocol", TableInfo.Column("dns_protocol", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("isp", TableInfo.Column("isp", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("country_iso", TableInfo.Column("country_iso", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("country", TableInfo.Column("country", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScanHeader.put("ip", TableInfo.Column("ip", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSecurityScanHeader: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSecurityScanHeader.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("zone_id"), Arrays.asList("_id")))
                val _indicesSecurityScanHeader: HashSet<TableInfo.Index> = HashSet(1)
                _indicesSecurityScanHeader.add(TableInfo.Index("index_security_scan_header_zone_id",
                        false, Arrays.asList("zone_id"), Arrays.asList("ASC")))
                val _infoSecurityScanHeader: TableInfo = TableInfo("security_scan_header",
                        _columnsSecurityScanHeader, _foreignKeysSecurityScanHeader,
                        _indicesSecurityScanHeader)
                val _existingSecurityScanHeader: TableInfo = TableInfo.read(db, "security_scan_header")
                if (!_infoSecurityScanHeader.equals(_existingSecurityScanHeader)) {
                    return RoomOpenHelper.ValidationResult(false, "security_scan_header(com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity).\n"
                            + " Expected:\n" + _infoSecurityScanHeader + "\n" + " Found:\n"
                            + _existingSecurityScanHeader)
                }
                // security_scan has a (zone_id, scan_type) primary key at positions 1 and 2, plus
                // a foreign key to zones.
                val _columnsSecurityScan: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsSecurityScan.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScan.put("scan_type", TableInfo.Column("scan_type", "TEXT", true, 2,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecurityScan.put("scan_result", TableInfo.Column("scan_result", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSecurityScan: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysSecurityScan.add(TableInfo.ForeignKey("zones", "CASCADE", "NO ACTION",
                        Arrays.asList("zone_id"), Arrays.asList("_id")))
                val _indicesSecurityScan: HashSet<TableInfo.Index> = HashSet(1)
                _indicesSecurityScan.add(TableInfo.Index("index_security_scan_zone_id", false,
                        Arrays.asList("zone_id"), Arrays.asList("ASC")))
                val _infoSecurityScan: TableInfo = TableInfo("security_scan", _columnsSecurityScan,
                        _foreignKeysSecurityScan, _indicesSecurityScan)
                val _existingSecurityScan: TableInfo = TableInfo.read(db, "security_scan")
                if (!_infoSecurityScan.equals(_existingSecurityScan)) {
                    return RoomOpenHelper.ValidationResult(false, "security_scan(com.torbelix.android.repo.main.entities.SecurityScanEntity).\n"
                            + " Expected:\n" + _infoSecurityScan + "\n" + " Found:\n"
                            + _existingSecurityScan)
                }
                // deals is checked with twelve columns, no foreign keys and no indices.
                val _columnsDeals: HashMap<String, TableInfo.Column> = HashMap(12)
                _columnsDeals.put("deal_code", TableInfo.Column("deal_code", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("promo_code", TableInfo.Column("promo_code", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("user_code", TableInfo.Column("user_code", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("link", TableInfo.Column("link", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                // The default is the quoted SQL literal 'P0D', quotes included, as SQLite reports
                // it for the column.
                _columnsDeals.put("period", TableInfo.Column("period", "TEXT", true, 0, "'P0D'",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("starts_at", TableInfo.Column("starts_at", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("ends_at", TableInfo.Column("ends_at", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeals.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDeals: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesDeals: HashSet<TableInfo.Index> = HashSet(0)
                val _infoDeals: TableInfo = TableInfo("deals", _columnsDeals, _foreignKeysDeals,
                        _indicesDeals)
                val _existingDeals: TableInfo = TableInfo.read(db, "deals")
                if (!_infoDeals.equals(_existingDeals)) {
                    return RoomOpenHelper.ValidationResult(false, "deals(com.torbelix.android.reward.repo.DealEntity).\n"
                            + " Expected:\n" + _infoDeals + "\n" + " Found:\n" + _existingDeals)
                }
                // reward_history is checked with eleven columns and one unique three-column index,
                // and no foreign keys.
                val _columnsRewardHistory: HashMap<String, TableInfo.Column> = HashMap(11)
                _columnsRewardHistory.put("deal_id", TableInfo.Column("deal_id", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("description", TableInfo.Column("description", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("duration", TableInfo.Column("duration", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("period", TableInfo.Column("period", "TEXT", true, 0,
                        "'P0D'", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("starts_at", TableInfo.Column("starts_at", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("ends_at", TableInfo.Column("ends_at", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardHistory.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRewardHistory: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesRewardHistory: HashSet<TableInfo.Index> = HashSet(1)
                // All three columns have to be present in this order and ascending, and the index
                // has to be unique.
                _indicesRewardHistory.add(TableInfo.Index("index_reward_history_deal_id_user_id_cr_time",
                        true, Arrays.asList("deal_id", "user_id", "cr_time"),
                        Arrays.asList("ASC", "ASC", "ASC")))
                val _infoRewardHistory: TableInfo = TableInfo("reward_history", _columnsRewardHistory,
                        _foreignKeysRewardHistory, _indicesRewardHistory)
                val _existingRewardHistory: TableInfo = TableInfo.read(db, "reward_history")
                if (!_infoRewardHistory.equals(_existingRewardHistory)) {
                    return RoomOpenHelper.ValidationResult(false, "reward_history(com.torbelix.android.reward.repo.RewardEntity).\n"
                            + " Expected:\n" + _infoRewardHistory + "\n" + " Found:\n"
                            + _existingRewardHistory)
                }
                // reward_summary has a TEXT primary key, key, and no further indexes.
                val _columnsRewardSummary: HashMap<String, TableInfo.Column> = HashMap(2)
                _columnsRewardSummary.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardSummary.put("value", TableInfo.Column("value", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRewardSummary: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesRewardSummary: HashSet<TableInfo.Index> = HashSet(0)
                val _infoRewardSummary: TableInfo = TableInfo("reward_summary", _columnsRewardSummary,
                        _foreignKeysRewardSummary, _indicesRewardSummary)
                val _existingRewardSummary: TableInfo = TableInfo.read(db, "reward_summary")
                if (!_infoRewardSummary.equals(_existingRewardSummary)) {
                    return RoomOpenHelper.ValidationResult(false, "reward_summary(com.torbelix.android.reward.repo.RewardSummaryEntity).\n"
                            + " Expected:\n" + _infoRewardSummary + "\n" + " Found:\n"
                            + _existingRewardSummary)
                }
                // rewards_unprocessed is checked with eight columns and the same unique (deal_id,
                // user_id, cr_time) index shape as reward_history.
                val _columnsRewardsUnprocessed: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsRewardsUnprocessed.put("deal_id", TableInfo.Column("deal_id", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("user_id", TableInfo.Column("user_id", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("description", TableInfo.Column("description", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("duration", TableInfo.Column("duration", "INTEGER",
                        true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("active", TableInfo.Column("active", "INTEGER", true, 0,
                        "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsRewardsUnprocessed.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true,
                        0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRewardsUnprocessed: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesRewardsUnprocessed: HashSet<TableInfo.Index> = HashSet(1)
                _indicesRewardsUnprocessed.add(TableInfo.Index("index_rewards_unprocessed_deal_id_user_id_cr_time",
                        true, Arrays.asList("deal_id", "user_id", "cr_time"),
                        Arrays.asList("ASC", "ASC", "ASC")))
                val _infoRewardsUnprocessed: TableInfo = TableInfo("rewards_unprocessed",
                        _columnsRewardsUnprocessed, _foreignKeysRewardsUnprocessed,
                        _indicesRewardsUnprocessed)
                val _existingRewardsUnprocessed: TableInfo = TableInfo.read(db, "rewards_unprocessed")
                if (!_infoRewardsUnprocessed.equals(_existingRewardsUnprocessed)) {
                    return RoomOpenHelper.ValidationResult(false, "rewards_unprocessed(com.torbelix.android.reward.repo.UnprocessedRewardEntity).\n"
                            + " Expected:\n" + _infoRewardsUnprocessed + "\n" + " Found:\n"
                            + _existingRewardsUnprocessed)
                }
                // _id is checked as primary key position 1 with no default, as in the tables that
                // use AUTOINCREMENT. TableInfo.Column does not record AUTOINCREMENT, so that
                // difference alone never fails validation.
                val _columnsAmpTile: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsAmpTile.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("click_url", TableInfo.Column("click_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("image_url", TableInfo.Column("image_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // impression_url is required here but nullable in speed_dial, which is why
                // speeddial_view can yield both non-null and null values in that column.
                _columnsAmpTile.put("impression_url", TableInfo.Column("impression_url", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAmpTile.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAmpTile: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAmpTile: HashSet<TableInfo.Index> = HashSet(1)
                _indicesAmpTile.add(TableInfo.Index("index_amp_tile_name", true,
                        Arrays.asList("name"), Arrays.asList("ASC")))
                val _infoAmpTile: TableInfo = TableInfo("amp_tile", _columnsAmpTile,
                        _foreignKeysAmpTile, _indicesAmpTile)
                val _existingAmpTile: TableInfo = TableInfo.read(db, "amp_tile")
                if (!_infoAmpTile.equals(_existingAmpTile)) {
                    return RoomOpenHelper.ValidationResult(false, "amp_tile(com.torbelix.android.amp.tiles.data.entity.AmpTileEntity).\n"
                            + " Expected:\n" + _infoAmpTile + "\n" + " Found:\n" + _existingAmpTile)
                }
                // blog_news is checked without an active column, matching createAllTables, with
                // the unique title index.
                val _columnsBlogNews: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsBlogNews.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("description", TableInfo.Column("description", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("click_url", TableInfo.Column("click_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("image_url", TableInfo.Column("image_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBlogNews.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBlogNews: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesBlogNews: HashSet<TableInfo.Index> = HashSet(1)
                _indicesBlogNews.add(TableInfo.Index("index_blog_news_title", true,
                        Arrays.asList("title"), Arrays.asList("ASC")))
                val _infoBlogNews: TableInfo = TableInfo("blog_news", _columnsBlogNews,
                        _foreignKeysBlogNews, _indicesBlogNews)
                val _existingBlogNews: TableInfo = TableInfo.read(db, "blog_news")
                if (!_infoBlogNews.equals(_existingBlogNews)) {
                    return RoomOpenHelper.ValidationResult(false, "blog_news(com.torbelix.android.repo.main.entities.BlogNewsEntity).\n"
                            + " Expected:\n" + _infoBlogNews + "\n" + " Found:\n" + _existingBlogNews)
                }
                // speed_dial is checked with eight columns and no foreign keys or indexes, even
                // though its favicon_id is joined to favicons in speeddial_view.
                val _columnsSpeedDial: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsSpeedDial.put("favicon_id", TableInfo.Column("favicon_id", "INTEGER", true, 0,
                        "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("click_url", TableInfo.Column("click_url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("impression_url", TableInfo.Column("impression_url", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSpeedDial.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSpeedDial: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSpeedDial: HashSet<TableInfo.Index> = HashSet(0)
                val _infoSpeedDial: TableInfo = TableInfo("speed_dial", _columnsSpeedDial,
                        _foreignKeysSpeedDial, _indicesSpeedDial)
                val _existingSpeedDial: TableInfo = TableInfo.read(db, "speed_dial")
                if (!_infoSpeedDial.equals(_existingSpeedDial)) {
                    return RoomOpenHelper.ValidationResult(false, "speed_dial(com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity).\n"
                            + " Expected:\n" + _infoSpeedDial + "\n" + " Found:\n" + _existingSpeedDial)
                }
                // tentamessaging has the same shape as legacydata; only the table and index names
                // differ.
                val _columnsTentamessaging: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsTentamessaging.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTentamessaging.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTentamessaging.put("value", TableInfo.Column("value", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTentamessaging: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesTentamessaging: HashSet<TableInfo.Index> = HashSet(1)
                _indicesTentamessaging.add(TableInfo.Index("index_tentamessaging_name", true,
                        Arrays.asList("name"), Arrays.asList("ASC")))
                val _infoTentamessaging: TableInfo = TableInfo("tentamessaging", _columnsTentamessaging,
                        _foreignKeysTentamessaging, _indicesTentamessaging)
                val _existingTentamessaging: TableInfo = TableInfo.read(db, "tentamessaging")
                if (!_infoTentamessaging.equals(_existingTentamessaging)) {
                    return RoomOpenHelper.ValidationResult(false, "tentamessaging(com.torbelix.android.messaging.MessagingPropsEntity).\n"
                            + " Expected:\n" + _infoTentamessaging + "\n" + " Found:\n"
                            + _existingTentamessaging)
                }
                // legacydata is checked with the same three columns and unique name index as
                // tentamessaging.
                val _columnsLegacydata: HashMap<String, TableInfo.Column> = HashMap(3)
                _columnsLegacydata.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLegacydata.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLegacydata.put("value", TableInfo.Column("value", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLegacydata: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesLegacydata: HashSet<TableInfo.Index> = HashSet(1)
                _indicesLegacydata.add(TableInfo.Index("index_legacydata_name", true,
                        Arrays.asList("name"), Arrays.asList("ASC")))
                val _infoLegacydata: TableInfo = TableInfo("legacydata", _columnsLegacydata,
                        _foreignKeysLegacydata, _indicesLegacydata)
                val _existingLegacydata: TableInfo = TableInfo.read(db, "legacydata")
                if (!_infoLegacydata.equals(_existingLegacydata)) {
                    return RoomOpenHelper.ValidationResult(false, "legacydata(com.torbelix.android.legacy.repo.LegacyDataEntity).\n"
                            + " Expected:\n" + _infoLegacydata + "\n" + " Found:\n" + _existingLegacydata)
                }
                // The statistics tables are checked with empty foreign key and index sets. Adding
                // an index to one of them takes both a migration and a change here.
                val _columnsAdblockStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsAdblockStatistics.put("hour_stamp", TableInfo.Column("hour_stamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdblockStatistics.put("ad_count", TableInfo.Column("ad_count", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdblockStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdblockStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAdblockStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAdblockStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAdblockStatistics: TableInfo = TableInfo("adblock_statistics",
                        _columnsAdblockStatistics, _foreignKeysAdblockStatistics,
                        _indicesAdblockStatistics)
                val _existingAdblockStatistics: TableInfo = TableInfo.read(db, "adblock_statistics")
                if (!_infoAdblockStatistics.equals(_existingAdblockStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "adblock_statistics(com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsEntity).\n"
                            + " Expected:\n" + _infoAdblockStatistics + "\n" + " Found:\n"
                            + _existingAdblockStatistics)
                }
                // Same shape as adblock_statistics, with malware_count as the counter column.
                val _columnsWebShieldStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsWebShieldStatistics.put("hour_stamp", TableInfo.Column("hour_stamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsWebShieldStatistics.put("malware_count", TableInfo.Column("malware_count",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsWebShieldStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsWebShieldStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysWebShieldStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesWebShieldStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoWebShieldStatistics: TableInfo = TableInfo("web_shield_statistics",
                        _columnsWebShieldStatistics, _foreignKeysWebShieldStatistics,
                        _indicesWebShieldStatistics)
                val _existingWebShieldStatistics: TableInfo = TableInfo.read(db,
                        "web_shield_statistics")
                if (!_infoWebShieldStatistics.equals(_existingWebShieldStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "web_shield_statistics(com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsEntity).\n"
                            + " Expected:\n" + _infoWebShieldStatistics + "\n" + " Found:\n"
                            + _existingWebShieldStatistics)
                }
                // Same shape again, with data_size as the counter column.
                val _columnsVpnDataStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsVpnDataStatistics.put("hour_stamp", TableInfo.Column("hour_stamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVpnDataStatistics.put("data_size", TableInfo.Column("data_size", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVpnDataStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVpnDataStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysVpnDataStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesVpnDataStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoVpnDataStatistics: TableInfo = TableInfo("vpn_data_statistics",
                        _columnsVpnDataStatistics, _foreignKeysVpnDataStatistics,
                        _indicesVpnDataStatistics)
                val _existingVpnDataStatistics: TableInfo = TableInfo.read(db, "vpn_data_statistics")
                if (!_infoVpnDataStatistics.equals(_existingVpnDataStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "vpn_data_statistics(com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsEntity).\n"
                            + " Expected:\n" + _infoVpnDataStatistics + "\n" + " Found:\n"
                            + _existingVpnDataStatistics)
                }
                val _columnsRealIpStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsRealIpStatistics.put("hour_stamp", TableInfo.Column("hour_stamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRealIpStatistics.put("domain_count", TableInfo.Column("domain_count", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRealIpStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRealIpStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRealIpStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesRealIpStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoRealIpStatistics: TableInfo = TableInfo("real_ip_statistics",
                        _columnsRealIpStatistics, _foreignKeysRealIpStatistics,
                        _indicesRealIpStatistics)
                val _existingRealIpStatistics: TableInfo = TableInfo.read(db, "real_ip_statistics")
                if (!_infoRealIpStatistics.equals(_existingRealIpStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "real_ip_statistics(com.torbelix.android.privacystatistics.realip.RealIpStatisticsEntity).\n"
                            + " Expected:\n" + _infoRealIpStatistics + "\n" + " Found:\n"
                            + _existingRealIpStatistics)
                }
                val _columnsAntitrackStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsAntitrackStatistics.put("hour_stamp", TableInfo.Column("hour_stamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAntitrackStatistics.put("antitrack_count", TableInfo.Column("antitrack_count",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAntitrackStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAntitrackStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAntitrackStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAntitrackStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAntitrackStatistics: TableInfo = TableInfo("antitrack_statistics",
                        _columnsAntitrackStatistics, _foreignKeysAntitrackStatistics,
                        _indicesAntitrackStatistics)
                val _existingAntitrackStatistics: TableInfo = TableInfo.read(db,
                        "antitrack_statistics")
                if (!_infoAntitrackStatistics.equals(_existingAntitrackStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "antitrack_statistics(com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsEntity).\n"
                            + " Expected:\n" + _infoAntitrackStatistics + "\n" + " Found:\n"
                            + _existingAntitrackStatistics)
                }
                val _columnsAntifingerprStatistics: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsAntifingerprStatistics.put("hour_stamp", TableInfo.Column("hour_stamp",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAntifingerprStatistics.put("antifingerpr_count",
                        TableInfo.Column("antifingerpr_count", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAntifingerprStatistics.put("zone_id", TableInfo.Column("zone_id", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAntifingerprStatistics.put("_id", TableInfo.Column("_id", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAntifingerprStatistics: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAntifingerprStatistics: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAntifingerprStatistics: TableInfo = TableInfo("antifingerpr_statistics",
                        _columnsAntifingerprStatistics, _foreignKeysAntifingerprStatistics,
                        _indicesAntifingerprStatistics)
                val _existingAntifingerprStatistics: TableInfo = TableInfo.read(db,
                        "antifingerpr_statistics")
                if (!_infoAntifingerprStatistics.equals(_existingAntifingerprStatistics)) {
                    return RoomOpenHelper.ValidationResult(false, "antifingerpr_statistics(com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsEntity).\n"
                            + " Expected:\n" + _infoAntifingerprStatistics + "\n" + " Found:\n"
                            + _existingAntifingerprStatistics)
                }
                // av_flagged_file's foreign key to av_scan_result is checked here, even though the
                // parent table is validated after it, because each table is read independently.
                val _columnsAvFlaggedFile: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsAvFlaggedFile.put("scan_result_id", TableInfo.Column("scan_result_id",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvFlaggedFile.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvFlaggedFile.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvFlaggedFile.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAvFlaggedFile: HashSet<TableInfo.ForeignKey> = HashSet(1)
                _foreignKeysAvFlaggedFile.add(TableInfo.ForeignKey("av_scan_result", "CASCADE",
                        "NO ACTION", Arrays.asList("scan_result_id"), Arrays.asList("_id")))
                val _indicesAvFlaggedFile: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAvFlaggedFile: TableInfo = TableInfo("av_flagged_file", _columnsAvFlaggedFile,
                        _foreignKeysAvFlaggedFile, _indicesAvFlaggedFile)
                val _existingAvFlaggedFile: TableInfo = TableInfo.read(db, "av_flagged_file")
                if (!_infoAvFlaggedFile.equals(_existingAvFlaggedFile)) {
                    return RoomOpenHelper.ValidationResult(false, "av_flagged_file(com.torbelix.android.data.entity.InfectedFileEntity).\n"
                            + " Expected:\n" + _infoAvFlaggedFile + "\n" + " Found:\n"
                            + _existingAvFlaggedFile)
                }
                // av_scan_result is checked with five columns and no foreign keys or indices.
                val _columnsAvScanResult: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsAvScanResult.put("files_scanned", TableInfo.Column("files_scanned", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvScanResult.put("threats_found", TableInfo.Column("threats_found", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvScanResult.put("deleted_files", TableInfo.Column("deleted_files", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAvScanResult.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // cr_time has no default in this table, so the expected default is null here,
                // unlike the "0" expected for cr_time elsewhere.
                _columnsAvScanResult.put("cr_time", TableInfo.Column("cr_time", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAvScanResult: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAvScanResult: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAvScanResult: TableInfo = TableInfo("av_scan_result", _columnsAvScanResult,
                        _foreignKeysAvScanResult, _indicesAvScanResult)
                val _existingAvScanResult: TableInfo = TableInfo.read(db, "av_scan_result")
                if (!_infoAvScanResult.equals(_existingAvScanResult)) {
                    return RoomOpenHelper.ValidationResult(false, "av_scan_result(com.torbelix.android.data.entity.AvScanResultEntity).\n"
                            + " Expected:\n" + _infoAvScanResult + "\n" + " Found:\n"
                            + _existingAvScanResult)
                }
                // Views are checked with ViewInfo, which compares the CREATE VIEW text that SQLite
                // stored with this string exactly. The double space before AND has to stay just as
                // it is in createAllTables, or every existing file fails validation.
                val _infoZonesView: ViewInfo = ViewInfo("zones_view",
                        "CREATE VIEW `zones_view` AS SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag, S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z.active = 1 GROUP BY Z._id")
                val _existingZonesView: ViewInfo = ViewInfo.read(db, "zones_view")
                if (!_infoZonesView.equals(_existingZonesView)) {
                    return RoomOpenHelper.ValidationResult(false, "zones_view(com.torbelix.android.repo.main.models.ZoneModel).\n"
                            + " Expected:\n" + _infoZonesView + "\n" + " Found:\n"
                            + _existingZonesView)
                }
                // Exact text match again, including the double space before FROM.
                val _infoTabsView: ViewInfo = ViewInfo("tabs_view",
                        "CREATE VIEW `tabs_view` AS SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, T.desktopuseragent, null as pagestate, T.active, T.cr_time, COALESCE(A.title, A.url) as address_title, A.url as address_url, F._id as favicon_id, COALESCE(F.file_name, '') as favicon_file, CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked  FROM tabs T LEFT OUTER JOIN addresses A ON (A.tab_id = T._id) LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id) LEFT OUTER JOIN bookmarks B ON (B.url = A.url) GROUP BY T._id")
                val _existingTabsView: ViewInfo = ViewInfo.read(db, "tabs_view")
                if (!_infoTabsView.equals(_existingTabsView)) {
                    return RoomOpenHelper.ValidationResult(false, "tabs_view(com.torbelix.android.repo.main.models.TabModel).\n"
                            + " Expected:\n" + _infoTabsView + "\n" + " Found:\n" + _existingTabsView)
                }
                // SQLite has no ALTER VIEW, so changing this text means a migration that drops and
                // recreates the view with the new SQL.
                val _infoBookmarksView: ViewInfo = ViewInfo("bookmarks_view",
                        "CREATE VIEW `bookmarks_view` AS SELECT B._id, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, BF.title as folder_name, F.file_name as favicon, B.active, B.cr_time FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id) GROUP BY B._id")
                val _existingBookmarksView: ViewInfo = ViewInfo.read(db, "bookmarks_view")
                if (!_infoBookmarksView.equals(_existingBookmarksView)) {
                    return RoomOpenHelper.ValidationResult(false, "bookmarks_view(com.torbelix.android.repo.main.models.BookmarkModel).\n"
                            + " Expected:\n" + _infoBookmarksView + "\n" + " Found:\n"
                            + _existingBookmarksView)
                }
                // downloads_view depends on the shared _id between metafs_logs and
                // metafs_downloads; its text is compared exactly like the other views.
                val _infoDownloadsView: ViewInfo = ViewInfo("downloads_view",
                        "CREATE VIEW `downloads_view` AS SELECT D._id, D.cr_time as download_time, D.url, D.cookie, D.zone_id, D.origin, D.total_size, D.validator, D.active, L._id as l__id, L.file_name as l_file_name, L.file_path as l_file_path, L.local as l_local, L.file_size as l_file_size, L.operation_status as l_operation_status, L.operation_type as l_operation_type, L.cr_time as l_log_time FROM metafs_logs L INNER JOIN metafs_downloads D ON D._id = L._id")
                val _existingDownloadsView: ViewInfo = ViewInfo.read(db, "downloads_view")
                if (!_infoDownloadsView.equals(_existingDownloadsView)) {
                    return RoomOpenHelper.ValidationResult(false, "downloads_view(com.torbelix.android.metafs.repo.models.MetaFsDownload).\n"
                            + " Expected:\n" + _infoDownloadsView + "\n" + " Found:\n"
                            + _existingDownloadsView)
                }
                // sync_bookmark_changemap selects from this view by name, so its column names are
                // relied on by that view as well as by its own model class.
                val _infoSyncBookmarksView: ViewInfo = ViewInfo("sync_bookmarks_view",
                        "CREATE VIEW `sync_bookmarks_view` AS SELECT B._id, B.active, B.cr_time, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, B.synced, B.id_string, B.client_id_string, BF.id_string as parent_id_string, F.icon_url as favicon_url, F.file_name as favicon_filename FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)")
                val _existingSyncBookmarksView: ViewInfo = ViewInfo.read(db, "sync_bookmarks_view")
                if (!_infoSyncBookmarksView.equals(_existingSyncBookmarksView)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_bookmarks_view(com.torbelix.android.sync.models.SyncingBookmark).\n"
                            + " Expected:\n" + _infoSyncBookmarksView + "\n" + " Found:\n"
                            + _existingSyncBookmarksView)
                }
                // amp_tile_view text is compared exactly, like the other views.
                val _infoAmpTileView: ViewInfo = ViewInfo("amp_tile_view",
                        "CREATE VIEW `amp_tile_view` AS SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)")
                val _existingAmpTileView: ViewInfo = ViewInfo.read(db, "amp_tile_view")
                if (!_infoAmpTileView.equals(_existingAmpTileView)) {
                    return RoomOpenHelper.ValidationResult(false, "amp_tile_view(com.torbelix.android.amp.tiles.data.model.AmpTileView).\n"
                            + " Expected:\n" + _infoAmpTileView + "\n" + " Found:\n"
                            + _existingAmpTileView)
                }
                // blog_news_view is checked the same way; its text differs from amp_tile_view only
                // in the selected columns and the source table.
                val _infoBlogNewsView: ViewInfo = ViewInfo("blog_news_view",
                        "CREATE VIEW `blog_news_view` AS SELECT A._id, A.cr_time, A.title, A.description, A.click_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM blog_news A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)")
                val _existingBlogNewsView: ViewInfo = ViewInfo.read(db, "blog_news_view")
                if (!_infoBlogNewsView.equals(_existingBlogNewsView)) {
                    return RoomOpenHelper.ValidationResult(false, "blog_news_view(com.torbelix.android.repo.main.entities.BlogNewsView).\n"
                            + " Expected:\n" + _infoBlogNewsView + "\n" + " Found:\n"
                            + _existingBlogNewsView)
                }
                // The subquery alias Sponsored and the inner ORDER BY are part of the compared
                // text.
                val _infoSpeeddialView: ViewInfo = ViewInfo("speeddial_view",
                        "CREATE VIEW `speeddial_view` AS SELECT S._id, S.cr_time, S.name, S.click_url, null AS impression_url, S.favicon_id, S.image_url as favicon_url, FS.file_name as favicon_path FROM speed_dial S LEFT OUTER JOIN favicons FS ON(S.favicon_id = FS._id) UNION SELECT * FROM ( SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id) WHERE A.active = 1 ORDER BY A.cr_time DESC) Sponsored")
                val _existingSpeeddialView: ViewInfo = ViewInfo.read(db, "speeddial_view")
                if (!_infoSpeeddialView.equals(_existingSpeeddialView)) {
                    return RoomOpenHelper.ValidationResult(false, "speeddial_view(com.torbelix.android.amp.tiles.data.model.SpeedDial).\n"
                            + " Expected:\n" + _infoSpeeddialView + "\n" + " Found:\n"
                            + _existingSpeeddialView)
                }
                // The longest compared text; the literal 32904 sits inside it, so any change to
                // that filter also needs a migration that recreates the view.
                val _infoSyncBookmarkChangemap: ViewInfo = ViewInfo("sync_bookmark_changemap",
                        "CREATE VIEW `sync_bookmark_changemap` AS SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced, B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced, SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string, SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time FROM sync_bookmarks_view B LEFT OUTER JOIN bookmarks P ON(B.parent_id = P._id) LEFT OUTER JOIN sync_entities SE ON(B.id_string = SE.id_string OR SE._id IS NULL) UNION ALL SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced, B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced, SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string, SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time FROM sync_entities SE LEFT OUTER JOIN sync_bookmarks_view B ON(SE.id_string = B.id_string) LEFT OUTER JOIN bookmarks P ON(P._id = B.parent_id) WHERE se_datatype_id = 32904 AND B._id IS NULL GROUP BY se__id, b__id ORDER BY state")
                val _existingSyncBookmarkChangemap: ViewInfo = ViewInfo.read(db, "sync_bookmark_changemap")
                if (!_infoSyncBookmarkChangemap.equals(_existingSyncBookmarkChangemap)) {
                    return RoomOpenHelper.ValidationResult(false, "sync_bookmark_changemap(com.torbelix.android.sync.models.SyncingBookmarkChange).\n"
                            + " Expected:\n" + _infoSyncBookmarkChangemap + "\n" + " Found:\n"
                            + _existingSyncBookmarkChangemap)
                }
                // Reached only when every table, the FTS table and every view matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "b9b88766af79d2b3132f74e0cc6ab9d1", "82cc274b3865966ae8b5a44594cc3527")
        // Uses the context and database name from the builder configuration. A null name gives an
        // in-memory database in SupportSQLiteOpenHelper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The factory comes from the builder, so the underlying SQLite implementation can be
        // swapped there without touching this class. The helper does not open the file until Room
        // first asks for a database.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Tells the InvalidationTracker which tables can be observed, and how the views and the FTS
     * table map onto them. A write to a base table then reaches observers of every view built on
     * it.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        // Maps zone_history_fts to its content table, so observing the FTS table means watching
        // zone_history, whose writes the triggers copy into the index.
        val _shadowTablesMap: HashMap<String, String> = HashMap(1)
        _shadowTablesMap.put("zone_history_fts", "zone_history")
        // Each view maps to the base tables it reads. Example: a write to favicons notifies
        // observers of seven views (tabs_view, bookmarks_view, sync_bookmarks_view, amp_tile_view,
        // blog_news_view, speeddial_view, sync_bookmark_changemap), but not zones_view or
        // downloads_view.
        val _viewTables: HashMap<String, Set<String>> = HashMap(9)
        // zones_view reads zones, tabs, locations and search_engines. dnses is not in the view's
        // SQL, so changes to dnses do not notify its observers.
        val _zonesViewTables: HashSet<String> = HashSet(4)
        _zonesViewTables.add("zones")
        _zonesViewTables.add("tabs")
        _zonesViewTables.add("locations")
        _zonesViewTables.add("search_engines")
        _viewTables.put("zones_view", _zonesViewTables)
        // bookmarks is listed because tabs_view's bookmarked flag counts matching bookmarks.
        val _tabsViewTables: HashSet<String> = HashSet(4)
        _tabsViewTables.add("tabs")
        _tabsViewTables.add("addresses")
        _tabsViewTables.add("favicons")
        _tabsViewTables.add("bookmarks")
        _viewTables.put("tabs_view", _tabsViewTables)
        val _bookmarksViewTables: HashSet<String> = HashSet(2)
        _bookmarksViewTables.add("bookmarks")
        _bookmarksViewTables.add("favicons")
        _viewTables.put("bookmarks_view", _bookmarksViewTables)
        // downloads_view watches both sides of its inner join, so a new log row or a new download
        // row both notify it.
        val _downloadsViewTables: HashSet<String> = HashSet(2)
        _downloadsViewTables.add("metafs_logs")
        _downloadsViewTables.add("metafs_downloads")
        _viewTables.put("downloads_view", _downloadsViewTables)
        val _syncBookmarksViewTables: HashSet<String> = HashSet(2)
        _syncBookmarksViewTables.add("bookmarks")
        _syncBookmarksViewTables.add("favicons")
        _viewTables.put("sync_bookmarks_view", _syncBookmarksViewTables)
        val _ampTileViewTables: HashSet<String> = HashSet(2)
        _ampTileViewTables.add("amp_tile")
        _ampTileViewTables.add("favicons")
        _viewTables.put("amp_tile_view", _ampTileViewTables)
        val _blogNewsViewTables: HashSet<String> = HashSet(2)
        _blogNewsViewTables.add("blog_news")
        _blogNewsViewTables.add("favicons")
        _viewTables.put("blog_news_view", _blogNewsViewTables)
        // speeddial_view depends on speed_dial and amp_tile, and on favicons through both halves
        // of its UNION.
        val _speeddialViewTables: HashSet<String> = HashSet(3)
        _speeddialViewTables.add("speed_dial")
        _speeddialViewTables.add("favicons")
        _speeddialViewTables.add("amp_tile")
        _viewTables.put("speeddial_view", _speeddialViewTables)
        // sync_bookmark_changemap reads sync_bookmarks_view, so its set lists that view's base
        // tables, bookmarks and favicons, in place of the view name, alongside sync_entities.
        val _syncBookmarkChangemapTables: HashSet<String> = HashSet(3)
        _syncBookmarkChangemapTables.add("bookmarks")
        _syncBookmarkChangemapTables.add("sync_entities")
        _syncBookmarkChangemapTables.add("favicons")
        _viewTables.put("sync_bookmark_changemap", _syncBookmarkChangemapTables)
        // Every table created in createAllTables is named here. Asking the tracker to observe a
        // name that is not one of these tables, a view above, or the FTS table fails.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "locations", "mimics",
                "zones", "tabs", "addresses", "favicons", "bookmarks", "search_engines", "dnses",
                "metafs_logs", "metafs_downloads", "zone_history", "zone_history_fts",
                "sync_profile", "sync_flags", "sync_markers", "sync_entities", "sync_nigori",
                "ab_whitelist_global", "ab_whitelist_local", "security_scan_header", "security_scan",
                "deals", "reward_history", "reward_summary", "rewards_unprocessed", "amp_tile",
                "blog_news", "speed_dial", "tentamessaging", "legacydata", "adblock_statistics",
                "web_shield_statistics", "vpn_data_statistics", "real_ip_statistics",
                "antitrack_statistics", "antifingerpr_statistics", "av_flagged_file", "av_scan_result")
    }

    /**
     * Empties every table in one transaction while keeping the schema, then checkpoints the WAL
     * and vacuums to shrink the file. A failing delete rolls back all of them, so the tables are
     * either all cleared or all left as they were.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        // API 21 (LOLLIPOP) is the line drawn for defer_foreign_keys. On older devices, foreign
        // keys are switched off for the whole clear instead.
        val _supportsDeferForeignKeys: Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE")
            }
            // Goes through RoomDatabase rather than the raw connection, so the invalidation
            // tracker syncs on begin and can notify observers once the transaction ends.
            super.beginTransaction()
            if (_supportsDeferForeignKeys) {
                // defer_foreign_keys resets at the end of each transaction, so it is set only
                // after the transaction has started. It moves foreign key checks to commit, so
                // parent tables can be emptied before their children without failing in between.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            // Deletes run in the schema's table order, parents such as locations before children
            // such as mimics and zones. With foreign keys on, the cascades from these first
            // deletes may already empty child tables that later statements then find empty.
            _db.execSQL("DELETE FROM `locations`")
            _db.execSQL("DELETE FROM `mimics`")
            _db.execSQL("DELETE FROM `zones`")
            _db.execSQL("DELETE FROM `tabs`")
            _db.execSQL("DELETE FROM `addresses`")
            _db.execSQL("DELETE FROM `favicons`")
            _db.execSQL("DELETE FROM `bookmarks`")
            _db.execSQL("DELETE FROM `search_engines`")
            _db.execSQL("DELETE FROM `dnses`")
            _db.execSQL("DELETE FROM `metafs_logs`")
            _db.execSQL("DELETE FROM `metafs_downloads`")
            _db.execSQL("DELETE FROM `zone_history`")
            _db.execSQL("DELETE FROM `zone_history_fts`")
            _db.execSQL("DELETE FROM `sync_profile`")
            _db.execSQL("DELETE FROM `sync_flags`")
            _db.execSQL("DELETE FROM `sync_markers`")
            _db.execSQL("DELETE FROM `sync_entities`")
            _db.execSQL("DELETE FROM `sync_nigori`")
            _db.execSQL("DELETE FROM `ab_whitelist_global`")
            _db.execSQL("DELETE FROM `ab_whitelist_local`")
            _db.execSQL("DELETE FROM `security_scan_header`")
            _db.execSQL("DELETE FROM `security_scan`")
            _db.execSQL("DELETE FROM `deals`")
            _db.execSQL("DELETE FROM `reward_history`")
            _db.execSQL("DELETE FROM `reward_summary`")
            _db.execSQL("DELETE FROM `rewards_unprocessed`")
            _db.execSQL("DELETE FROM `amp_tile`")
            _db.execSQL("DELETE FROM `blog_news`")
            _db.execSQL("DELETE FROM `speed_dial`")
            _db.execSQL("DELETE FROM `tentamessaging`")
            _db.execSQL("DELETE FROM `legacydata`")
            _db.execSQL("DELETE FROM `adblock_statistics`")
            _db.execSQL("DELETE FROM `web_shield_statistics`")
            _db.execSQL("DELETE FROM `vpn_data_statistics`")
            _db.execSQL("DELETE FROM `real_ip_statistics`")
            _db.execSQL("DELETE FROM `antitrack_statistics`")
            _db.execSQL("DELETE FROM `antifingerpr_statistics`")
            _db.execSQL("DELETE FROM `av_flagged_file`")
            _db.execSQL("DELETE FROM `av_scan_result`")
            // The transaction is marked successful only after every delete has run. An exception
            // from any statement skips this, and endTransaction then rolls them all back.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            if (!_supportsDeferForeignKeys) {
                // Restores enforcement on older devices once the transaction is closed.
                _db.execSQL("PRAGMA foreign_keys = TRUE")
            }
            // Forces a full WAL checkpoint, so the deleted pages reach the main file before
            // VACUUM. The query returns a cursor that is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction, so it runs only when none is open on this
            // connection. It is skipped, for example, when clearAllTables was called from within
            // an outer transaction, which its nested endTransaction leaves open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No auto-migrations are declared, so this list stays empty and only the migrations added on
     * the builder can upgrade the file.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    /**
     * Lists, for each DAO interface, the type converter classes its implementation needs. Room
     * checks them against the converters supplied on the builder when the database is initialised.
     * All twenty DAO accessors below have an entry, so the map has to stay in step with them.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(VpnCenterDao::class.java, VpnCenterDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ZoneDao::class.java, ZoneDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BookmarkDao::class.java, BookmarkDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CardsDao::class.java, CardsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MetaFsDao::class.java, MetaFsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(SyncDao::class.java, SyncDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RewardsDao::class.java, RewardsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(FaviconDao::class.java, FaviconDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AmpTileDao::class.java, AmpTileDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BlogNewsDao::class.java, BlogNewsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MessagingDao::class.java, MessagingDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LegacyDao::class.java, LegacyDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AdBlockStatisticsDao::class.java,
                AdBlockStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(WebShieldStatisticsDao::class.java,
                WebShieldStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(VpnDataStatisticsDao::class.java,
                VpnDataStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RealIpStatisticsDao::class.java,
                RealIpStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AntiFingerprintStatisticsDao::class.java,
                AntiFingerprintStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AntiTrackStatisticsDao::class.java,
                AntiTrackStatisticsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(InfectedFileDao::class.java,
                InfectedFileDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AvScanResultDao::class.java,
                AvScanResultDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty because no auto-migration specs are needed; Room matches this set against any specs
     * given on the builder.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Double-checked lazy initialisation. After the first call, the unlocked read returns the
     * cached DAO. Otherwise the lock on this database is taken and the field checked again, so two
     * threads racing here still get the same instance. Each DAO is built with this database
     * instance.
     */
    override fun zoneDao(): ZoneDao {
        if (_zoneDao != null) {
            return _zoneDao!!
        } else {
            // All twenty accessors lock the same object, so the first calls to different DAOs wait
            // for each other, but only while a DAO is being built.
            synchronized(this) {
                // Checked again under the lock, because another thread may have created the DAO
                // between the unlocked read and acquiring the lock.
                if(_zoneDao == null) {
                    _zoneDao = ZoneDao_Impl(this)
                }
                // The !! cannot fail here: the field was either set earlier or has just been
                // assigned while holding the lock.
                return _zoneDao!!
            }
        }
    }

    /**
     * Same lazy pattern as zoneDao. The instance is never reset, so callers may keep the returned
     * DAO for as long as this database lives.
     */
    override fun bookmarkDao(): BookmarkDao {
        if (_bookmarkDao != null) {
            return _bookmarkDao!!
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    _bookmarkDao = BookmarkDao_Impl(this)
                }
                return _bookmarkDao!!
            }
        }
    }

    override fun cardsDao(): CardsDao {
        if (_cardsDao != null) {
            return _cardsDao!!
        } else {
            synchronized(this) {
                if(_cardsDao == null) {
                    _cardsDao = CardsDao_Impl(this)
                }
                return _cardsDao!!
            }
        }
    }

    override fun metaFsDao(): MetaFsDao {
        if (_metaFsDao != null) {
            return _metaFsDao!!
        } else {
            synchronized(this) {
                if(_metaFsDao == null) {
                    _metaFsDao = MetaFsDao_Impl(this)
                }
                return _metaFsDao!!
            }
        }
    }

    override fun webShieldStatisticsDao(): WebShieldStatisticsDao {
        if (_webShieldStatisticsDao != null) {
            return _webShieldStatisticsDao!!
        } else {
            synchronized(this) {
                if(_webShieldStatisticsDao == null) {
                    _webShieldStatisticsDao = WebShieldStatisticsDao_Impl(this)
                }
                return _webShieldStatisticsDao!!
            }
        }
    }

    override fun vpnCenterDao(): VpnCenterDao {
        if (_vpnCenterDao != null) {
            return _vpnCenterDao!!
        } else {
            synchronized(this) {
                if(_vpnCenterDao == null) {
                    _vpnCenterDao = VpnCenterDao_Impl(this)
                }
                return _vpnCenterDao!!
            }
        }
    }

    override fun vpnDataStatisticsDao(): VpnDataStatisticsDao {
        if (_vpnDataStatisticsDao != null) {
            return _vpnDataStatisticsDao!!
        } else {
            synchronized(this) {
                if(_vpnDataStatisticsDao == null) {
                    _vpnDataStatisticsDao = VpnDataStatisticsDao_Impl(this)
                }
                return _vpnDataStatisticsDao!!
            }
        }
    }

    override fun realIpStatisticsDao(): RealIpStatisticsDao {
        if (_realIpStatisticsDao != null) {
            return _realIpStatisticsDao!!
        } else {
            synchronized(this) {
                if(_realIpStatisticsDao == null) {
                    _realIpStatisticsDao = RealIpStatisticsDao_Impl(this)
                }
                return _realIpStatisticsDao!!
            }
        }
    }

    override fun antiFingerprintStatisticsDao(): AntiFingerprintStatisticsDao {
        if (_antiFingerprintStatisticsDao != null) {
            return _antiFingerprintStatisticsDao!!
        } else {
            synchronized(this) {
                if(_antiFingerprintStatisticsDao == null) {
                    _antiFingerprintStatisticsDao = AntiFingerprintStatisticsDao_Impl(this)
                }
                return _antiFingerprintStatisticsDao!!
            }
        }
    }

    override fun antiTrackStatisticsDao(): AntiTrackStatisticsDao {
        if (_antiTrackStatisticsDao != null) {
            return _antiTrackStatisticsDao!!
        } else {
            synchronized(this) {
                if(_antiTrackStatisticsDao == null) {
                    _antiTrackStatisticsDao = AntiTrackStatisticsDao_Impl(this)
                }
                return _antiTrackStatisticsDao!!
            }
        }
    }

    /**
     * The accessor is named avInfectedFileDao but fills _infectedFileDao, which holds an
     * InfectedFileDao_Impl.
     */
    override fun avInfectedFileDao(): InfectedFileDao {
        if (_infectedFileDao != null) {
            return _infectedFileDao!!
        } else {
            synchronized(this) {
                if(_infectedFileDao == null) {
                    _infectedFileDao = InfectedFileDao_Impl(this)
                }
                return _infectedFileDao!!
            }
        }
    }

    override fun avScanResultDao(): AvScanResultDao {
        if (_avScanResultDao != null) {
            return _avScanResultDao!!
        } else {
            synchronized(this) {
                if(_avScanResultDao == null) {
                    _avScanResultDao = AvScanResultDao_Impl(this)
                }
                return _avScanResultDao!!
            }
        }
    }

    override fun syncDao(): SyncDao {
        if (_syncDao != null) {
            return _syncDao!!
        } else {
            synchronized(this) {
                if(_syncDao == null) {
                    _syncDao = SyncDao_Impl(this)
                }
                return _syncDao!!
            }
        }
    }

    override fun rewardsDao(): RewardsDao {
        if (_rewardsDao != null) {
            return _rewardsDao!!
        } else {
            synchronized(this) {
                if(_rewardsDao == null) {
                    _rewardsDao = RewardsDao_Impl(this)
                }
                return _rewardsDao!!
            }
        }
    }

    override fun faviconDao(): FaviconDao {
        if (_faviconDao != null) {
            return _faviconDao!!
        } else {
            synchronized(this) {
                if(_faviconDao == null) {
                    _faviconDao = FaviconDao_Impl(this)
                }
                return _faviconDao!!
            }
        }
    }

    override fun ampTileDao(): AmpTileDao {
        if (_ampTileDao != null) {
            return _ampTileDao!!
        } else {
            synchronized(this) {
                if(_ampTileDao == null) {
                    _ampTileDao = AmpTileDao_Impl(this)
                }
                return _ampTileDao!!
            }
        }
    }

    override fun blogNewsDao(): BlogNewsDao {
        if (_blogNewsDao != null) {
            return _blogNewsDao!!
        } else {
            synchronized(this) {
                if(_blogNewsDao == null) {
                    _blogNewsDao = BlogNewsDao_Impl(this)
                }
                return _blogNewsDao!!
            }
        }
    }

    /**
     * The accessor is named messaging but fills _messagingDao with a MessagingDao_Impl.
     */
    override fun messaging(): MessagingDao {
        if (_messagingDao != null) {
            return _messagingDao!!
        } else {
            synchronized(this) {
                if(_messagingDao == null) {
                    _messagingDao = MessagingDao_Impl(this)
                }
                return _messagingDao!!
            }
        }
    }

    /**
     * The accessor is named legacy but fills _legacyDao with a LegacyDao_Impl.
     */
    override fun legacy(): LegacyDao {
        if (_legacyDao != null) {
            return _legacyDao!!
        } else {
            synchronized(this) {
                if(_legacyDao == null) {
                    _legacyDao = LegacyDao_Impl(this)
                }
                return _legacyDao!!
            }
        }
    }

    override fun adBlockStatisticsDao(): AdBlockStatisticsDao {
        if (_adBlockStatisticsDao != null) {
            return _adBlockStatisticsDao!!
        } else {
            synchronized(this) {
                if(_adBlockStatisticsDao == null) {
                    _adBlockStatisticsDao = AdBlockStatisticsDao_Impl(this)
                }
                return _adBlockStatisticsDao!!
            }
        }
    }
}
