/*
 * Moves the bookmark whose _id is argument 2 under the parent given as argument 1, as a shared
 * Room statement.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkUpdateParentStatement extends SharedSQLiteStatement {
  public BookmarkUpdateParentStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE bookmarks SET parent_id = ? WHERE _id = ?";
    return _query;
  }
}
