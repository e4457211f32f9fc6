/*
 * Holds the reusable DELETE statement for legacydata, which removes the rows whose name equals the
 * one bound parameter.
 */
package com.torbelix.android.legacy.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LegacyDao_Impl$DeleteStatement extends SharedSQLiteStatement {
    public LegacyDao_Impl$DeleteStatement(RoomDatabase db) {
      super(db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE from legacydata where name = ?";
        return _query;
    }
}
