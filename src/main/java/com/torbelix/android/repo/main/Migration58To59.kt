/*
 * Removes the dynamiccards table; because the statement has no IF EXISTS, it throws if the table
 * is already missing, and the migration fails.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

// drop the dynamic cards table
internal class Migration58To59 : Migration(58, 59) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for removing the dynamiccards table".format(startVersion, endVersion) }
        database.execSQL("DROP TABLE dynamiccards")
    }
}
