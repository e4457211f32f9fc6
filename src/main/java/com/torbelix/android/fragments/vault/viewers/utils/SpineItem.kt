/*
 * SpineItem pairs a display label with an href and can be carried between components as a
 * Parcelable. parse builds one from JSON by decoding an escaped label, and the public constructor
 * then trims the label and ellipsizes it. Equality and hashCode depend only on href, so two items
 * with the same href but different labels count as equal.
 */
package com.torbelix.android.fragments.vault.viewers.utils

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import java.net.URLDecoder
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

class SpineItem : Parcelable {

    @JvmField
    val label: String

    @JvmField
    val href: String

    constructor(
            label: String,
            href: String
    ) {
        // Characters up to space are stripped from both ends, and the label is then cut to fit
        // 2000 width units measured with DEFAULT_TEXT_PAINT, with an ellipsis added at the end.
        this.label = TextUtils.ellipsize(label.trim { it <= ' ' }, TentaUtils.DEFAULT_TEXT_PAINT, 2000f, TextUtils.TruncateAt.END).toString()
        this.href = href
    }

    /**
     * Only href is compared, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean = other?.let { try { it is SpineItem && it.href == href } catch (e: Exception) { false } } ?: false

    val firstParagraph: String
        get() {
            // This strips any ellipsis and keeps the text before the first CRLF, so
            // "Intro\r\nMore…" gives "Intro". If the text is empty, the array is empty and
            // indexing it throws, so the full label is returned instead.
            val text = label.replace("…".toRegex(), "")
            return try {
                Logger.READER.v { "result: " + text.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' } }
                text.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
            } catch (e: Exception) {
                label
            }
        }

    override fun hashCode(): Int {
        return try {
            href.hashCode()
        } catch (e: Exception) {
            super.hashCode()
        }
    }

    fun toJSON(): JSONObject? {
        return try {
            JSONObject().apply {
                put("label", label)
                put("href", href)
            }
        } catch (e: JSONException) {
            null
        }
    }

    override fun toString() = "$href --> $label"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The write order must match the read order in the private constructor.
        dest.writeString(label)
        dest.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpineItem> = object : Parcelable.Creator<SpineItem> {
            override fun createFromParcel(source: Parcel): SpineItem {
                return SpineItem(source)
            }

            override fun newArray(size: Int): Array<SpineItem?>
            {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(json: JSONObject): SpineItem? {
            // isNull is true both for a missing key and for an explicit JSON null.
            if (json.isNull("href")) {
                Logger.READER.e { "href is null in $json" }
                return null
            }
            return try {
                // turn %uXXXX sequences into Java escapes and escape lone percent signs before decoding
                val label = json.optString("label", "").replace("%u([0-9a-fA-F]{4})".toRegex(), "\\\\u$1")
                    .replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                val decodedLabel = URLDecoder.decode(StringEscapeUtils.unescapeJava(label), "utf-8").trim { it <= ' ' }
                SpineItem(decodedLabel, json.getString("href").trim { it <= ' ' })
            } catch (e: Exception) {
                null
            }
        }
    }

    // restores the stored values as they are, without trimming or ellipsizing again
    private constructor(parcel: Parcel) {
        // The !! assumes both strings were written non-null, which writeToParcel always does.
        label = parcel.readString()!!
        href = parcel.readString()!!
    }
}
