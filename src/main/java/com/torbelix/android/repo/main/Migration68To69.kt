/*
 * Inserts the Seznam row into search_engines for schema version 69, taking its id, name and URLs
 * from the SearchEngine.SEZNAM constant.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.Logger

/**
 * - introducing Seznam search engine
 */
class Migration68To69 : Migration(68, 69) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		Logger.DB.i {
			"migrating from v%s to v%s for introducing Seznam".format(
				startVersion, endVersion)
		}
		val id = SearchEngine.SEZNAM.id
		val name = SearchEngine.SEZNAM.name
		val url = SearchEngine.SEZNAM.searchUrl
		val iconUrl = SearchEngine.SEZNAM.iconUrl

		// Values are spliced into the SQL text, the strings inside single quotes, and secure is
		// stored as 0.
		database.execSQL("INSERT INTO search_engines(_id, name, search_url, icon_url, secure) "
							+ "VALUES ($id, '$name', '$url', '$iconUrl', 0)")
	}
}
