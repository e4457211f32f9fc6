/*
 * Describes one bookmark change as a row of a Room view and wraps that row as an IChanges item.
 * The view's first SELECT goes through local bookmarks. It left-joins each bookmark's parent to
 * get parent_synced, and any sync entity with the same id_string. The second SELECT adds sync
 * entities of one datatype id that have no local bookmark. Each row's state is 1 when there is no
 * local bookmark or the entity is deleted, -1 when there is no entity, and otherwise 0. For
 * example, a local bookmark with a live matching entity gets 0, and a remote-only entity gets 1.
 * Rows are ordered by state, the same order compareTo uses.
 */
package com.torbelix.android.sync.models

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Ignore
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.repo.SyncDataTypes

/**
 * IChanges implementation used for bookmarks synchronization.
 *
 * */
@DatabaseView(
        viewName = "sync_bookmark_changemap",
        value = ("SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 "
                        + "WHEN SE._id IS NULL THEN -1 ELSE 0 END) AS state, P.synced as parent_synced, " +
                        "B._id AS b__id, B.active AS b_active, B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, " +
                        "B.url AS b_url, B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, " +
                        "B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, " +
                        "B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, " +
                        "B.client_id_string AS b_client_id_string, B.synced AS b_synced, " +
                        "SE._id AS se__id, SE.sp_id AS se_sp_id, SE.id_string AS se_id_string, " +
                        "SE.client_id_string AS se_client_id_string, SE.datatype_id AS se_datatype_id, " +
                        "SE.data AS se_data, SE.deleted AS se_deleted, SE.version AS se_version, " +
                        "SE.update_time AS se_update_time " +
                        "FROM sync_bookmarks_view B " +
                        "LEFT OUTER JOIN bookmarks P ON(B.parent_id = P._id) " +
                        "LEFT OUTER JOIN sync_entities SE ON(B.id_string = SE.id_string OR SE._id IS NULL) " +
                        "UNION ALL " +
                        "SELECT (CASE WHEN B._id IS NULL OR SE.deleted THEN 1 WHEN SE._id IS NULL THEN -1 ELSE " +
                        "0 END) AS state, P.synced as parent_synced, B._id AS b__id, B.active AS b_active, " +
                        "B.cr_time AS b_cr_time, B.is_folder AS b_is_folder, B.url AS b_url, " +
                        "B.title AS b_title, B.favicon_id AS b_favicon_id, B.id_string AS b_id_string, " +
                        "B.favicon_url AS b_favicon_url, B.favicon_filename AS b_favicon_filename, " +
                        "B.parent_id_string AS b_parent_id_string, B.parent_id AS b_parent_id, " +
                        "B.client_id_string " +
                        "AS b_client_id_string, B.synced AS b_synced, SE._id AS se__id, " +
                        "SE.sp_id AS se_sp_id, " +
                        "SE.id_string AS se_id_string, SE.client_id_string AS se_client_id_string, " +
                        "SE.datatype_id AS se_datatype_id, SE.data AS se_data, SE.deleted AS " +
                        "se_deleted, SE.version AS se_version, SE.update_time AS se_update_time " +
                        "FROM sync_entities SE " +
                        "LEFT OUTER JOIN sync_bookmarks_view B ON(SE.id_string = B.id_string)" +
                        " LEFT OUTER JOIN bookmarks P ON(P._id = B.parent_id) WHERE se_datatype_id " +
                        "= 32904 " +
                        "AND B._id IS NULL GROUP BY se__id, b__id ORDER BY state"))
/**
 * Room fills entity from the view's se_ columns and data from its b_ columns, so a column alias
 * renamed in the query must still match a field of SyncEncryptedEntity or SyncingBookmark. Either
 * value is null when that side of the join found no row. dataTypeId is not mapped from any column.
 */
class SyncingBookmarkChange (
        @field:Embedded(prefix = "se_") override val entity: SyncEncryptedEntity?,
        @field:Embedded(prefix = "b_") override val data: SyncingBookmark?,
        @field:ColumnInfo(name = "parent_synced") val isParentSynced: Boolean,
        @IChanges.ChangeType @field:ColumnInfo(name = "state") override val state: Byte) : IChanges<SyncingBookmark> {

    // bookmarks data type id
    @Ignore override val dataTypeId: Int = SyncDataTypes.SYNC_DATATYPE_BOOKMARKS

    /**
     * Implements toString
     * @return a readable representation of this object instance
     */
    override fun toString(): String {
        // FORMAT pads and truncates each argument: the tag takes five characters and the state
        // two, so "-1" fits exactly. Data and entity are each cut to 60 characters.
        return String.format(IChanges.FORMAT, "CHB", state, data, entity)
    }

    /**
     * Performs comparison between two IChanges items
     * @param other other IChanges to compare to
     * @return -1 if other is null, otherwise the comparison of both states
     */
    override fun compareTo(other: IChanges<SyncingBookmark>?): Int {
        // Comparing bytes puts NEW_ENTRY (-1) before UPDATED_ENTRY (0) before DELETED_ENTRY (1),
        // as the view's ORDER BY does. Returning -1 for a null other puts this item before null.
        return if (other == null) -1 else state.compareTo(other.state)
    }
}
