/*
 * Sets last_update to the fixed value 1 on every favicon row whose icon_url equals the argument,
 * however many rows share it.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FaviconResetLastUpdateStatement extends SharedSQLiteStatement {
    public FaviconResetLastUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE favicons SET last_update = 1 WHERE icon_url = ?";
        return query;
    }
}
