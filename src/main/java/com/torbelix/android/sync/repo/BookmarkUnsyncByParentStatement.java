/*
 * Supplies a reusable update that marks bookmarks unsynced (synced = 0). Only rows whose parent_id
 * equals the bound value are changed.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkUnsyncByParentStatement extends SharedSQLiteStatement {
  public BookmarkUnsyncByParentStatement(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final String createQuery() {
    return "UPDATE bookmarks SET synced = 0 WHERE parent_id = ?";
  }
}
