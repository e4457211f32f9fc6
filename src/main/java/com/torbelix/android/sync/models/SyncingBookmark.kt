package com.torbelix.android.sync.models

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Ignore
import com.torbelix.android.sync.entities.BookmarkEntity
import java.util.Date

/**
 * Bookmark model used exclusively with browser sync.
 * Contains extra data necessary for identifying the entity with a sync server.
 *
 * */
@DatabaseView(value = ("SELECT B._id, B.active, B.cr_time, B.title, B.url, "
        + "B.favicon_id, B.parent_id, B.is_folder, B.synced, B.id_string, B.client_id_string, "
        + "BF.id_string as parent_id_string, F.icon_url as favicon_url, F.file_name as "
        + "favicon_filename FROM bookmarks B LEFT OUTER JOIN bookmarks BF ON(B.parent_id = BF._id) "
        + "LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)"),
        viewName = "sync_bookmarks_view")
/**
 * Rows come from sync_bookmarks_view; its LEFT OUTER JOINs keep bookmarks with no parent row or no
 * favicon, leaving parentIdString, faviconUrl and faviconFileName null.
 */
class SyncingBookmark : BookmarkEntity {
    /**
     * These column names must equal the view's aliases, or Room cannot fill the fields.
     */
    @ColumnInfo(name = "favicon_url")
    var faviconUrl: String? = null

    @ColumnInfo(name = "favicon_filename")
    var faviconFileName: String? = null

    @ColumnInfo(name = "parent_id_string")
    var parentIdString: String? = null

    /**
     * Constructor for local bookmarks
     *
     * @param id              local id - matches bookmarks._id
     * @param state           local state
     * @param creationTime    local creation time
     * @param parentId        local parent id - matches bookmarks._id of the parent folder
     * @param folder          is folder flag
     * @param url             destination URL to map
     * @param title           human readable display text
     * @param faviconId       favicon id - matches favicons._id
     * @param idString        id string - used for matching in sync server or in sync map table
     * @param clientIdString  client id string from sync entity - also used to match a sync connection's origin on sync server
     * @param synced          synced state
     * @param faviconUrl      favicon URL
     * @param faviconFileName favicon file name
     * @param parentIdString  id string of the parent (folder) bookmark
     */
    @Suppress("unused")
    constructor(id: Long,
                state: Byte,
                creationTime: Date,
                parentId: Long,
                folder: Boolean,
                url: String,
                title: String,
                faviconId: Long,
                idString: String,
                clientIdString: String?,
                synced: Boolean,
                faviconUrl: String?,
                faviconFileName: String? = null,
                parentIdString: String?) : super(id, state, creationTime, parentId, folder, url, title,
            faviconId, idString, clientIdString, synced) {
        this.faviconUrl = faviconUrl
        this.faviconFileName = faviconFileName
        this.parentIdString = parentIdString
    }

    @Ignore
    private constructor(parentId: Long,
                isFolder: Boolean,
                url: String,
                title: String,
                faviconId: Long, faviconUrl: String?,
                idString: String,
                parentIdString: String) : this(0L,
            1, Date(), parentId, isFolder, url, title,
            faviconId, idString, null, true, faviconUrl, null, parentIdString)

    /**
     * Compares two bookmarks for equality, similarly to
     * whether their server data is mappable into a single local bookmark
     *
     * @param bookmark local target
     * @param toDelete whether the match is made for a deletion
     * @return true if both map to the same local bookmark
     */
    fun isLocalMappable(bookmark: SyncingBookmark, toDelete: Boolean): Boolean {
        // For updates, two items match on type, parent id string and URL, plus title only for
        // folders; for deletions, only idString counts. Example: two bookmarks with the same URL
        // under the same parent but different titles match, while two such folders do not.
        return (!toDelete && (isFolder == bookmark.isFolder
                && parentIdString == bookmark.parentIdString
                && url == bookmark.url
                && (!isFolder || title == bookmark.title)))
                || (toDelete && idString == bookmark.idString)
    }

    /**
     * Implements toString.
     *
     * @return a readable representation of this object instance
     */
    override fun toString(): String {
        // First field is the sync mark (✓ or !) joined with F or B; ids are cut to 8 chars, title
        // or URL to 20, favicon URL to 15.
        return String.format("%1\$2.2s: %2\$8.8s / [%3\$-8.8s : %4\$-8.8s] | %5\$-20.20s | ico%6\$4.4s %7\$-15.15s",
                (if (isSynced) "✓" else "!") +
                        (if (isFolder) "F" else "B"),
                parentIdString,
                idString,
                clientIdString,
                if (isFolder) title else url,
                faviconId,
                faviconUrl)
    }

    companion object {

        /**
         * Creates a SyncingBookmark to match from a remote bookmark
         *
         * @param idString Bookmark's remote idString
         * @param folder is folder
         * @param url bookmark's URL
         * @param title bookmark's title
         * @param faviconUrl bookmark's favicon URL
         * @param parentIdString remote id of bookmark's parent
         */
        @JvmStatic
        fun createRemote(
                idString: String,
                folder: Boolean,
                url: String,
                title: String,
                faviconUrl: String?,
                parentIdString: String): SyncingBookmark {
            // parentId is -1 and faviconId 0 because a remote item has no local rows yet; matching
            // relies on parentIdString instead.
            return SyncingBookmark(
                    -1, folder, url, title, 0, faviconUrl, idString, parentIdString)
        }

        /**
         * Creates a SyncingBookmark folder to match from a remote bookmark
         *
         * @param idString Bookmark's remote idString
         * @param title bookmark's title
         * @param parentIdString remote id of bookmark's parent
         */
        @JvmStatic
        fun createRemoteFolder(
                idString: String,
                title: String,
                parentIdString: String): SyncingBookmark {
            // Folders get no favicon and the same -1 parentId and 0 faviconId as createRemote;
            // isLocalMappable then matches them by url, title and parentIdString.
            return SyncingBookmark(-1, true, "",
                    title, 0, null, idString, parentIdString)
        }
    }
}
