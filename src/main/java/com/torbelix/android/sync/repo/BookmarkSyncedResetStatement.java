/*
 * Supplies a reusable update that, for every bookmark with a non-null client_id_string, copies
 * that value into id_string and marks the row unsynced (synced = 0).
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkSyncedResetStatement extends SharedSQLiteStatement {
  public BookmarkSyncedResetStatement(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final String createQuery() {
    return "UPDATE bookmarks SET id_string = client_id_string, synced = 0 WHERE client_id_string IS NOT NULL";
  }
}
