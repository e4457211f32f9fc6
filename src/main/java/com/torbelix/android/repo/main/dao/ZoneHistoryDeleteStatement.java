/*
 * Clears every zone_history row of the one zone selected by zone_id. History of other zones stays.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneHistoryDeleteStatement extends SharedSQLiteStatement {
    public ZoneHistoryDeleteStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM zone_history WHERE zone_id = ?";
        return query;
    }
}
