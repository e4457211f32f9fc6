/*
 * Holds the reusable UPDATE statement; its first placeholder is the new value and its second the
 * name, so callers must bind them in that order.
 */
package com.torbelix.android.legacy.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LegacyDao_Impl$UpdateStatement extends SharedSQLiteStatement {
    public LegacyDao_Impl$UpdateStatement(RoomDatabase db) {
      super(db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE legacydata SET value = ? WHERE name = ?";
        return _query;
    }
}
