/*
 * Writes the current SearchEngine.GOOGLE.searchUrl into search_engines row 1, the same statement
 * the 55-to-56 and 56-to-57 migrations run, so all three set the identical URL.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.Logger

// updates search engine google search url to add the client decoration
internal class Migration60To61 : Migration(60, 61) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for extending the google search url with client".format(startVersion, endVersion) }
        database.execSQL("UPDATE `search_engines` SET search_url = '${SearchEngine.GOOGLE.searchUrl}' WHERE _id = 1")
    }
}
