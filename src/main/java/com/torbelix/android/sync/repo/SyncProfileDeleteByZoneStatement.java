/*
 * Supplies a reusable delete that removes every sync_profile row whose target_zone_id equals the
 * bound value. If no row matches, nothing is deleted.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SyncProfileDeleteByZoneStatement extends SharedSQLiteStatement {
  public SyncProfileDeleteByZoneStatement(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM sync_profile WHERE target_zone_id = ?";
  }
}
