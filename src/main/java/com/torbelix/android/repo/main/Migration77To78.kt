/*
 * Adds the av_analysing column to security_scan_header; SQLite requires a default when a NOT NULL
 * column is added, so existing rows get 0.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration77To78 : Migration(77, 78) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v$startVersion to v$endVersion for updating security scan header table adding av column" }

        database.execSQL(
            "ALTER TABLE security_scan_header " +
                "ADD COLUMN av_analysing INTEGER NOT NULL DEFAULT 0"
        )
    }
}
