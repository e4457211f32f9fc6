/*
 * Moves the Room schema from 52 to 53 by rebuilding the zones table with the same drop, copy,
 * rename and recreate steps as the previous migration, while rewriting the ads column during the
 * copy. It then adds a global and a per-zone whitelist table and fills the global one from two
 * bundled asset files in a single multi-row INSERT. The view and the indexes are recreated before
 * the new tables, which reference the rebuilt zones table.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.AssetFetcher
import com.torbelix.android.utils.Logger

class Migration52To53: Migration(52, 53) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for changing ads flag to profile ordinal on avast brand".format(startVersion, endVersion) }

        database.execSQL("DROP VIEW IF EXISTS `zones_view`")

        // rebuild the zones table, mapping the old ads flag to the new value
        database.execSQL("DROP INDEX IF EXISTS `index_zones_location_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_se_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_dns_id`")
        // The ads column now defaults to 2, so new zones start with the same value that the copy
        // gives every nonzero old value.
        database.execSQL("CREATE TABLE IF NOT EXISTS `new_zones` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `location_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `vpn` INTEGER NOT NULL DEFAULT false, `dntrack` INTEGER NOT NULL DEFAULT true, `delete_tabs` INTEGER NOT NULL DEFAULT false, `ads` INTEGER NOT NULL DEFAULT 2, `se_id` INTEGER NOT NULL DEFAULT 1, `dns_id` INTEGER NOT NULL DEFAULT 6, `preset_id` INTEGER NOT NULL DEFAULT ${ZoneSecurityPreset.CUSTOM.id}, FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`se_id`) REFERENCES `search_engines`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`dns_id`) REFERENCES `dnses`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Zero stays 0 and any other value becomes 2; for example, a row with ads = 1 is copied
        // with ads = 2.
        database.execSQL("INSERT INTO new_zones (_id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id) SELECT _id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, (CASE WHEN ads = 0 THEN 0 ELSE 2 END), se_id, dns_id, preset_id FROM zones")
        database.execSQL("DROP TABLE zones")
        database.execSQL("ALTER TABLE new_zones RENAME TO zones")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_location_id` ON `zones` (`location_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_se_id` ON `zones` (`se_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_dns_id` ON `zones` (`dns_id`)")
        database.execSQL("CREATE VIEW `zones_view` AS SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag, S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z.active = 1 GROUP BY Z._id")
        // Keyed by rule plus type, so the same rule text may appear once with type main and once
        // with type redirect.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ab_whitelist_global` (`rule` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`rule`, `type`))")
        // Per-zone rules are removed by cascade when their zone is deleted; created after the
        // rebuild so the foreign key targets the new zones table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ab_whitelist_local` (`zone_id` INTEGER NOT NULL, `rule` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`rule`, `zone_id`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes zone_id, which is not the leading column of the primary key, so lookups and
        // cascades by zone can use an index.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ab_whitelist_local_zone_id` ON `ab_whitelist_local` (`zone_id`)")

        // add default whitelist rules
        val loader = MainDatabaseSetup::class.java.classLoader!!
        // Joins the value lists built from the two asset files with a comma into one statement;
        // each file is passed its own suffix text, main or redirect, matching the values of the
        // type column. The class loader comes from MainDatabaseSetup's class.
        database.execSQL("INSERT INTO ab_whitelist_global(rule, type) VALUES "
            + AssetFetcher.loadPatternFromLines(loader, "adblock/whitelist.txt"
                , true, null
                , ",'main'")
            + ","
            + AssetFetcher.loadPatternFromLines(loader, "adblock/whitelistAfterRedirect.txt"
                , true, null
                , ",'redirect'")
            + ";")
    }

}
