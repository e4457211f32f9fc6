/*
 * Sets the vpn column of one zone, binding the value first and the zone _id second.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneVpnUpdateStatement extends SharedSQLiteStatement {
    public ZoneVpnUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set vpn = ? WHERE _id = ?";
        return query;
    }
}
