/*
 * Binds a SyncEncryptedEntity to an insert into sync_entities. Room calls bind once for each
 * entity, and its nine values fill the placeholders of createQuery in column order.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncEncryptedEntity;

public final class SyncEncryptedInsertAdapter extends EntityInsertionAdapter {
  public SyncEncryptedInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncEncryptedEntity entity = (SyncEncryptedEntity) o;
    // The id is bound first because _id leads the column list, and nullif in the query turns an id
    // of 0 into NULL.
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
      // The data payload is written as a blob, or as NULL when it is absent.
      statement.bindBlob(6, entity.getData());
    } 
    // deleted is stored as 1 or 0.
    statement.bindLong(7, (long) (entity.isDeleted() ? 1 : 0));
    statement.bindLong(8, entity.getVersion());
    statement.bindLong(9, DateConverter.INSTANCE.toTimestamp(entity.getUpdateTime()));
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, an existing conflicting row stays untouched and no error is reported.
    return "INSERT OR IGNORE INTO `sync_entities` (`_id`,`sp_id`,`id_string`,`client_id_string`,`datatype_id`,`data`,`deleted`,`version`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }
}
