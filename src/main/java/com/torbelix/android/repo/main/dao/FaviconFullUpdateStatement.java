/*
 * Rewrites the file name, icon URL and last_update of one favicon chosen by _id. If the new values
 * clash on a unique constraint, OR REPLACE deletes the other row.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FaviconFullUpdateStatement extends SharedSQLiteStatement {
    public FaviconFullUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE OR REPLACE favicons SET file_name = ?, icon_url = ?, last_update = ? WHERE _id = ?";
        return query;
    }
}
