/*
 * Moves the zones table to schema 48 by rebuilding it with a new preset_id column. Existing zones
 * are copied into new_zones with their ids intact and the CUSTOM preset. Two new zones are then
 * added, built from the SECURE and SECURE_PRIVATE preset flags. The old table is then swapped out,
 * and its indexes and the zones_view view are recreated. The view and indexes are dropped before
 * the rebuild and recreated only after the rename, so they end up on the renamed table.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.Location

class Migration47To48 : Migration(47, 48) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i {
            "migrating from %s to %s - rework around default modes"
                .format(this.startVersion, this.endVersion)
        }

        // Both inserted preset zones share this one timestamp, so they get the same cr_time.
        val createdAt = System.currentTimeMillis()
        // The view reads from zones, so it is dropped before that table is replaced and recreated
        // at the end.
        database.execSQL("DROP VIEW IF EXISTS `zones_view`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_location_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_se_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_dns_id`")

        // @formatter:off
        val secureTabModeId = ZoneSecurityPreset.CUSTOM.id
        // Rows that give no preset_id fall back to CUSTOM's id. Rows that give no se_id or dns_id
        // get 1 and 6.
        database.execSQL("CREATE TABLE IF NOT EXISTS `new_zones` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `location_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `vpn` INTEGER NOT NULL DEFAULT false, `dntrack` INTEGER NOT NULL DEFAULT true, `delete_tabs` INTEGER NOT NULL DEFAULT false, `ads` INTEGER NOT NULL DEFAULT 1, `se_id` INTEGER NOT NULL DEFAULT 1, `dns_id` INTEGER NOT NULL DEFAULT 6, `preset_id` INTEGER NOT NULL DEFAULT $secureTabModeId, FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`se_id`) REFERENCES `search_engines`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`dns_id`) REFERENCES `dnses`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Keeping each old _id keeps rows that point at a zone by id, such as tabs.zone_id,
        // matched to the same zone.
        database.execSQL("INSERT INTO new_zones (_id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id) SELECT _id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, $secureTabModeId FROM zones")

        val defaultLocationId = Location.DEFAULT_LOCATION_ID

        val secureModeVpn = ZoneSecurityPreset.SECURE.vpnOn
        val secureModeDoNotTrack = ZoneSecurityPreset.SECURE.doNotTrack
        val secureModeDeleteTabs = ZoneSecurityPreset.SECURE.deleteTabs
        val secureModeAdBlock = ZoneSecurityPreset.SECURE.adBlock
        val secureModeId = ZoneSecurityPreset.SECURE.id

        val privateModeVpn = ZoneSecurityPreset.SECURE_PRIVATE.vpnOn
        val privateModeDoNotTrack = ZoneSecurityPreset.SECURE_PRIVATE.doNotTrack
        val privateModeDeleteTabs = ZoneSecurityPreset.SECURE_PRIVATE.deleteTabs
        val privateModeAdBlock = ZoneSecurityPreset.SECURE_PRIVATE.adBlock
        val privateModeId = ZoneSecurityPreset.SECURE_PRIVATE.id

        // Each new row takes the location_id from the first row the old zones table returns, or
        // the default location id when that value is null. Name is empty, and se_id and dns_id
        // come from the column defaults.
        val query = "INSERT INTO new_zones(location_id, name, cr_time, vpn, dntrack, delete_tabs, ads, preset_id) " +
            "VALUES ((SELECT COALESCE(location_id, $defaultLocationId) FROM zones LIMIT 1), '', $createdAt, $secureModeVpn, $secureModeDoNotTrack, $secureModeDeleteTabs, $secureModeAdBlock, $secureModeId)," +
            "((SELECT COALESCE(location_id, $defaultLocationId) FROM zones LIMIT 1), '', $createdAt, $privateModeVpn, $privateModeDoNotTrack, $privateModeDeleteTabs, $privateModeAdBlock, $privateModeId);"
        database.execSQL(query)
        database.execSQL("DROP TABLE zones")
        // Indexes are created only after this rename, so they are built on the new table under the
        // original names.
        database.execSQL("ALTER TABLE new_zones RENAME TO zones")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_location_id` ON `zones` (`location_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_se_id` ON `zones` (`se_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_dns_id` ON `zones` (`dns_id`)")
        // The left joins keep zones that have no active tabs, which get tab_count 0. Only active
        // zones appear, one row per zone through GROUP BY.
        database.execSQL("CREATE VIEW `zones_view` AS SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag, S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z.active = 1 GROUP BY Z._id")
        // @formatter:on
    }
}
