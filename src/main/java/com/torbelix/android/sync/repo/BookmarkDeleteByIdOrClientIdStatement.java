/*
 * A reusable Room delete that removes bookmarks whose id_string equals argument 1, or whose
 * id_string equals both its own client_id_string and argument 2.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteByIdOrClientIdStatement extends SharedSQLiteStatement {
  public BookmarkDeleteByIdOrClientIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bookmarks WHERE id_string = ? OR (id_string == client_id_string AND id_string = ?)";
    return _query;
  }
}
