/*
 * Moves zones from one location_id to another. The third value is tested on its own, so any
 * nonzero value there makes every zone row match and get updated.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneLocationIdUpdateStatement extends SharedSQLiteStatement {
    public ZoneLocationIdUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones SET location_id = ? WHERE location_id = ? OR ?";
        return query;
    }
}
