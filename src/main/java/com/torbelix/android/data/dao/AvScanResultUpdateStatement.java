/*
 * Holds the one reusable UPDATE that sets deleted_files on a single scan row chosen by _id.
 */
package com.torbelix.android.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AvScanResultUpdateStatement extends SharedSQLiteStatement {
  public AvScanResultUpdateStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Placeholder 1 takes the new count and placeholder 2 takes the row id, in that binding order.
    final String _query = "UPDATE av_scan_result SET deleted_files = ? WHERE _id = ?";
    return _query;
  }
}
