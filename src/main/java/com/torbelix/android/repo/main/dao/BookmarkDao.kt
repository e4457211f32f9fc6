/*
 * Room DAO over the bookmarks table and bookmarks_view, used both by sync and by direct edits. The
 * title and URL edits set synced to 0, which marks the row as changed locally. Folders are rows
 * with is_folder = 1, and row _id 1 is treated as the local root by the wipe and root queries.
 * Many reads come in pairs: Flow variants for observers and blocking variants for one-shot
 * lookups.
 */
package com.torbelix.android.repo.main.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.sync.entities.BookmarkEntity
import com.torbelix.android.sync.models.Bookmark
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
abstract class BookmarkDao {
    /**
     * REPLACE means a row with the same key is replaced by the new one; the returned value is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract fun insertSync(bookmark: BookmarkEntity?): Long

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateBookmark(bookmark: BookmarkEntity?): Int

    @Query(
        "UPDATE bookmarks SET title = :title, synced = 0 WHERE _id = :bookmarkId"
    )
    abstract fun updateTitle(bookmarkId: Long, title: String)

    @Query(
        "UPDATE bookmarks SET title = :title, synced = 0 WHERE _id = :bookmarkId "
                + "AND (title IS NULL OR title = url)"
    )
    /**
     * Writes only when the stored title is missing or still equals the URL, so a title the user
     * already set is kept.
     */
    abstract fun setInitialTitle(bookmarkId: Long, title: String)

    @Query(
        "DELETE FROM bookmarks WHERE _id = :bookmarkId"
    )
    abstract suspend fun deleteBookmark(bookmarkId: Long)
    @Query(
        "DELETE FROM bookmarks WHERE _id <> 1"
    )
    /**
     * Keeps only row 1, the local root; every other bookmark and folder is removed.
     */
    abstract suspend fun wipeBookmarks()

    @Query(
        "DELETE FROM bookmarks WHERE NOT (_id  = :rootId OR parent_id = :rootId)"
    )
    /**
     * Keeps the root row and its direct children and removes deeper rows. With a null rootId both
     * comparisons are NULL, NOT(NULL) is NULL, and no row is deleted.
     */
    abstract suspend fun deleteAllBookmarks(rootId: Long?)

    @Query(
        "UPDATE bookmarks SET title = :title, url = :url, favicon_id = :faviconId, synced = 0 "
                + "WHERE _id = :bookmarkId"
    )
    abstract fun updateBookmark(bookmarkId: Long, title: String?, url: String?, faviconId: Long)

    /**
     * COALESCE only covers a null _id in a matching row; when no folder has this title the result
     * is null, and when several do, Room takes the first row.
     */
    @Query("SELECT COALESCE(_id, 0) FROM bookmarks WHERE is_folder = 1 AND title = :title")
    @Transaction
    abstract fun getFolderId(title: String?): Long?

    @Query("SELECT COALESCE((SELECT _id FROM bookmarks WHERE is_folder = 1 AND _id = :folderId), :fallback)")
    abstract fun getExistingFolderIdOrFallback(folderId : Long?, fallback: Long?) : Long?

    @Query(
        "INSERT OR IGNORE INTO bookmarks(id_string, client_id_string, parent_id, is_folder, "
                + "title, url, cr_time) "
                + "VALUES (:idString, :idString, :parentId, 1, :name, '', :creationTime)"
    )
    /**
     * The same idString fills both id_string and client_id_string, and url is stored as an empty
     * string; OR IGNORE leaves a conflicting row in place without raising an error.
     */
    @Transaction
    abstract fun addBookmarkFolder(
        idString: String?,
        name: String?,
        parentId: Long,
        creationTime: Date
    ): Long

    /**
     * Maps a row id to its id_string; idStringToId does the reverse.
     */
    @Query("SELECT id_string FROM bookmarks WHERE _id = :id")
    abstract fun idToIdString(id: Long): String?

    @Query("SELECT id_string FROM bookmarks WHERE _id = 1")
    abstract fun getLocalRootIdString(): String?

    @Query("SELECT * FROM bookmarks_view WHERE is_folder = 1 ORDER BY title ASC")
    abstract fun loadBookmarkFolders(): Flow<List<Bookmark?>?>

    @Query("SELECT * FROM bookmarks_view WHERE is_folder = 1 ORDER BY title ASC")
    abstract fun getBookmarkFolders(): List<Bookmark?>

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, "
                + "folder_name, favicon, cr_time FROM bookmarks_view WHERE _id = :id"
    )
    abstract fun loadBookmark(id: Long): Flow<BookmarkModel?>

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, "
                + "favicon, cr_time FROM bookmarks_view"
    )
    abstract fun loadBookmarks(): Flow<List<BookmarkModel?>?>

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, "
                + "favicon, cr_time FROM bookmarks_view"
    )
    abstract fun getBookmarks(): List<BookmarkModel?>

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, "
                + "favicon, cr_time FROM bookmarks_view WHERE _id = :id"
    )
    abstract fun getBookmark(id: Long): BookmarkModel?

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, "
                + "favicon, cr_time "
                + "FROM bookmarks_view WHERE is_folder = 1 AND _id = :folderId"
    )
    /**
     * The folder row and everything Room loads to build BookmarkFolderWithContent are read in one
     * transaction; a null or non-folder id gives null.
     */
    @Transaction
    abstract fun getFolderContent(folderId: Long?): BookmarkFolderWithContent?

    @Query(
        "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, "
                + "favicon, cr_time "
                + "FROM bookmarks_view WHERE is_folder = 1 AND _id = :folderId"
    )
    @Transaction
    abstract fun loadFolderContent(folderId: Long?): Flow<BookmarkFolderWithContent?>

    @Query("SELECT _id FROM bookmarks WHERE id_string = :idString")
    abstract fun idStringToId(idString: String): Long?

    @Query("SELECT * FROM favicons WHERE (file_name = '' AND " +
            "last_update > :updateTimeLimit) OR (cr_time = 0 AND last_update = 0)")
    /**
     * Selects favicons without a cached file that were updated after the limit, plus rows whose
     * cr_time and last_update are both zero.
     */
    abstract fun getUncachedFavicons(updateTimeLimit: Long): List<FaviconEntity?>

    /**
     * There is no is_folder check, so a plain bookmark with this id is returned as well.
     */
    @Query("SELECT * FROM bookmarks WHERE _id = :folderId")
    abstract fun getBookmarkFolder(folderId: Long): BookmarkEntity?

    @Query("SELECT _id FROM bookmarks WHERE is_folder = 1 AND title IS NOT NULL "
        + "AND title <> '' AND (parent_id = -1 OR _id = 1) ORDER BY parent_id ASC LIMIT 1")
    /**
     * Picks a titled folder that is top-level (parent_id -1) or is row 1. Sorting by parent_id
     * ascending puts -1 first, so if row 1 has parent 5 and folder A has parent -1, A is returned.
     */
    abstract fun getRootId(): Long?
}
