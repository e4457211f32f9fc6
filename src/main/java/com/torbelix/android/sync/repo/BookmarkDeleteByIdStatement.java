/*
 * A reusable Room delete of the bookmark row whose _id equals the one bound argument. Room
 * compiles it once and shares it across calls.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteByIdStatement extends SharedSQLiteStatement {
  public BookmarkDeleteByIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bookmarks WHERE _id = ?";
    return _query;
  }
}
