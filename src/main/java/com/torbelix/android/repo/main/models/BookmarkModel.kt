/*
 * Bookmark read from a Room view that adds the parent folder's title and the favicon file name to
 * each row. It can travel through a Parcel. writeToParcel and CREATOR share one field order, and a
 * presence byte comes before each nullable string.
 */
package com.torbelix.android.repo.main.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import com.torbelix.android.sync.models.Bookmark
import java.util.Date
import java.util.Objects

/**
 * The LEFT OUTER JOINs keep bookmarks that have no parent or no favicon and leave folder_name or
 * favicon null. GROUP BY B._id gives one row per bookmark.
 */
@DatabaseView(viewName = "bookmarks_view",
value = "SELECT B._id, B.title, B.url, B.favicon_id, B.parent_id, B.is_folder, BF.title as folder_name, F.file_name as favicon, B.active, B.cr_time " +
        "FROM bookmarks B " +
        "LEFT OUTER JOIN bookmarks BF " +
        "ON(B.parent_id = BF._id) " +
        "LEFT OUTER JOIN favicons F " +
        "ON(B.favicon_id = F._id) " +
        "GROUP BY B._id")
class BookmarkModel(
    id: Long,
    parentId: Long,
    folder: Boolean,
    url: String,
    title: String,
    faviconId: Long,
    folderName: String?,
    favicon: String?,

    @ColumnInfo(name = "cr_time", defaultValue = "0")
    var creationTime: Date

) : Bookmark(id, parentId, folder, url, title, faviconId, folderName, favicon), Parcelable {

    /**
     * Every inherited field is compared, but creationTime is not, so rows that differ only in
     * creation time are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkModel) return false
        return id == other.id &&
                isFolder == other.isFolder &&
                parentId == other.parentId &&
                faviconId == other.faviconId &&
                title == other.title &&
                url == other.url &&
                favicon == other.favicon &&
                folderName == other.folderName
    }

    /**
     * isFolder is left out, but this stays consistent with equals because only fields that equals
     * also compares are hashed.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, parentId, faviconId, title, url, favicon, folderName)
    }

    /* -- Parcelable Stuff -- */

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the argument order that CREATOR reads back, so changing either
     * one means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(parentId)
        dest.writeByte((if (isFolder) 1 else 0).toByte())

        dest.writeString(url)
        dest.writeString(title)
        dest.writeLong(faviconId)
        // A flag of 1 means a string follows and 0 means it was null, so the reader knows whether
        // to read a string.
        dest.writeByte((if (folderName == null) 0 else 1).toByte())
        folderName?.also { fName -> dest.writeString(fName) }
        dest.writeByte((if (favicon == null) 0 else 1).toByte())
        favicon?.also { faviFile -> dest.writeString(faviFile) }
        // The date is stored as epoch milliseconds and rebuilt with Date(long).
        dest.writeLong(creationTime.time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookmarkModel> {
            // Fields are read in write order. url and title are asserted non-null because they are
            // always written.
            override fun createFromParcel(parcel: Parcel): BookmarkModel {
                return BookmarkModel(
                    parcel.readLong(),
                    parcel.readLong(),
                    (parcel.readByte() == 1.toByte()),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    if (parcel.readByte() == 1.toByte()) parcel.readString() else null,
                    if (parcel.readByte() == 1.toByte()) parcel.readString() else null,
                    Date(parcel.readLong())
                )
            }

            override fun newArray(size: Int): Array<BookmarkModel?> {
                return arrayOfNulls<BookmarkModel>(size)
            }
        }
    }
}
