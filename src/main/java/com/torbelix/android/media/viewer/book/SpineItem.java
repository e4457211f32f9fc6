/*
 * An entry with a display label and an href, built from JSON sent by the page and able to go back
 * to JSON or through a Parcel. parse decodes escapes in the label, and the constructor then trims
 * it and shortens it. Equality and hashing use only href.
 */
package com.torbelix.android.media.viewer.book;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torbelix.android.util.ParcelHelper;
import com.torbelix.android.util.TentaUtils;

import java.net.URLDecoder;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SpineItem implements Parcelable, ParcelHelper {

    private static final String LABEL = "label";
    private static final String HREF = "href";

    @NonNull
    public final String label;
    @NonNull
    public final String href;

    private SpineItem(@NonNull final String label, @NonNull final String href) {
        final String fixed = label.trim();
        // If the trimmed label would be wider than 2000 in the default text paint, its end is cut
        // off and replaced with an ellipsis.
        final Float txtViewWidth = 2000f;
        this.label = TextUtils.ellipsize(fixed, TentaUtils.DEFAULT_TEXT_PAINT, txtViewWidth,
                TextUtils.TruncateAt.END).toString();
        this.href = href;
    }

    private SpineItem(Parcel in) {
        // Each field follows a presence byte written by writeToParcel, and a field marked absent
        // becomes an empty string.
        if (in.readByte() == 1)
            this.label = in.readString();
        else
            this.label = "";
        if (in.readByte() == 1)
            this.href = in.readString();
        else
            this.href = "";
    }

    String getFirstParagraph() {
        try {
            // Removes ellipsis characters, including one the constructor may have added, and keeps
            // the text before the first CRLF. For example, "Part 1\r\nIntro…" gives "Part 1".
            return this.label.replaceAll("\u2026", "").split("\r\n")[0].trim();
        }
        catch (Exception e) {
            //do nothing...
        }
        return this.label;
    }

    @Override
    public String toString() {
        return this.href + " --> " + this.label;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Only href counts, so entries with the same target and different labels are equal and
            // share a hash code.
            return o != null && o instanceof SpineItem && ((SpineItem)o).href.equals(this.href);
        } catch (Exception e) {
            //do nothing...
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            return this.href.hashCode();
        }
        catch (Exception e) {
            //do nothing...
        }
        return super.hashCode();
    }

    // Parcelable

    public static final Creator<SpineItem> CREATOR = new Creator<SpineItem>() {

        @Override
        public SpineItem createFromParcel(Parcel in) {
            return new SpineItem(in);
        }

        @Override
        public SpineItem[] newArray(int size) {
            return new SpineItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.label == null ? 0 : 1));
        if (this.label != null)
            dest.writeString(this.label);
        dest.writeByte((byte) (this.href == null ? 0 : 1));
        if (this.href != null)
            dest.writeString(this.href);
    }

    @Nullable
    JSONObject toJSON() {
        try {
            final JSONObject json = new JSONObject();
            json.put(LABEL, this.label);
            json.put(HREF, this.href);
            return json;
        }
        catch (JSONException je) {
            return null;
        }
    }

    @Nullable
    public static SpineItem parse(@NonNull final JSONObject json) {
        // A missing or null href rejects the entry, while a missing label becomes empty.
        if (json.isNull(HREF))
            return null;
        try {
            // For example, "%u00E9t%C3%A9 100%" first has %u00E9 turned into a Java escape. The
            // lone % then becomes %25, so URLDecoder accepts it. unescapeJava and decode then give
            // "été 100%". URLDecoder also turns + into a space.
            String label = json.optString(LABEL, "")
                    .replaceAll("%u([0-9a-fA-F]{4})", "\\\\u$1")
                    .replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            label = StringEscapeUtils.unescapeJava(label);
            label = URLDecoder.decode(label, "utf-8");
            return new SpineItem(label.trim(), json.getString(HREF).trim());
        }
        catch (Exception je) {
            // Any exception while decoding gives null, and parseItems then skips the entry.
            return null;
        }
    }

}
