/*
 * Deletes the dnses row whose _id equals the single bound argument, using one reusable statement.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDnsStatement extends SharedSQLiteStatement {
  public DeleteDnsStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM dnses WHERE _id = ?";
  }
}
