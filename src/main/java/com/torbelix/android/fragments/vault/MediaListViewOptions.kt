/*
 * Carries a media list's view mode, sort field and sort direction through a Parcel. Each enum is
 * stored as its ordinal int and rebuilt by indexing that enum's values() array.
 */
package com.torbelix.android.fragments.vault

import android.os.Parcel
import android.os.Parcelable

class MediaListViewOptions(
    @JvmField val viewAs: MediaListAdapter.ViewAs,
    @JvmField val sortBy: MediaListAdapter.SortBy,
    @JvmField val sortDirection: MediaListAdapter.SortDirection
) :
    Parcelable {
    /**
     * The fields are read in the same order writeToParcel writes them. An ordinal outside the
     * enum's range throws ArrayIndexOutOfBoundsException.
     */
    private constructor(parcel: Parcel) : this(
        MediaListAdapter.ViewAs.values()[parcel.readInt()],
        MediaListAdapter.SortBy.values()[parcel.readInt()],
        MediaListAdapter.SortDirection.values()[parcel.readInt()]
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ordinals depend on the order in which the enum constants are declared, so reordering them
     * changes how parcels are decoded.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewAs.ordinal)
        out.writeInt(sortBy.ordinal)
        out.writeInt(sortDirection.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaListViewOptions> = object : Parcelable.Creator<MediaListViewOptions> {
            override fun createFromParcel(`in`: Parcel): MediaListViewOptions {
                return MediaListViewOptions(`in`)
            }

            override fun newArray(size: Int): Array<MediaListViewOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
