/*
 * Deletes at most one zone row, the one whose _id matches the bound value.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneDeleteStatement extends SharedSQLiteStatement {
    public ZoneDeleteStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM zones WHERE _id = ?";
        return query;
    }
}
