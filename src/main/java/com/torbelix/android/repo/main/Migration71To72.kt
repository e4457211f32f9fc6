/*
 * Fixes the capitalization of three search engine names with exact-name updates; a row whose name
 * no longer has the old spelling is not matched, so running it again changes nothing.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration71To72 : Migration(71, 72) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v%s to v%s for fixing search engine capitalization".format(startVersion, endVersion) }

        database.execSQL("UPDATE `search_engines` SET name=\"DuckDuckGo\" WHERE name=\"DuckduckGo\"")
        database.execSQL("UPDATE `search_engines` SET name=\"eBay\" WHERE name=\"Ebay\"")
        database.execSQL("UPDATE `search_engines` SET name=\"YouTube\" WHERE name=\"Youtube\"")
    }
}
