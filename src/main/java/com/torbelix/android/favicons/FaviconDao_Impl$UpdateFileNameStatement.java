/*
 * Holds the SQL that sets a favicon's file name and update time by row id. FaviconDao_Impl
 * acquires, binds and then releases it.
 */
package com.torbelix.android.favicons;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FaviconDao_Impl$UpdateFileNameStatement extends SharedSQLiteStatement {
  public FaviconDao_Impl$UpdateFileNameStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE favicons SET file_name = ?, last_update = ? WHERE _id = ?";
    return _query;
  }
}
