package com.torbelix.android.sync.models

import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IModel
import java.util.Objects

/**
 * Local Bookmark model mapped to Room persistence.
 *
 * This model identifies common behaviors shared to all Bookmark flavours
 *
 */
open class Bookmark(@ColumnInfo(name = "_id") override var id: Long,
                    @ColumnInfo(name = "parent_id", defaultValue = "1") var parentId: Long,
                    @ColumnInfo(name = "is_folder", defaultValue = "0") val isFolder: Boolean,
                    @ColumnInfo(name = "url") var url: String,
                    @ColumnInfo(name = "title") var title: String,
                    @ColumnInfo(name = "favicon_id", defaultValue = "0") var faviconId: Long,
                    @ColumnInfo(name = "folder_name") var folderName: String?,
                    @ColumnInfo(name = "favicon") var favicon: String?) : IModel {
    /**
     * Tells whether another object equals this one
     * @param other other object to compare against
     * @return true if same, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Any subclass instance passes this check, so a subclass compares equal to a plain
        // Bookmark when these fields match.
        if (other !is Bookmark) return false

        // isFolder is not compared, so a folder and a bookmark with identical other fields are
        // equal; hashCode leaves it out too, keeping both consistent.
        return !(id != other.id
                || parentId != other.parentId
                || faviconId != other.faviconId
                || url != other.url
                || title != other.title
                || folderName != other.folderName
                || favicon != other.favicon)
    }

    /**
     * Computes this object hash code
     * @return int hash
     */
    override fun hashCode(): Int {
        // Must hash exactly the fields equals compares; adding a field to only one of them breaks
        // HashMap and HashSet lookups.
        return Objects.hash(id, parentId, url, title, faviconId, folderName, favicon)
    }

    /**
     * Implements toString
     * @return a readable representation of this object instance
     */
    override fun toString(): String {
        return "Bookmark($id) $title $url"
    }

    companion object {

        /**
         * Matches the parent_id column default of 1, so rows inserted without a parent fall under
         * this root.
         */
        const val LOCAL_ROOT_ID = 1L
        const val LOCAL_ROOT_NAME = "Android"
    }
}
