/*
 * Sets id_string, client_id_string and synced (arguments 1 to 3) on the zone_history rows that
 * match both zone_id (argument 4) and url (argument 5).
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ZoneHistoryUpdateIdsStatement extends SharedSQLiteStatement {
  public ZoneHistoryUpdateIdsStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE zone_history SET id_string = ?, client_id_string = ?, synced = ? WHERE zone_id = ? AND url = ?";
    return _query;
  }
}
