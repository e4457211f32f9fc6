/*
 * Clears the active flag on every row of the locations table with one reusable UPDATE that takes
 * no arguments.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeactivateAllLocationsStatement extends SharedSQLiteStatement {
  public DeactivateAllLocationsStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE locations SET active = 0";
  }
}
