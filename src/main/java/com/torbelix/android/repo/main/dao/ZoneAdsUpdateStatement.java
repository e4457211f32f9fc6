/*
 * Sets the ads column of the zone with the bound _id. No other zone row is touched.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneAdsUpdateStatement extends SharedSQLiteStatement {
    public ZoneAdsUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set ads = ? WHERE _id = ?";
        return query;
    }
}
