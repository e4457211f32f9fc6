package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - Create a new table called "legacydata" holding name/value pairs with unique names.
 */
class Migration65To66 : Migration(65, 66) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for introducing the legacydata table".format(
				startVersion, endVersion)
		}
		
		// The unique name index makes inserting an existing name fail unless the insert resolves
		// the conflict; value may be NULL.
		database.execSQL("CREATE TABLE IF NOT EXISTS `legacydata` ("
							+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
							+ "`name` TEXT NOT NULL, "
							+ "`value` TEXT)")
		// creating a unique index on name
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_legacydata_name` ON `legacydata` (`name`)")
	}
}
