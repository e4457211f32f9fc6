/*
 * Parcelable value for one history entry. The Parcel constructor reads the fields in the order
 * writeToParcel writes them (id, url, title, bookmark id), so the two must change together.
 */
package com.torbelix.android.components.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a tab's navigation history: its index in that history (the id), url and title,
 * and the id of the bookmark with the same url (0 when there is none).
 */
public class HistoryEntry implements Parcelable {

    /**
     * Android looks up CREATOR to rebuild entries from a parcel, one at a time or as arrays.
     */
    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel in) {
            return new HistoryEntry(in);
        }

        @Override
        public HistoryEntry[] newArray(int size) {
            return new HistoryEntry[size];
        }
    };

    private final int id;
    private final String url;
    private final String title;
    /**
     * Only the bookmark id can change after construction; the public constructor leaves it at 0.
     */
    private int bookmarkId;

    public HistoryEntry(int id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    /**
     * Reads must mirror writeToParcel's order; a mismatch would shift every later field.
     */
    private HistoryEntry(Parcel source) {
        id = source.readInt();
        url = source.readString();
        title = source.readString();
        bookmarkId = source.readInt();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(int bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(bookmarkId);
    }
}
