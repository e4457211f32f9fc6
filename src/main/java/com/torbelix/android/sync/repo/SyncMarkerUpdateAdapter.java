/*
 * Binds a SyncMarkerEntity to an update of the sync_markers row selected by datatype_id and sp_id,
 * replacing its token.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.sync.entities.SyncMarkerEntity;

public final class SyncMarkerUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SyncMarkerUpdateAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncMarkerEntity entity = (SyncMarkerEntity) o;
    statement.bindLong(1, entity.getSpId());
    statement.bindLong(2, entity.getDatatypeId());
    if (entity.getToken() == null) {
      statement.bindNull(3);
    } else {
      statement.bindBlob(3, entity.getToken());
    } 
    // The key values are bound again for the WHERE clause, datatype_id before sp_id, which is the
    // reverse of the SET order.
    statement.bindLong(4, entity.getDatatypeId());
    statement.bindLong(5, entity.getSpId());
  }
  
  @Override
  public final String createQuery() {
    // With OR ABORT, a constraint violation fails the statement. A pair that has no row updates
    // nothing.
    return "UPDATE OR ABORT `sync_markers` SET `sp_id` = ?,`datatype_id` = ?,`token` = ? WHERE `datatype_id` = ? AND `sp_id` = ?";
  }
}
