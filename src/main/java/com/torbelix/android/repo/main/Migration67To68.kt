package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - Create a new table called "rewards_unprocessed" that holds the unprocessed rewards.
 */
class Migration67To68 : Migration(67, 68) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for introducing unprocessed rewards".format(
				startVersion, endVersion)
		}
		
		// The unique index allows a deal and user pair again only with a different cr_time. Since
		// all three default to 0, two rows inserted without them collide.
		database.execSQL("CREATE TABLE IF NOT EXISTS `rewards_unprocessed` ("
							+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
							+ "`active` INTEGER NOT NULL DEFAULT 1, "
							+ "`cr_time` INTEGER NOT NULL DEFAULT 0, "
							+ "`deal_id` INTEGER NOT NULL DEFAULT 0, "
							+ "`user_id` INTEGER NOT NULL DEFAULT 0, "
							+ "`description` TEXT NOT NULL, "
							+ "`role` TEXT NOT NULL, "
							+ "`duration` INTEGER NOT NULL DEFAULT 0)")
		// create a unique index on the combination of deal id, user id and creation time
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_rewards_unprocessed_deal_id_user_id_cr_time` ON `rewards_unprocessed` (`deal_id`, `user_id`, `cr_time`)")
	}
}
