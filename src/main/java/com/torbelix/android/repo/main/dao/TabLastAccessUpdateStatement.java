/*
 * Writes the lastaccess column of the one tab chosen by _id. TabLastAccessCallable binds the value
 * first and the id second.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TabLastAccessUpdateStatement extends SharedSQLiteStatement {
    public TabLastAccessUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE tabs SET lastaccess = ? WHERE _id = ?";
        return query;
    }
}
