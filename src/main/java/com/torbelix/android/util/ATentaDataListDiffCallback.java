/*
 * DiffUtil calls these methods to compare an old and a new snapshot of the list. A null list
 * counts as empty, so diffing null against a list of three reports three insertions. Item identity
 * rests on type and id alone, while content equality compares the full parcelled bytes of each
 * item.
 */
package com.torbelix.android.util;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.torbelix.android.data.ITentaData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Diffs two lists of tenta data: items are the same when their type and id match, and their
 * contents are the same when they parcel to the same bytes.
 */
public class ATentaDataListDiffCallback extends DiffUtil.Callback {

    private final List<? extends ITentaData> oldList;
    private final List<? extends ITentaData> newList;

    public ATentaDataListDiffCallback(@Nullable List<? extends ITentaData> oldList, @Nullable List<? extends ITentaData> newList) {
        // Substituting an empty list keeps the size and get calls free of null checks.
        this.oldList = oldList != null ? oldList : Collections.<ITentaData>emptyList();
        this.newList = newList != null ? newList : Collections.<ITentaData>emptyList();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ITentaData o = oldList.get(oldItemPosition);
        ITentaData n = newList.get(newItemPosition);
        // Position plays no part, so an item that moved keeps its identity.
        return o.getType() == n.getType() && o.getId() == n.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Every field an item writes to its parcel counts, so any written change marks the
        // contents as changed.
        return Arrays.equals(marshall(oldList.get(oldItemPosition)), marshall(newList.get(newItemPosition)));
    }

    private static byte[] marshall(@NonNull ITentaData data) {
        // Recycling in finally returns the parcel to the pool even when writeToParcel throws.
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
