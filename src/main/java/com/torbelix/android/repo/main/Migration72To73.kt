/*
 * Retires the OneSearch engine: zones that used it are switched to Google, then its search_engines
 * row is marked inactive instead of being deleted.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.Logger

class Migration72To73 : Migration(72, 73) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v%s to v%s for decommissioning onesearch".format(startVersion, endVersion) }

        val defaultId = SearchEngine.GOOGLE.id
        val oneSearchId = SearchEngine.ONESEARCH.id

        // Zones are reassigned first, so no zone is left pointing at an engine that is inactive.
        database.execSQL("UPDATE `zones` SET se_id=$defaultId WHERE se_id = $oneSearchId")
        database.execSQL("UPDATE `search_engines` SET active = 0 WHERE _id = ${SearchEngine.ONESEARCH.id}")
    }
}
