package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - Introduce the tentamessaging table along with a unique index to enforce the name uniqueness.
 */
class Migration63To64 : Migration(63, 64) {
	
    override fun migrate(database: SupportSQLiteDatabase) {
	    Logger.DB.i {
		    "migrating from v%s to v%s for introducing the tentamessaging table".format(
			    startVersion, endVersion)
	    }

		// The unique name index makes inserting an existing name fail unless the insert resolves
		// the conflict; value may be NULL.
		database.execSQL("CREATE TABLE IF NOT EXISTS `tentamessaging` ("
							+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
							+ "`name` TEXT NOT NULL, "
							+ "`value` TEXT)")
		// creating a unique index on name
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tentamessaging_name` ON `tentamessaging` (`name`)")
	}
}
