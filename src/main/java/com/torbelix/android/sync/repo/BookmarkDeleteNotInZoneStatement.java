/*
 * Deletes every bookmark whose _id differs from argument 1 and whose parent_id differs from
 * argument 2. Rows with a NULL parent_id survive, because an SQL comparison with NULL is never
 * true.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteNotInZoneStatement extends SharedSQLiteStatement {
  public BookmarkDeleteNotInZoneStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bookmarks WHERE _id <> ? AND parent_id <> ?";
    return _query;
  }
}
