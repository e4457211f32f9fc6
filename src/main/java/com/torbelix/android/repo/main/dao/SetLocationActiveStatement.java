/*
 * Sets the active value of one locations row: the first argument is the new value and the second
 * is the row's _id.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetLocationActiveStatement extends SharedSQLiteStatement {
  public SetLocationActiveStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE locations SET active = ? WHERE _id = ?";
  }
}
