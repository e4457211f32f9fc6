/*
 * Binds a SyncEncryptedEntity to an update of its sync_entities row, matched by _id. The first
 * nine placeholders carry the new column values, and the tenth selects the row.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncEncryptedEntity;

public final class SyncEncryptedUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SyncEncryptedUpdateAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncEncryptedEntity entity = (SyncEncryptedEntity) o;
    // _id is rewritten with the same value it is matched on, so the key stays the same.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getSpId());
    if (entity.getIdString() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getIdString());
    } 
    if (entity.getClientIdString() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getClientIdString());
    } 
    statement.bindLong(5, entity.getDatatypeId());
    if (entity.getData() == null) {
      statement.bindNull(6);
    } else {
      statement.bindBlob(6, entity.getData());
    } 
    statement.bindLong(7, (long) (entity.isDeleted() ? 1 : 0));
    statement.bindLong(8, entity.getVersion());
    statement.bindLong(9, DateConverter.INSTANCE.toTimestamp(entity.getUpdateTime()));
    // This tenth value must equal the first, because the WHERE clause finds the row by its current
    // id.
    statement.bindLong(10, entity.getId());
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, a constraint clash skips the update silently. An id with no matching row
    // changes nothing.
    return "UPDATE OR IGNORE `sync_entities` SET `_id` = ?,`sp_id` = ?,`id_string` = ?,`client_id_string` = ?,`datatype_id` = ?,`data` = ?,`deleted` = ?,`version` = ?,`update_time` = ? WHERE `_id` = ?";
  }
}
