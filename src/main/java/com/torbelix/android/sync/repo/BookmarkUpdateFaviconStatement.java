/*
 * Stores argument 1 as favicon_id on the bookmark whose _id is argument 2. The new value is bound
 * first and the row key second.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkUpdateFaviconStatement extends SharedSQLiteStatement {
  public BookmarkUpdateFaviconStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE bookmarks SET favicon_id = ? WHERE _id = ?";
    return _query;
  }
}
