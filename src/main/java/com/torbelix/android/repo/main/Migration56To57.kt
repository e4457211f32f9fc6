/*
 * Rewrites search_engines row 1 with SearchEngine.GOOGLE.searchUrl, which comes from the constant
 * in the running build, so it is the same URL that the other migrations writing this row set.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.Logger

// updates search engine google search url to remove client decoration
internal class Migration56To57 : Migration(56, 57) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for resetting the google search url (no client decoration)".format(startVersion, endVersion) }
        database.execSQL("UPDATE `search_engines` SET search_url = '${SearchEngine.GOOGLE.searchUrl}' WHERE _id = 1")
    }
}
