/*
 * Rebuilds the zones table on a version 45 database. It first drops zones_view and the three zones
 * indices, then creates new_zones with the full column set, defaults and cascading foreign keys,
 * fills it from zones, drops zones and renames new_zones to take its place. The indices and
 * zones_view are then recreated on the rebuilt table. The view lists active zones with their
 * active-tab count, latest tab access, location and search engine.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration45To46 : Migration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s".format(startVersion, endVersion) }
        database.apply {
            // drop the view and the indices before rebuilding the zones table
            execSQL("DROP VIEW IF EXISTS `zones_view`")

            // Index names are global in an SQLite database, so these are removed before the
            // rebuild and recreated under the same names once the new table has taken the zones
            // name.
            execSQL("DROP INDEX IF EXISTS `index_zones_location_id`")
            execSQL("DROP INDEX IF EXISTS `index_zones_se_id`")
            execSQL("DROP INDEX IF EXISTS `index_zones_dns_id`")
            // IF NOT EXISTS means a new_zones left over from an earlier run would be kept as is;
            // the column defaults only matter for later inserts, since the copy below supplies
            // every column.
            execSQL("CREATE TABLE IF NOT EXISTS `new_zones` " +
                            "(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`active` INTEGER NOT NULL DEFAULT 1, " +
                            "`cr_time` INTEGER NOT NULL DEFAULT 0, " +
                            "`location_id` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`vpn` INTEGER NOT NULL DEFAULT false, " +
                            "`dntrack` INTEGER NOT NULL DEFAULT true, " +
                            "`delete_tabs` INTEGER NOT NULL DEFAULT false, " +
                            "`ads` INTEGER NOT NULL DEFAULT 1, " +
                            "`se_id` INTEGER NOT NULL DEFAULT 1, " +
                            "`dns_id` INTEGER NOT NULL DEFAULT 6, " +
                            "FOREIGN KEY(`location_id`) REFERENCES `locations`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                            "FOREIGN KEY(`se_id`) REFERENCES `search_engines`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                            "FOREIGN KEY(`dns_id`) REFERENCES `dnses`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // Copies each row with its _id unchanged, so tabs.zone_id values still match; the old
            // table must have all eleven listed columns or this statement fails.
            execSQL("INSERT INTO new_zones " +
                            "(_id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id) " +
                            "SELECT _id, active, cr_time, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id " +
                            "FROM zones")
            execSQL("DROP TABLE zones")
            // The rename has to follow the drop, as the name zones is taken until then.
            execSQL("ALTER TABLE new_zones RENAME TO zones")
            execSQL("CREATE INDEX IF NOT EXISTS `index_zones_location_id` ON `zones` (`location_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_zones_se_id` ON `zones` (`se_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_zones_dns_id` ON `zones` (`dns_id`)")

            // recreate the view on top of the rebuilt zones table
            execSQL("CREATE VIEW `zones_view` AS SELECT Z._id, "
                    + "Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, "
                    + "Z.se_id, Z.dns_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, "
                    + "L.active as location_active, L.country, L.country_short, L.city, L.flag, "
                    + "S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure "
                    + "FROM zones Z "
                    + "LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) "
                    + "LEFT OUTER JOIN locations L ON (L._id = Z.location_id) "
                    + "LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) "
                    + "WHERE Z.active = 1 "
                    + "GROUP BY Z._id")
        }
    }
}
