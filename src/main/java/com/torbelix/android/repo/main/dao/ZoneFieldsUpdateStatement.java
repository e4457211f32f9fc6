/*
 * Rewrites eight zone settings at once for the row with the given _id. The first eight
 * placeholders follow the listed column order, and the ninth is the id.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneFieldsUpdateStatement extends SharedSQLiteStatement {
    public ZoneFieldsUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set name = ?, location_id = ?, vpn = ?, dntrack = ?, delete_tabs = ?, ads = ?, se_id = ?, dns_id = ? WHERE _id = ?";
        return query;
    }
}
