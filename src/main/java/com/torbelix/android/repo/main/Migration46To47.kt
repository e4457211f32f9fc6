/*
 * Rewrites the stored search URL of the Yahoo row in search_engines, matched by its id, to the
 * value SearchEngine.YAHOO now holds; other rows are left unchanged.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.Logger

class Migration46To47 : Migration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from %s to %s".format(startVersion, endVersion) }

        // store the current Yahoo search url
        database.execSQL("UPDATE search_engines SET search_url = '${SearchEngine.YAHOO.searchUrl}' WHERE _id = ${SearchEngine.YAHOO.id}")
    }
}
