/*
 * Rewrites dns_id on zones rows: the first argument is the value written and the second the value
 * matched.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetZoneDnsStatement extends SharedSQLiteStatement {
  public ResetZoneDnsStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE zones SET dns_id = ? WHERE dns_id = ?";
  }
}
