/*
 * Adds amp_tile_view for schema version 65, joining each amp_tile row to its favicon file name.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - Create a view for displaying the sponsored speed dials.
 */
class Migration64To65 : Migration(64, 65) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for introducing the amp tile view".format(
				startVersion, endVersion)
		}
		
		// There is no active filter, so inactive tiles are listed too; the left join keeps tiles
		// lacking a favicons row, with favicon_path null.
		database.execSQL("CREATE VIEW `amp_tile_view` AS "
							+ "SELECT A._id, A.cr_time, A.name, A.click_url, A.impression_url, "
							+ "A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path "
							+ "FROM amp_tile A "
							+ "LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)")
	}
}
