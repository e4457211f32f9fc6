/*
 * Assigns a dns_id to the one zone chosen by _id. Callers bind the new value at index 1 and the id
 * at index 2.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneDnsIdUpdateStatement extends SharedSQLiteStatement {
    public ZoneDnsIdUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE zones set dns_id = ? where _id = ?";
        return query;
    }
}
