/*
 * Rebuilds the addresses table so that url is NOT NULL, because SQLite cannot change a column's
 * nullability in place. Null urls are blanked, the rows are copied into a new table, the old table
 * is dropped and the new one is renamed. The tabs_view view and the two triggers that touch
 * addresses are dropped around the swap. They are then recreated against the renamed table, along
 * with the unique tab_id index.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration73To74 : Migration(73, 74) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v%s to v%s for making addresses' url field non nullable".format(startVersion, endVersion) }

        // This must run before the copy, because the new url column rejects nulls and the INSERT
        // would otherwise fail.
        database.execSQL("UPDATE `addresses` SET url='' WHERE url IS NULL;")
        database.execSQL(
            "CREATE TABLE `new_addresses` (" +
                "`tab_id` INTEGER NOT NULL, " +
                "`url` TEXT NOT NULL DEFAULT '', " +
                "`favicon_id` INTEGER NOT NULL DEFAULT 0, " +
                "`title` TEXT, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`active` INTEGER NOT NULL DEFAULT 1, " +
                "`cr_time` INTEGER NOT NULL DEFAULT 0, " +
                "FOREIGN KEY(`tab_id`) REFERENCES `tabs`(`_id`) ON DELETE CASCADE, " +
                "UNIQUE (tab_id, url) ON CONFLICT ABORT);"
        )

        // Each _id is kept, so rows that reference addresses by id still match; a duplicate
        // (tab_id, url) pair aborts the copy.
        database.execSQL("INSERT INTO `new_addresses`(_id, tab_id, title, url, favicon_id, active, cr_time) SELECT _id, tab_id, title, url, favicon_id, active, cr_time FROM `addresses`;")

        database.execSQL("DROP TABLE `addresses`;")

        database.execSQL("DROP TRIGGER IF EXISTS `on_tab_inserted`;")
        database.execSQL("DROP TRIGGER IF EXISTS `on_address_updated`;")

        database.execSQL("DROP INDEX IF EXISTS `index_addresses_tab_id`;")
        database.execSQL("DROP VIEW IF EXISTS `tabs_view`")

        database.execSQL("ALTER TABLE `new_addresses` RENAME TO `addresses`")

        // The index is unique on tab_id, so each tab can own at most one address row.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_addresses_tab_id` ON `addresses` (`tab_id`);")

        // The view returns one row per tab. A tab without an address gets an empty address_url,
        // and bookmarked is 1 when any bookmark shares the address url.
        database.execSQL(
            "CREATE VIEW `tabs_view` AS " +
                "SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, T.desktopuseragent, " +
                "null as pagestate, T.active, T.cr_time, A.title as address_title, " +
                "COALESCE(A.url, '') as address_url, F._id as favicon_id, F.file_name as favicon_file, " +
                "CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked " +
                " FROM tabs T " +
                "LEFT OUTER JOIN addresses A ON (A.tab_id = T._id) " +
                "LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id) " +
                "LEFT OUTER JOIN bookmarks B ON (B.url = A.url) " +
                "GROUP BY T._id"
        )

        // Gives every newly inserted tab its address row, whose url defaults to ''.
        database.execSQL(
            "CREATE TRIGGER IF NOT EXISTS `on_tab_inserted` AFTER INSERT ON `tabs` FOR EACH ROW BEGIN" +
                "   INSERT INTO `addresses`(tab_id) VALUES (new._id); " +
                "END;"
        )
        // Sets the tab's lastaccess in Unix milliseconds: 2440587.5 is the Julian day of the Unix
        // epoch, so one day after it yields 86400000. Only urls starting with http are upserted
        // into zone_history. There, an existing (zone_id, url) row keeps its title when the new
        // one is null, and keeps its favicon when the new one is 0.
        database.execSQL(
            "CREATE TRIGGER IF NOT EXISTS `on_address_updated` AFTER UPDATE ON `addresses` FOR EACH ROW BEGIN" +
                "   UPDATE tabs set lastaccess = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER) WHERE _id = new.tab_id; " +
                " INSERT INTO zone_history(zone_id, url, title, favicon_id, last_access_time, cr_time) " +
                "   SELECT T.zone_id, new.url, new.title, COALESCE(new.favicon_id, 0), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER) " +
                "       FROM tabs T WHERE new.url IS NOT NULL AND new.url LIKE 'http%' AND T._id = new.tab_id " +
                "   ON CONFLICT(zone_id, url) DO UPDATE SET " +
                "       url = COALESCE(excluded.url, url), " +
                "       title = COALESCE(excluded.title, title), " +
                "       favicon_id = (CASE WHEN COALESCE(excluded.favicon_id, 0) = 0 THEN favicon_id ELSE COALESCE(excluded.favicon_id, 0) END), " +
                "       last_access_time = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER); " +
                "END;"
        )
    }
}
