/*
 * Records a new file_name and last_update for the favicon row chosen by _id. A _id that no row has
 * changes nothing.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FaviconNameLastUpdateStatement extends SharedSQLiteStatement {
    public FaviconNameLastUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE favicons SET file_name = ?, last_update = ? WHERE _id = ?";
        return query;
    }
}
