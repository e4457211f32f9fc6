package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * - SpeedDial is no more bound to bookmarks
 */
internal class Migration59To60 : Migration(59, 60) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for detaching speed dials".format(startVersion, endVersion) }

        // first we create the new detached speed_dial table. Copies the old data over, migrating
        // cr time, so the order stays the same and copies name, click url, image_url and favicon_id.
        // Then it drops the old speeddial view, drops the old speed_dial table and renames the new
        // speed_dial table to speed_dial.

        // delete index on bookmark id, that doesn't exist anymore in the new scheme
        database.execSQL("DROP INDEX IF EXISTS `index_speed_dial_bookmark_id`")
        // Old order came from cr_time plus sort, and the new table folds both into cr_time. For
        // example, cr_time 1000 with sort 2 becomes 1002. New _id values are assigned, and
        // bookmark_id is gone.
        database.execSQL("CREATE TABLE IF NOT EXISTS `new_speed_dial` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `click_url` TEXT NOT NULL, `image_url` TEXT, `impression_url` TEXT, `favicon_id` INTEGER NOT NULL DEFAULT 0)")
        // copies the old speed dials (resolved with bookmarks and favicons) into our new speeddial table
        database.execSQL(
            "INSERT INTO new_speed_dial (cr_time, name, click_url, image_url, favicon_id) " +
                "SELECT S.cr_time + S.sort, B.title, B.url, F.icon_url, B.favicon_id " +
                "FROM speed_dial S " +
                "LEFT OUTER JOIN bookmarks B on S.bookmark_id = B._id " +
                "LEFT OUTER JOIN favicons F on F._id = B.favicon_id"
        )
        // first drop the VIEW and then the TABLE
        database.execSQL("DROP VIEW IF EXISTS `speeddial_view`")
        // The view reads speed_dial, so it has to go before the table is dropped and replaced.
        database.execSQL("DROP TABLE speed_dial")
        // After the rename, the view is rebuilt against the new columns. image_url is exposed as
        // favicon_url.
        database.execSQL("ALTER TABLE new_speed_dial RENAME TO speed_dial")

        // recreate the speeddial_view
        database.execSQL("CREATE VIEW `speeddial_view` AS SELECT S._id, S.cr_time, S.name, S.click_url, S.impression_url, S.favicon_id, S.image_url as favicon_url, F.file_name as favicon_path FROM speed_dial S LEFT OUTER JOIN favicons F ON(S.favicon_id = F._id)")
    }
}
