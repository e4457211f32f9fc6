/*
 * Rebuilds the two bookmark sync views so that each row also carries the favicon's file name next
 * to its url. Both views are dropped and then recreated, and the order matters because
 * `sync_bookmark_changemap` reads from `sync_bookmarks_view`. No table data changes.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

/**
 * Room runs this migration on a database at version 50 to bring it to version 51.
 */
class Migration50To51 : Migration(50, 51) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s to support committing favicon data when syncing bookmarks".format(startVersion, endVersion) }

        // Both views are dropped, since the changemap's column list depends on the columns of
        // `sync_bookmarks_view`.
        database.execSQL("DROP VIEW IF EXISTS `sync_bookmarks_view`")
        database.execSQL("DROP VIEW IF EXISTS `sync_bookmark_changemap`")

        // Same as the version-50 view, plus `favicon_filename`, taken from `favicons.file_name`.
        // It is NULL when the bookmark's `favicon_id` matches no favicon row.
        database.execSQL(
            "CREATE VIEW `sync_bookmarks_view` AS SELECT B._id, B.active, B.cr_time, B.title, B.url" +
                    ", B.favicon_id, B.parent_id, B.is_folder, B.synced, B.id_string, B.client_id_string, BF.id_string as parent_id_string, F.icon_url as favicon_url, F.file_name as favicon_filename FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)"
        )

        // The state rules are unchanged: -1 means a bookmark with no entity, 0 means a bookmark
        // with a live entity, and 1 means a missing bookmark or a deleted entity.
        // `b_favicon_filename` sits at the same position in both UNION ALL branches, because the
        // branches must match column for column.
        database.execSQL(
            "CREATE VIEW `sync_bookmark_changemap` AS SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state" +
                    ", P.synced as parent_synced" +
                    ", B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title" +
                    ", B.favicon_id AS b_favicon_id, B.id_string AS b_id_string" +

                    ", B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string" +
                    ", B.synced AS b_synced" +
                    ", SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string" +
                    ", SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time" +
                    " FROM sync_bookmarks_view B LEFT OUTER JOIN bookmarks P ON(B.parent_id = P._id) LEFT OUTER JOIN sync_entities SE ON(B.id_string = SE.id_string OR SE._id IS NULL) UNION ALL" +
                    // Sync entities without a matching bookmark
                    " SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced" +
                    ", B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, B.title AS b_title" +
                    ", B.favicon_id AS b_favicon_id, B.id_string AS b_id_string" +
                    ", B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, B.client_id_string AS b_client_id_string, B.synced AS b_synced" +
                    ", SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string" +
                    ", SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, SE.update_time AS se_update_time" +
                    " FROM sync_entities SE LEFT OUTER JOIN sync_bookmarks_view B ON(SE.id_string = B.id_string) LEFT OUTER JOIN bookmarks P ON(P._id = B.parent_id)" +
                    " WHERE se_datatype_id = 32904 AND B._id IS NULL GROUP BY se__id, b__id ORDER BY state"
        )
    }
}
