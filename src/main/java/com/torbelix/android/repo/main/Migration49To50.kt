/*
 * Turns a version-49 database into version 50. It drops the notification tables and merges the
 * `category` and `bookmarks` tables into one `bookmarks` tree, where folders and bookmarks are
 * rows told apart by `is_folder`. Each row gets a random UUID, and `speed_dial` is re-pointed at
 * the new row ids. The views over the old tables are rebuilt. It then adds sync columns to
 * `zone_history`, adds the sync tables keyed by profile, and adds two views that pair bookmarks
 * with sync entities. The order matters: views and the speed dial update read tables that later
 * steps drop or rename.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger
import java.util.UUID

/**
 * Room calls migrate on a database whose stored version is 49 when the app expects 50, so each
 * statement runs against the old schema in the order written.
 */
class Migration49To50 : Migration(49, 50) {
    override fun migrate(database: SupportSQLiteDatabase)
    {
        Logger.DB.i { "migrating from %s to %s - cleanup of notification and instant login leftovers".format(startVersion, endVersion) }

        // Notification related stuff
        database.execSQL("DROP TABLE IF EXISTS `never_save`")
        // Every drop uses IF EXISTS, so these steps succeed whether or not a given table or index
        // is present in the old database.
        database.execSQL("DROP INDEX IF EXISTS `index_notifications_site_id`")
        database.execSQL("DROP TABLE IF EXISTS `notifications`")

        database.execSQL("DROP INDEX IF EXISTS `index_notification_sites_zone_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_notification_sites_token`")
        database.execSQL("DROP TABLE IF EXISTS `notification_sites`")

        Logger.DB.i { "migrating from %s to %s - merging bookmark and category tables, prepping them for sync".format(startVersion, endVersion) }

        // Remove old bookmarks/category related indexes and views
        database.execSQL("DROP INDEX IF EXISTS `index_speed_dial_bookmark_id`")

        // These indexes and views refer to the old `bookmarks` and `category` tables, which are
        // replaced below, so they are dropped first and rebuilt near the end.
        database.execSQL("DROP INDEX IF EXISTS `index_bookmarks_category_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_category_name`")
        database.execSQL("DROP VIEW IF EXISTS `bookmarks_view`")
        database.execSQL("DROP VIEW IF EXISTS `speeddial_view`")
        database.execSQL("DROP VIEW IF EXISTS `tabs_view`")

        // Create the new bookmarks table for merging bookmarks and category
        database.execSQL("CREATE TABLE IF NOT EXISTS `new_bookmarks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `parent_id` INTEGER NOT NULL DEFAULT 1, `is_folder` INTEGER NOT NULL DEFAULT 0, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `favicon_id` INTEGER NOT NULL DEFAULT 0, `id_string` TEXT NOT NULL, `client_id_string` TEXT, `synced` INTEGER NOT NULL DEFAULT 0)")

        // Categories become folder rows that keep their old `_id`. Because old bookmarks store
        // `category_id`, that value can later be copied straight into `parent_id`. `id_string` is
        // left empty until the UUID pass.
        database.execSQL("INSERT INTO new_bookmarks(_id, parent_id, id_string, client_id_string, is_folder, title, url, cr_time)" +
                " SELECT _id, 0, '', '', 1, name, '', cr_time FROM category;"
        )
        // Adjust the Android folder's title and remove its parent
        database.execSQL("UPDATE new_bookmarks SET title = 'Android', parent_id = 0 WHERE _id = 1")
        // Remaining folders should be children of Android
        database.execSQL("UPDATE new_bookmarks SET parent_id = '1' WHERE _id <> 1")

        // Should only apply to Android folder, but whatever...
        database.execSQL("UPDATE new_bookmarks SET cr_time = '${System.currentTimeMillis()}'" +
                " WHERE cr_time = 0")

        // Copy all bookmarks into the new merged table
        database.execSQL("INSERT INTO new_bookmarks(parent_id, id_string, client_id_string, is_folder, title, url, favicon_id, cr_time)" +
                " SELECT category_id, '', '', 0, title, url, favicon_id, cr_time FROM bookmarks;"
        )

        // Come up with new uuid for each bookmark
        database.query("SELECT _id FROM new_bookmarks;")
            .apply {
                // Each row receives one random UUID in both `id_string` and `client_id_string`.
                // This must finish before the unique index on `id_string` is built, or the shared
                // empty strings would break uniqueness.
                while (moveToNext())
                {
                    val uuid = UUID.randomUUID().toString()
                    val id = getLong(0)

                    database.execSQL("UPDATE new_bookmarks SET id_string = '$uuid', client_id_string = '$uuid' WHERE _id = $id;")
                }
                // The cursor is closed only after every row has been read and updated.
                close()
            }

        // Update speed dial using new bookmarks table
        database.execSQL("UPDATE speed_dial SET bookmark_id = (SELECT NB._id FROM new_bookmarks NB LEFT OUTER JOIN bookmarks B ON (NB.parent_id = B.category_id AND NB.cr_time = B.cr_time AND NB.url = B.url AND NB.title = B.title) WHERE speed_dial.bookmark_id = B._id)")

        // The old table can go now that its rows are copied and the speed dial ids are mapped. The
        // rename then gives the merged table the name the views below expect.
        database.execSQL("DROP TABLE bookmarks")
        database.execSQL("ALTER TABLE new_bookmarks RENAME TO bookmarks")

        database.execSQL("DROP TABLE category")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bookmarks_id_string` ON `bookmarks` (`id_string`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_parent_id` ON `bookmarks` (`parent_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_speed_dial_bookmark_id` ON `speed_dial` (`bookmark_id`)")

        // `folder_name` comes from joining `bookmarks` to itself on `parent_id`, so a top-level
        // row such as the Android folder, with parent 0, gets a NULL folder name.
        database.execSQL("CREATE VIEW `bookmarks_view` AS SELECT B._id, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, BF.title as folder_name" +
                ", F.file_name as favicon, B.active, B.cr_time FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F " +
                "ON(B.favicon_id = F._id) GROUP BY B._id"
        )

        // Reads through `bookmarks_view`, so it has to be created after it. Its `b_`-prefixed
        // columns carry the bookmark fields, and they are NULL when a speed dial entry has no
        // bookmark.
        database.execSQL("CREATE VIEW `speeddial_view` AS SELECT S._id, S.sort, B._id as b__id, B.title as b_title, B.url as b_url, B.favicon_id as b_favicon_id," +
                " B.parent_id as b_parent_id, B.is_folder as b_is_folder, folder_name as b_folder_name, favicon as b_favicon " +
                " FROM speed_dial S LEFT OUTER JOIN bookmarks_view B ON(B._id = S.bookmark_id) GROUP BY S._id"
        )

        // `bookmarked` is 1 when at least one bookmark row has the same url as the tab's address,
        // and 0 otherwise. `pagestate` is always NULL.
        database.execSQL("CREATE VIEW `tabs_view` AS SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, T.desktopuseragent, null as pagestate, T.active, T.cr_time" +
                ", A.title as address_title, A.url as address_url, F._id as favicon_id, F.file_name as favicon_file" +
                ", CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked " +
                " FROM tabs T LEFT OUTER JOIN addresses A ON (A.tab_id = T._id) LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id) LEFT OUTER JOIN bookmarks B ON (B.url = A.url) GROUP BY T._id"
        )

        Logger.DB.i { "migrating from %s to %s - prepping zone history for sync".format(startVersion, endVersion) }
        // Existing history rows get NULL ids and `synced` = 0.
        database.execSQL("ALTER TABLE zone_history ADD `id_string` TEXT")
        database.execSQL("ALTER TABLE zone_history ADD `client_id_string` TEXT")
        database.execSQL("ALTER TABLE zone_history ADD `synced` INTEGER NOT NULL DEFAULT 0")

        Logger.DB.i { "migrating from %s to %s - adding sync structures".format(startVersion, endVersion) }
        // New SYNC structures
        database.execSQL("CREATE TABLE IF NOT EXISTS `sync_profile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `target_zone_id` INTEGER NOT NULL DEFAULT 0, `email_address` TEXT, `store_birthday` TEXT, `server_chips` BLOB, " +
                "`last_update_time` INTEGER NOT NULL DEFAULT 0, `last_commit_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`target_zone_id`) REFERENCES `zones`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )
        // Being unique, this index allows at most one sync profile per zone.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_profile_target_zone_id` ON `sync_profile` (`target_zone_id`)")

        // The composite primary key keeps one `enabled` flag per profile and datatype. Rows are
        // declared to cascade away with their profile.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `sync_flags` (`datatype_id` INTEGER NOT NULL DEFAULT 0, `sp_id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`datatype_id`, `sp_id`), FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_flags_sp_id` ON `sync_flags` (`sp_id`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_flags_sp_id_datatype_id` ON `sync_flags` (`sp_id`, `datatype_id`)")


        // Holds at most one `token` per profile and datatype, with the same cascade on profile
        // delete.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `sync_markers` (`datatype_id` INTEGER NOT NULL DEFAULT 0, `sp_id` INTEGER NOT NULL, `token` BLOB, PRIMARY KEY(`datatype_id`, `sp_id`), FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_markers_sp_id` ON `sync_markers` (`sp_id`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_markers_sp_id_datatype_id` ON `sync_markers` (`sp_id`, `datatype_id`)")


        // Each profile can hold one entity per `id_string`; the unique index below enforces this.
        // Other profiles may reuse the same `id_string`.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `sync_entities` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sp_id` INTEGER NOT NULL, `id_string` TEXT NOT NULL, `client_id_string` TEXT NOT NULL, `datatype_id` INTEGER NOT NULL DEFAULT 0, " +
                    "`data` BLOB, `deleted` INTEGER NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`sp_id`) REFERENCES `sync_profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_entities_sp_id` ON `sync_entities` (`sp_id`)")

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_entities_id_string` ON `sync_entities` (`id_string`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_entities_sp_id_id_string` ON `sync_entities` (`sp_id`, `id_string`)")


        // Rows are keyed by entity and `key_name`, and they are declared to be removed when their
        // `sync_entities` row is deleted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `sync_nigori` (`entity_id` INTEGER NOT NULL, `key_name` TEXT NOT NULL, `passphrase_type` INTEGER NOT NULL DEFAULT 2, `passphrase` BLOB, `salt` BLOB, `migration_time` INTEGER NOT NULL, " +
                    "`id_string` TEXT, `client_id_string` TEXT, `synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`entity_id`, `key_name`), FOREIGN KEY(`entity_id`) REFERENCES `sync_entities`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_nigori_entity_id` ON `sync_nigori` (`entity_id`)")

        // `parent_id_string` is the parent folder's UUID, found by joining `bookmarks` to itself,
        // so sync code can refer to parents by UUID instead of local `_id`.
        database.execSQL("CREATE VIEW `sync_bookmarks_view` AS SELECT B._id, B.active, B.cr_time, B.title, B.url" +
                ", B.favicon_id, B.parent_id, B.is_folder, B.synced, B.id_string, B.client_id_string, BF.id_string as parent_id_string, F.icon_url as favicon_url FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)"
        )

        // `state` is -1 for a bookmark with no entity, 0 when both exist and the entity is not
        // deleted, and 1 when the bookmark is missing or the entity is deleted. For example,
        // bookmark 'X' paired with entity 'X' that has deleted=1 gives 1. ORDER BY state lists -1
        // rows first. The second branch adds entities of datatype 32904 that have no bookmark, and
        // these always get state 1.
        database.execSQL("CREATE VIEW `sync_bookmark_changemap` AS SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state" +
                ", P.synced as parent_synced" +
                ", B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title" +
                ", B.favicon_id AS b_favicon_id, B.id_string AS b_id_string" +
                ", B.favicon_url AS b_favicon_url, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string" +
                ", B.synced AS b_synced" +
                ", SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string" +
                ", SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time" +
                " FROM sync_bookmarks_view B LEFT OUTER JOIN bookmarks P ON(B.parent_id = P._id) LEFT OUTER JOIN sync_entities SE ON(B.id_string = SE.id_string OR SE._id IS NULL) UNION ALL" +
                // Sync entities without a matching bookmark
                " SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced" +
                ", B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title" +
                ", B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, B.favicon_url AS b_favicon_url" +
                ", B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced" +
                ", SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string" +
                ", SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time" +
                " FROM sync_entities SE " +
                " LEFT OUTER JOIN sync_bookmarks_view B ON(SE.id_string = B.id_string) LEFT OUTER JOIN bookmarks P ON(P._id = B.parent_id) WHERE se_datatype_id = 32904 AND B._id IS NULL GROUP BY se__id, b__id" +
                " ORDER BY state"
        )
    }
}
