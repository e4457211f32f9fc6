/*
 * Rewrites the id strings, parent, url, title and synced flag (arguments 1 to 6) of matching
 * bookmarks. A row matches if its id_string equals argument 7, or if its client_id_string equals
 * argument 8 and also equals its own id_string.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkUpdateIdsStatement extends SharedSQLiteStatement {
  public BookmarkUpdateIdsStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE bookmarks SET id_string = ?, client_id_string = ?, parent_id = ?, url = ?, title = ?, synced = ? WHERE id_string = ? OR (id_string = client_id_string AND client_id_string = ?)";
    return _query;
  }
}
