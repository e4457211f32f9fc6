/*
 * Binds a SyncMarkerEntity to an insert into sync_markers: one row for each sp_id and datatype_id
 * pair, with an optional token blob.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.sync.entities.SyncMarkerEntity;

public final class SyncMarkerInsertAdapter extends EntityInsertionAdapter {
  public SyncMarkerInsertAdapter(RoomDatabase database) {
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
      // The token is stored as raw bytes, and a null token becomes SQL NULL.
      statement.bindBlob(3, entity.getToken());
    } 
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, a conflicting row that is already stored keeps its existing token.
    return "INSERT OR IGNORE INTO `sync_markers` (`sp_id`,`datatype_id`,`token`) VALUES (?,?,?)";
  }
}
