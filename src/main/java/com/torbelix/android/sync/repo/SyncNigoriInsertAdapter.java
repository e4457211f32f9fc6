/*
 * Binds a SyncNigoriEntity to an insert into sync_nigori. Its nine values fill the placeholders of
 * createQuery in column order, with passphrase and salt stored as blobs.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncNigoriEntity;

public final class SyncNigoriInsertAdapter extends EntityInsertionAdapter {
  public SyncNigoriInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncNigoriEntity entity = (SyncNigoriEntity) o;
    // No nullif is applied here, unlike the id columns of the other tables, so entity_id is stored
    // exactly as given, including 0.
    statement.bindLong(1, entity.getEntityId());
    if (entity.getKeyName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getKeyName());
    } 
    statement.bindLong(3, entity.getPassphraseType());
    if (entity.getPassphrase() == null) {
      statement.bindNull(4);
    } else {
      // passphrase and salt are bound as raw bytes, and a null array becomes SQL NULL.
      statement.bindBlob(4, entity.getPassphrase());
    } 
    if (entity.getSalt() == null) {
      statement.bindNull(5);
    } else {
      statement.bindBlob(5, entity.getSalt());
    } 
    if (entity.getIdString() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getIdString());
    } 
    if (entity.getClientIdString() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getClientIdString());
    } 
    // synced is stored as 1 or 0, and the migration time is stored as the long produced by
    // DateConverter.
    statement.bindLong(8, (long) (entity.isSynced() ? 1 : 0));
    statement.bindLong(9, DateConverter.INSTANCE.toTimestamp(entity.getMigrationTime()));
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, a row that conflicts with one already stored is skipped, and the stored
    // values stay unchanged.
    return "INSERT OR IGNORE INTO `sync_nigori` (`entity_id`,`key_name`,`passphrase_type`,`passphrase`,`salt`,`id_string`,`client_id_string`,`synced`,`migration_time`) VALUES (?,?,?,?,?,?,?,?,?)";
  }
}
