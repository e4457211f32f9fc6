/*
 * Replaces blog_news with a version whose _id autoincrements, and adds a unique title index and a
 * view that joins each entry with its favicon file. Existing blog_news rows are dropped with the
 * old table and not copied, so the table starts empty. In the view, favicon_url is the entry's
 * image_url, and favicon_path is null when no favicon row matches the entry's favicon_id.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration75To76 : Migration(75, 76) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from %s to %s for switching to autoincremented id".format(startVersion, endVersion) }

        // drop blog news
        database.execSQL("DROP TABLE IF EXISTS `blog_news`")

        // recreate blog news entity with an autoincremented id
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `blog_news` (" +
                "`title` TEXT NOT NULL, " +
                "`description` TEXT NOT NULL, " +
                "`click_url` TEXT NOT NULL, " +
                "`image_url` TEXT NOT NULL, " +
                "`favicon_id` INTEGER NOT NULL, " +
                "`cr_time` INTEGER NOT NULL DEFAULT 0, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
        // Inserting a second entry with a title that already exists fails, so each title appears
        // at most once.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blog_news_title` ON `blog_news` (`title`)")

        // create blog news view
        database.execSQL(
            "CREATE VIEW `blog_news_view` AS " +
                "SELECT A._id, A.cr_time, A.title, A.description, A.click_url, " +
                "A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path " +
                "FROM blog_news A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)"
        )
    }
}
