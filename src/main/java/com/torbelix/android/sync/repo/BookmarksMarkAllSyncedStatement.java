/*
 * Sets synced to 1 on every bookmark row, with no WHERE clause and no arguments. Room compiles it
 * once and reuses it.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarksMarkAllSyncedStatement extends SharedSQLiteStatement {
  public BookmarksMarkAllSyncedStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE bookmarks SET synced = 1";
    return _query;
  }
}
