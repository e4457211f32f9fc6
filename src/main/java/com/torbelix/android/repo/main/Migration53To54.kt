/*
 * Rebuilds the per-zone local whitelist table with a cr_time column, then replaces every global
 * whitelist row with patterns loaded from two bundled asset lists. The local table is dropped and
 * recreated rather than altered, so existing local rules are not carried over, and the global
 * table is emptied and refilled by one INSERT.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.AssetFetcher
import com.torbelix.android.utils.Logger

internal class Migration53To54 : Migration(53, 54) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for extending local whitelist with creation time and fixed global whitelist patterns".format(startVersion, endVersion) }

        /*
         * Recreating the local whitelist table with cr_time
         */

        // dropping old local whitelist
        database.execSQL("DROP INDEX IF EXISTS `index_ab_whitelist_local_zone_id`")
        // Existing rows are discarded here; the recreated table keys on (rule, zone_id), so a rule
        // can appear once per zone, and cr_time defaults to 0.
        database.execSQL("DROP TABLE IF EXISTS `ab_whitelist_local`")

        // creating new local whitelist
        database.execSQL("CREATE TABLE IF NOT EXISTS `ab_whitelist_local` (`zone_id` INTEGER NOT NULL, `rule` TEXT NOT NULL, `title` TEXT NOT NULL, `cr_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`rule`, `zone_id`), FOREIGN KEY(`zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ab_whitelist_local_zone_id` ON `ab_whitelist_local` (`zone_id`)")

        /*
         * Fixing the global whitelist rules
         */

        val classLoader = MainDatabaseSetup::class.java.classLoader!!

        // clear the global whitelist table
        database.execSQL("DELETE FROM ab_whitelist_global")

        // refill with the default patterns from the bundled lists
        val filedWhitelist = AssetFetcher.loadPatternFromLines(classLoader, "adblock/whitelist.txt", true, null, ",'main'")
        val redirectWhitelist = AssetFetcher.loadPatternFromLines(classLoader, "adblock/whitelistAfterRedirect.txt", true, null, ",'redirect'")
        // Both asset results are spliced straight after VALUES, so each must already be a
        // comma-separated list of value tuples for (rule, type); the two calls differ only in the
        // last argument, 'main' or 'redirect'.
        val insertSQL = "INSERT INTO ab_whitelist_global(rule, type) VALUES $filedWhitelist,$redirectWhitelist;"
        database.execSQL(insertSQL)
    }
}
