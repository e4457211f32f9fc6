/*
 * Deletes the sync_entities rows whose id_string equals the single bound argument. Zero, one or
 * several rows may match.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SyncEntityDeleteStatement extends SharedSQLiteStatement {
  public SyncEntityDeleteStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM sync_entities WHERE id_string = ?";
    return _query;
  }
}
