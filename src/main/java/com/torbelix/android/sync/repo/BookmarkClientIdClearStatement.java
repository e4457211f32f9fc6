/*
 * Supplies Room with a reusable update that sets client_id_string to NULL on every synced bookmark
 * (synced = 1), except the one row whose _id is bound.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkClientIdClearStatement extends SharedSQLiteStatement {
  public BookmarkClientIdClearStatement(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final String createQuery() {
    return "UPDATE bookmarks SET client_id_string = NULL WHERE synced = 1 AND _id <> ?";
  }
}
