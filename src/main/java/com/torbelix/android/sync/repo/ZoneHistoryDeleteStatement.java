/*
 * Deletes every zone_history row for the zone id bound as the single argument, as a reusable Room
 * statement.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneHistoryDeleteStatement extends SharedSQLiteStatement {
  public ZoneHistoryDeleteStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM zone_history WHERE zone_id = ?";
    return _query;
  }
}
