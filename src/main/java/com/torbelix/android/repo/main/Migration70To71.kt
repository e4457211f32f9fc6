/*
 * Creates real_ip_statistics for schema version 71, with the same hour_stamp, count, zone_id and
 * _id layout as the other statistics tables.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - create statistics table for privacy information: Real IP
 */
class Migration70To71 : Migration(70, 71) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for adding privacy statistics".format(
				startVersion, endVersion)
		}
		
		// Every column but _id is NOT NULL with no default, so each insert must supply hour_stamp,
		// domain_count and zone_id.
		database.execSQL("CREATE TABLE IF NOT EXISTS `real_ip_statistics` ("
							+ "`hour_stamp` INTEGER NOT NULL, "
							+ "`domain_count` INTEGER NOT NULL, "
							+ "`zone_id` INTEGER NOT NULL, "
							+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
	}
}
