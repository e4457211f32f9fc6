/*
 * Carries a list of history entries and the id of the current entry across a Parcel, keeping the
 * list reference it was given. The entries are written first and the id second, and the Parcel
 * constructor must read them back in that same order.
 */
package com.torbelix.android.components.history;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class History implements Parcelable {

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };

    private final List<HistoryEntry> entries;

    private final int currentId;

    public History(@NonNull List<HistoryEntry> entries, int currentId) {
        this.entries = entries;
        this.currentId = currentId;
    }

    /**
     * Used only by CREATOR; it reads the typed list, then the int, matching writeToParcel.
     */
    private History(Parcel source) {
        entries = source.createTypedArrayList(HistoryEntry.CREATOR);
        currentId = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order without changing the Parcel constructor would make the id be read from
     * the list's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(entries);
        dest.writeInt(currentId);
    }

    public List<HistoryEntry> getEntries() {
        return entries;
    }

    public int getCurrentId() {
        return currentId;
    }
}
