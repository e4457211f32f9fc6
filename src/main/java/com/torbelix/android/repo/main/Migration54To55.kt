/*
 * Adds two tables that hold security scan results per zone: one header row per zone with scan
 * time, network and location details, and one result row per zone and scan type. Both tables
 * reference zones with ON DELETE CASCADE, so deleting a zone removes its scan rows when foreign
 * keys are enforced.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

internal class Migration54To55 : Migration(54, 55) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for introducing security scan related tables".format(startVersion, endVersion) }

        // header
        database.execSQL("CREATE TABLE IF NOT EXISTS `security_scan_header` (`zone_id` INTEGER NOT NULL, `scan_time` INTEGER NOT NULL DEFAULT 0, `analysing` INTEGER NOT NULL, `ip_scan_valid` INTEGER NOT NULL DEFAULT true, `tls_enabled` INTEGER NOT NULL, `dnssec` INTEGER NOT NULL, `dns_provider` TEXT, `dns_protocol` TEXT, `isp` TEXT, `country_iso` TEXT, `country` TEXT, `city` TEXT, `ip` TEXT, PRIMARY KEY(`zone_id`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_security_scan_header_zone_id` ON `security_scan_header` (`zone_id`)")

        // url scans
        database.execSQL("CREATE TABLE IF NOT EXISTS `security_scan` (`zone_id` INTEGER NOT NULL, `scan_type` TEXT NOT NULL, `scan_result` INTEGER NOT NULL, PRIMARY KEY(`zone_id`, `scan_type`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite key (zone_id, scan_type) keeps one result per scan type for each zone, so
        // inserting a second row for the same pair fails.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_security_scan_zone_id` ON `security_scan` (`zone_id`)")
    }
}
