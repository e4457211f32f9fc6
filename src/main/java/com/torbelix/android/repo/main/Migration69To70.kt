/*
 * Creates three hourly statistics tables for schema version 70, one each for blocked ads, malware
 * hits and VPN data size. All three share the same layout of hour_stamp, a count column, zone_id
 * and an auto-increment _id.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - create statistics tables to hold privacy information: Web Shield, Adblock and VPN Throughput
 */
class Migration69To70 : Migration(69, 70) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for adding privacy statistics".format(
				startVersion, endVersion)
		}
		
		// No foreign key or index ties zone_id to zones, so rows outlive deleted zones; IF NOT
		// EXISTS leaves an existing table untouched.
		database.execSQL("CREATE TABLE IF NOT EXISTS `adblock_statistics` ("
							+ "`hour_stamp` INTEGER NOT NULL, "
							+ "`ad_count` INTEGER NOT NULL, "
							+ "`zone_id` INTEGER NOT NULL, "
							+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

		database.execSQL("CREATE TABLE IF NOT EXISTS `web_shield_statistics` ("
				+ "`hour_stamp` INTEGER NOT NULL, "
				+ "`malware_count` INTEGER NOT NULL, "
				+ "`zone_id` INTEGER NOT NULL, "
				+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

		database.execSQL("CREATE TABLE IF NOT EXISTS `vpn_data_statistics` ("
				+ "`hour_stamp` INTEGER NOT NULL, "
				+ "`data_size` INTEGER NOT NULL, "
				+ "`zone_id` INTEGER NOT NULL, "
				+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
	}
}
