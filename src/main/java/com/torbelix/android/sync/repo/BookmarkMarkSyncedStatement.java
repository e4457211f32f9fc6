/*
 * Sets synced to 1 on the bookmark whose _id is the single bound argument, as a shared and
 * reusable Room statement.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkMarkSyncedStatement extends SharedSQLiteStatement {
  public BookmarkMarkSyncedStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE bookmarks SET synced = 1 WHERE _id = ?";
    return _query;
  }
}
