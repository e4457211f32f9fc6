/*
 * Stores a new tabimg value for the one tab whose _id is bound second. An unknown id updates no
 * row.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TabImageUpdateStatement extends SharedSQLiteStatement {
    public TabImageUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE tabs SET tabimg = ? WHERE _id = ?";
        return query;
    }
}
