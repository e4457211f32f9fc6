/*
 * Creates two tables of the same shape that hold anti-fingerprint and anti-tracking counts, keyed
 * by hour_stamp and zone_id.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration78To79 : Migration(78, 79) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v$startVersion to v$endVersion for creating anti-track and anti-fingerprint statistics entities" }

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `antifingerpr_statistics` (" +
                "`hour_stamp` INTEGER NOT NULL, " +
                "`antifingerpr_count` INTEGER NOT NULL, " +
                "`zone_id` INTEGER NOT NULL, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                ")"
        )

        // Neither table has a unique constraint on (hour_stamp, zone_id), so nothing in the schema
        // stops several rows for the same stamp and zone from existing side by side.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `antitrack_statistics` (" +
                "`hour_stamp` INTEGER NOT NULL, " +
                "`antitrack_count` INTEGER NOT NULL, " +
                "`zone_id` INTEGER NOT NULL, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                ")"
        )
    }
}
