/*
 * Moves the database from version 48 to 49 by rewriting the URL of one seeded bookmark in place.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration48To49 : Migration(48, 49) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i {
            "migrating from %s to %s to update amazon bookmark url"
                .format(this.startVersion, this.endVersion)
        }

        // Only bookmarks with _id 2 or 3 whose url is still the exact old value are changed, so a
        // bookmark the user edited stays untouched.
        val updateBookmarks =
            "UPDATE bookmarks " +
                "SET url = 'https://bookmarks.example/amazon?sub1=tile&sub2=amazon&sub3=us&sub4=android' " +
                "WHERE _id IN (2, 3) AND url = 'https://amazon.com/' "
        database.execSQL(updateBookmarks)
    }
}
