package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - Recreate the view "speeddial_view" so that it also lists the active sponsored tiles.
 * - Introduce the amp_tile table along with a unique index that enforces the name
 * uniqueness for the sponsored tiles.
 */
class Migration62To63 : Migration(62, 63) {
	
	/**
	 * speeddial_view unions speed dials with active sponsored tiles. The null impression_url keeps
	 * both selects at eight columns, which UNION requires, and UNION drops rows that are exact
	 * duplicates.
	 */
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from %s to %s for introducing amp_tile table and recreating speed dials view".format(
				startVersion, endVersion)
		}
		
		// Any existing amp_tile is dropped first, so its rows are lost and the table always starts
		// empty here.
		database.apply {
			// ---------------------------------- [ Introducing the amp_tile table ] --------------------------------
			
			execSQL("DROP TABLE IF EXISTS `amp_tile`")
			// _id has no AUTOINCREMENT, so ids come from the inserts. The unique name index makes
			// a second tile with the same name fail.
			execSQL("CREATE TABLE IF NOT EXISTS `amp_tile` ("
					+ "`_id` INTEGER NOT NULL, "
					+ "`name` TEXT NOT NULL, "
					+ "`click_url` TEXT NOT NULL, "
					+ "`image_url` TEXT NOT NULL, "
					+ "`impression_url` TEXT NOT NULL, "
					+ "`favicon_id` INTEGER NOT NULL, "
					+ "`active` INTEGER NOT NULL DEFAULT 1, "
					+ "`cr_time` INTEGER NOT NULL DEFAULT 0, "
					+ "PRIMARY KEY(`_id`))")
			// creating a unique index on the name to enforce that constraint on the db level
			execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_amp_tile_name` ON `amp_tile` (`name`)")
			
			//----------------------------------- [ Recreating the speeddial_view ] ---------------------------------
			
			execSQL("DROP VIEW IF EXISTS `speeddial_view`")
			// the speed dials combined with the active amp tiles
			execSQL("CREATE VIEW `speeddial_view` AS "
					+ "SELECT S._id, S.cr_time, S.name, S.click_url, null AS impression_url, "
						+ "S.favicon_id, S.image_url as favicon_url, FS.file_name as favicon_path "
					+ "FROM speed_dial S "
					+ "LEFT OUTER JOIN favicons FS ON(S.favicon_id = FS._id) "
					+ "UNION "
					+ "SELECT * FROM "
					+ "( SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, "
						+ "A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path "
					+ "FROM amp_tile A "
					+ "LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id) "
					+ "WHERE A.active = 1 "
					+ "ORDER BY A.cr_time DESC) Sponsored")
		}
	}
}
