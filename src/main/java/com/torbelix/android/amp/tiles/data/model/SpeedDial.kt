/*
 * Exposes user speed dials and active sponsored tiles as a single Room view row, and carries each
 * row through Moshi JSON and Android Parcel. A row counts as sponsored only when it has a
 * non-blank impression URL. User rows always get a null one from the view, so they never do. The
 * parcel writer and the parcel constructor share one fixed field order. Nullable strings are
 * marked by a presence byte. Rows sort by creation time.
 */
package com.torbelix.android.amp.tiles.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.torbelix.android.repo.data.IModel
import java.io.IOException
import java.util.Date

/**
 * User rows select a literal null impression_url. The LEFT OUTER JOIN leaves favicon_path null
 * when no favicon row matches favicon_id. UNION, unlike UNION ALL, drops rows that are identical
 * in every column. Only amp_tile rows with active = 1 are included.
 */
@DatabaseView(viewName = "speeddial_view", value = "SELECT S._id, " +
        "S.cr_time, " +
        "S.name, " +
        "S.click_url, " +
        "null AS impression_url, " +
        "S.favicon_id, " +
        "S.image_url as favicon_url, " +
        "FS.file_name as favicon_path " +
        "FROM speed_dial S LEFT OUTER JOIN favicons FS ON(S.favicon_id = FS._id) " +
        "UNION " +
        "SELECT * FROM " +
        "( SELECT " +
        "A._id, " +
        "A.cr_time, " +
        "A.name, " +
        "A.click_url, " +
        "A.impression_url, " +
        "A.favicon_id, " +
        "A.image_url as favicon_url, " +
        "FA.file_name as favicon_path " +
        "FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id) " +
        "WHERE A.active = 1 " +
        "ORDER BY A.cr_time DESC" +
        ") Sponsored")
class SpeedDial(
        @ColumnInfo(name = "_id")
        override val id: Long,

        @ColumnInfo(name = "cr_time", defaultValue = "0")
        val creationTime: Date,

        @ColumnInfo(name = "name")
        var name: String,

        @ColumnInfo(name = "click_url")
        var url: String,

        @ColumnInfo(name = "impression_url")
        var impressionUrl: String?,

        @ColumnInfo(name = "favicon_id", defaultValue = "0")
        var faviconId: Long,

        @ColumnInfo(name = "favicon_url")
        var faviconUrl: String?,

        @ColumnInfo(name = "favicon_path")
        val faviconPath: String?

): IModel, Comparable<SpeedDial>, Parcelable {

    // Kotlin exposes a companion named CREATOR as the static CREATOR field that Parcelable lookup
    // requires. It also holds the JSON factory helpers.
    companion object CREATOR : Parcelable.Creator<SpeedDial>{

        @Throws(IOException::class)
        @JvmStatic
        fun fromJson(json: String?): SpeedDial? {
            if(json == null) {
                return null
            } else {
                // A null input returns null instead of throwing. Each call builds a fresh Moshi
                // instance. Malformed JSON surfaces as an IOException.
                val builder = Moshi.Builder().build()
                val adapter = builder.adapter(SpeedDial::class.java)
                return adapter.fromJson(json)
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun fromJsonArray(jsonArray: String?): List<SpeedDial>? {
            if(jsonArray == null) {
                return null
            } else {
                val builder = Moshi.Builder().build()
                // The element type is erased at runtime, so the parameterized List<SpeedDial> type
                // is built explicitly for the adapter.
                val listOfSpeedDials = Types.newParameterizedType(MutableList::class.java, SpeedDial::class.java)
                val adapter = builder.adapter<List<SpeedDial>>(listOfSpeedDials)
                return adapter.fromJson(jsonArray)
            }
        }

        override fun createFromParcel(parcel: Parcel): SpeedDial {
            return SpeedDial(parcel)
        }

        override fun newArray(size: Int): Array<SpeedDial?> {
            return arrayOfNulls(size)
        }
    }

    fun isSponsored(): Boolean {
        return !(null == impressionUrl || impressionUrl!!.isBlank())
    }

    // All eight fields must match. Two rows with the same id but a renamed title are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpeedDial

        if (id != other.id) return false
        if (creationTime != other.creationTime) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (impressionUrl != other.impressionUrl) return false
        if (faviconId != other.faviconId) return false
        if (faviconUrl != other.faviconUrl) return false
        if (faviconPath != other.faviconPath) return false

        return true
    }

    // Combines the same fields as equals with the usual 31 multiplier, and nulls count as 0, so
    // equal objects hash alike.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + creationTime.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (impressionUrl?.hashCode() ?: 0)
        result = 31 * result + faviconId.hashCode()
        result = 31 * result + (faviconUrl?.hashCode() ?: 0)
        result = 31 * result + (faviconPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The marker shows "F" when a local favicon file path exists and "-" otherwise.
        return "SpeedDial $id(${if(faviconPath == null) "-" else "F" } [$url: $name]"
    }

    // Field order here must match the parcel constructor exactly. Each nullable string is preceded
    // by a byte, 1 for present and 0 for null, and the string is written only when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(creationTime.time)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeByte((if (null == impressionUrl) { 0 } else { 1 }).toByte())
        if(impressionUrl != null) {
            dest.writeString(impressionUrl)
        }
        dest.writeLong(faviconId)
        dest.writeByte((if (null == faviconUrl) { 0 } else { 1 }).toByte())
        if(faviconUrl != null) {
            dest.writeString(faviconUrl)
        }
        dest.writeByte((if (null == faviconPath) { 0 } else { 1 }).toByte())
        if(faviconPath != null) {
            dest.writeString(faviconPath)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun compareTo(other: SpeedDial): Int {

        if(null == other) {
            return -1   // always last
        }
        // Orders by creation milliseconds, oldest first. The Long difference is reduced to -1, 0
        // or 1 rather than converted to Int, so large gaps cannot overflow. For example, 1000 vs
        // 4000 gives -3000, then -1. Distinct rows with equal times compare as 0.
        val c = this.creationTime.time - other.creationTime.time
        return if (c == 0L) 0 else if (c < 0) -1 else 1
    }

    // Reads values in writeToParcel order. A presence byte of 1 means a string follows. Name and
    // url are asserted non-null.
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            Date(parcel.readLong()),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readByte().toInt() == 1) parcel.readString() else null,
            parcel.readLong(),
            if (parcel.readByte().toInt() == 1) parcel.readString() else null,
            if (parcel.readByte().toInt() == 1) parcel.readString() else null) {
    }
}
