/*
 * Updates the dntrack setting of one zone, binding the new value first and the zone _id second.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneDntrackUpdateStatement extends SharedSQLiteStatement {
    public ZoneDntrackUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set dntrack = ? WHERE _id = ?";
        return query;
    }
}
