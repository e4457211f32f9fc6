package com.torbelix.android.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Holds the one reusable UPDATE that sets the deleted flag on every row with a given file name.
 */
public final class InfectedFileUpdateStatement extends SharedSQLiteStatement {
  public InfectedFileUpdateStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Bind the flag at index 1 and the file name at index 2, and keep that order.
    final String _query = "UPDATE av_flagged_file SET deleted = ? WHERE file_name = ?";
    return _query;
  }
}
