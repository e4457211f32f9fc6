/*
 * Writes one sync_flags row for (sp_id, datatype_id) with enabled as argument 3. Under OR REPLACE,
 * a row that clashes on a unique key is deleted and this one is inserted in its place.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SyncFlagsReplaceStatement extends SharedSQLiteStatement {
  public SyncFlagsReplaceStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "INSERT OR REPLACE INTO sync_flags(sp_id, datatype_id, enabled) VALUES (?, ?, ?)";
    return _query;
  }
}
