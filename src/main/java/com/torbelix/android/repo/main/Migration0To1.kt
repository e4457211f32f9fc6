package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * Migration from version 0 to 1; it only logs the step.
 */
class Migration0To1 : Migration(0, 1) {
    /**
     * No schema change here. The step only logs the version pair.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.v { "migrating from v%s to v%s".format(startVersion, endVersion) }
    }
}
