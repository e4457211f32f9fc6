/*
 * Removes bookmarks whose parent_id is neither -1 nor the _id of any folder row (is_folder = 1).
 * It takes no arguments. Rows with a NULL parent_id are kept, because the comparisons yield NULL.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteOrphanStatement extends SharedSQLiteStatement {
  public BookmarkDeleteOrphanStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bookmarks WHERE parent_id != -1 AND parent_id NOT IN (SELECT DISTINCT _id FROM bookmarks WHERE is_folder = 1)";
    return _query;
  }
}
