/*
 * Binds a SyncFlagEntity, which is an sp_id and datatype_id pair with an enabled flag, to an
 * insert into sync_flags.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.sync.entities.SyncFlagEntity;

public final class SyncFlagInsertAdapter extends EntityInsertionAdapter {
  public SyncFlagInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncFlagEntity entity = (SyncFlagEntity) o;
    statement.bindLong(1, entity.getSpId());
    statement.bindLong(2, entity.getDatatypeId());
    // enabled is stored as 1 or 0.
    statement.bindLong(3, (long) (entity.isEnabled() ? 1 : 0));
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, if a conflicting row already exists, that row is kept and the stored flag
    // stays as it was.
    return "INSERT OR IGNORE INTO `sync_flags` (`sp_id`,`datatype_id`,`enabled`) VALUES (?,?,?)";
  }
}
