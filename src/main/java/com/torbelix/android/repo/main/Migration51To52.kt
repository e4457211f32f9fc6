/*
 * Moves the Room schema from 51 to 52 by rebuilding the zones table, because SQLite cannot change
 * a column default in place. It drops zones_view and the three zones indexes, creates new_zones
 * with the new defaults, copies every row column for column, drops the old table and renames the
 * new one, then recreates the indexes and the view. Stored values in existing rows are copied
 * unchanged; only the defaults that later inserts fall back on differ.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.Logger

class Migration51To52: Migration(51, 52) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for changing default search engine to google on all brands".format(startVersion, endVersion) }

        // The view reads from zones, so it is removed before the table swap and rebuilt at the end
        // against the renamed table.
        database.execSQL("DROP VIEW IF EXISTS `zones_view`")

        // rebuild the zones table with the new column defaults, keeping the existing rows
        database.execSQL("DROP INDEX IF EXISTS `index_zones_location_id`")
        // Each index dropped here is recreated under the same name after the rename.
        database.execSQL("DROP INDEX IF EXISTS `index_zones_se_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_zones_dns_id`")
        // Location, search engine and DNS foreign keys all cascade deletes into zones; preset_id
        // defaults to the CUSTOM preset's id, interpolated into the SQL when the migration runs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `new_zones` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `location_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `vpn` INTEGER NOT NULL DEFAULT false, `dntrack` INTEGER NOT NULL DEFAULT true, `delete_tabs` INTEGER NOT NULL DEFAULT false, `ads` INTEGER NOT NULL DEFAULT 1, `se_id` INTEGER NOT NULL DEFAULT 1, `dns_id` INTEGER NOT NULL DEFAULT 6, `preset_id` INTEGER NOT NULL DEFAULT ${ZoneSecurityPreset.CUSTOM.id}, FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`se_id`) REFERENCES `search_engines`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`dns_id`) REFERENCES `dnses`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Explicit column lists on both sides keep the copy correct regardless of column order,
        // and _id is copied so rows in other tables that point at a zone id still match.
        database.execSQL("INSERT INTO new_zones (_id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id) SELECT _id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id FROM zones")
        database.execSQL("DROP TABLE zones")
        // Renaming puts the rebuilt table under the name the rest of the schema and the view refer
        // to.
        database.execSQL("ALTER TABLE new_zones RENAME TO zones")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_location_id` ON `zones` (`location_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_se_id` ON `zones` (`se_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_dns_id` ON `zones` (`dns_id`)")

        // Lists only active zones and counts only active tabs; the outer joins keep zones without
        // tabs, giving tab_count 0 and a null lastaccess. Example: a zone with tabs whose active
        // flags are 1, 1 and 0 gets tab_count 2.
        database.execSQL("CREATE VIEW `zones_view` AS SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag, S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z.active = 1 GROUP BY Z._id")
    }

}
