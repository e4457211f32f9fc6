/*
 * Sets synced to 1 on every zone_history row of the zone bound as the single argument, not on one
 * entry only.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneHistoryMarkSyncedStatement extends SharedSQLiteStatement {
  public ZoneHistoryMarkSyncedStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE zone_history SET synced = 1 WHERE zone_id = ?";
    return _query;
  }
}
