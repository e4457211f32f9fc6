/*
 * Holds the SQL that rewrites a favicon's file name, icon URL and update time by id. OR REPLACE
 * deletes any other row that the new values would collide with on a unique constraint.
 */
package com.torbelix.android.favicons;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FaviconDao_Impl$UpdateOrReplaceStatement extends SharedSQLiteStatement {
  public FaviconDao_Impl$UpdateOrReplaceStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE OR REPLACE favicons SET file_name = ?, icon_url = ?, last_update = ? WHERE _id = ?";
    return _query;
  }
}
