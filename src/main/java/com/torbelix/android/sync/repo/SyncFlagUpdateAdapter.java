/*
 * Binds a SyncFlagEntity to an update of the sync_flags row found by its datatype_id and sp_id
 * pair.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.sync.entities.SyncFlagEntity;

public final class SyncFlagUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SyncFlagUpdateAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncFlagEntity entity = (SyncFlagEntity) o;
    statement.bindLong(1, entity.getSpId());
    statement.bindLong(2, entity.getDatatypeId());
    statement.bindLong(3, (long) (entity.isEnabled() ? 1 : 0));
    // Placeholders 4 and 5 follow the WHERE clause order, datatype_id then sp_id. This is the
    // reverse of the order used in SET.
    statement.bindLong(4, entity.getDatatypeId());
    statement.bindLong(5, entity.getSpId());
  }
  
  @Override
  public final String createQuery() {
    // With OR ABORT, a constraint violation makes the statement fail.
    return "UPDATE OR ABORT `sync_flags` SET `sp_id` = ?,`datatype_id` = ?,`enabled` = ? WHERE `datatype_id` = ? AND `sp_id` = ?";
  }
}
