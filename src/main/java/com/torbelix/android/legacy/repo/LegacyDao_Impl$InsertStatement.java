/*
 * Holds the reusable statement that writes a name and value pair into legacydata, replacing any
 * existing row that conflicts on a unique constraint.
 */
package com.torbelix.android.legacy.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LegacyDao_Impl$InsertStatement extends SharedSQLiteStatement {
    public LegacyDao_Impl$InsertStatement(RoomDatabase db) {
      super(db);
    }

    @Override
    public final String createQuery() {
        final String _query = "INSERT OR REPLACE INTO legacydata(name, value) VALUES(?, ?)";
        return _query;
    }
}
