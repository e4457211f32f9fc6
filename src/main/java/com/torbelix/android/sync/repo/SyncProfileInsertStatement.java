/*
 * Supplies a reusable plain insert into sync_profile. The caller binds six values in the listed
 * column order. The statement has no conflict clause, so a constraint violation fails it.
 */
package com.torbelix.android.sync.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SyncProfileInsertStatement extends SharedSQLiteStatement {
  public SyncProfileInsertStatement(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final String createQuery() {
    return "INSERT INTO sync_profile(target_zone_id, email_address, store_birthday, server_chips, last_update_time, last_commit_time) VALUES (?, ?, ?, ?, ?, ?)";
  }
}
