/*
 * Models one browser tab as read from tabs_view, which joins each tab with its address, that
 * address's favicon and any bookmarks sharing its URL, giving one row per tab. As a Parcelable,
 * writeToParcel emits the fields in a fixed order, the private Parcel constructor reads them back
 * in that same order, and CREATOR turns a failed read into a null model.
 */
package com.torbelix.android.repo.main.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Ignore
import com.torbelix.android.repo.entities.zone.TabSpec

/**
 * address_title falls back to the URL when the title is null, favicon_file falls back to an empty
 * string when no favicon joins, and pagestate is always null; bookmarked is 1 if one or more
 * bookmarks share the address URL.
 */
@DatabaseView(
    "SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, " +
        "T.desktopuseragent, " +
        "null as pagestate, T.active, T.cr_time, COALESCE(A.title, A.url) as address_title, A.url as address_url, " +
        "F._id as favicon_id, COALESCE(F.file_name, '') as favicon_file, " +
        "CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked  " +
        "FROM tabs T " +
        "LEFT OUTER JOIN addresses A ON (A.tab_id = T._id) " +
        "LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id) " +
        "LEFT OUTER JOIN bookmarks B ON (B.url = A.url) " +
        "GROUP BY T._id",
    viewName = "tabs_view"
)
class TabModel(
    id: Long,
    zoneId: Long,
    url: String, title: String, favicon: String, tabshot: String?,
    isDesktopUserAgent: Boolean,
    @ColumnInfo(name = "favicon_id", defaultValue = "0") override val faviconId: Long,
    @ColumnInfo(name = "lastaccess") val lastAccessTime: Long,
    @ColumnInfo(name = "bookmarked") val isBookmarked: Boolean
) : Tab(id, zoneId, url, title, favicon, tabshot, isDesktopUserAgent), Parcelable, TabSpec {

    @Ignore
    constructor(tm: TabModel) : this(tm.id, tm.zoneId, tm.url, tm.title, tm.favicon, tm.tabshot, tm.isDesktopUserAgent,
        tm.faviconId, tm.lastAccessTime, tm.isBookmarked)

    override fun toString() = super.toString() + ""

    /**
     * A null in any of the first three strings fails the !! check and throws; tabshot alone may be
     * null.
     */
    @Throws(Exception::class)
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() == 1.toByte(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() == 1.toByte()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeLong(zoneId)
            writeString(url)
            writeString(title)
            writeString(favicon)
            writeString(tabshot)
            // Booleans travel as one byte, 1 for true; the reader treats any other byte as false.
            writeByte(if(isDesktopUserAgent) 1 else 0)
            writeLong(faviconId)
            writeLong(lastAccessTime)
            writeByte(if(isBookmarked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabModel?> {
            // A parcel that cannot be read yields no model
            override fun createFromParcel(source: Parcel): TabModel? =
                try {
                    TabModel(source)
                } catch (e: Exception) {
                    null
                }

            override fun newArray(size: Int): Array<TabModel?> =
                kotlin.arrayOfNulls<TabModel>(size)
        }
    }
}
