/*
 * Sets delete_tabs for the zone with the given _id. ZoneDeleteTabsCallable binds the new value
 * first and the id second.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneDeleteTabsUpdateStatement extends SharedSQLiteStatement {
    public ZoneDeleteTabsUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set delete_tabs = ? WHERE _id = ?";
        return query;
    }
}
