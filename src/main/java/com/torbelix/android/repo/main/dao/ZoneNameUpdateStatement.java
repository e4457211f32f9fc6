/*
 * Sets the name of the one zone chosen by _id. ZoneNameUpdateCallable binds the name at index 1
 * and the id at index 2.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneNameUpdateStatement extends SharedSQLiteStatement {
    public ZoneNameUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set name = ? WHERE _id = ?";
        return query;
    }
}
