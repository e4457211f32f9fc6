/*
 * Assigns se_id for the zone with the given _id, taking the new value first and the id second.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneSeIdUpdateStatement extends SharedSQLiteStatement {
    public ZoneSeIdUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set se_id = ? where _id = ?";
        return query;
    }
}
