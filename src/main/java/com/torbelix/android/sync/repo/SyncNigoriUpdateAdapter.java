/*
 * Binds a SyncNigoriEntity to an update of the sync_nigori row selected by entity_id and key_name.
 * Nine placeholders carry the new values, and two more select the row.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncNigoriEntity;

public final class SyncNigoriUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SyncNigoriUpdateAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncNigoriEntity entity = (SyncNigoriEntity) o;
    // entity_id and key_name also appear in SET, where they are rewritten with the same values
    // they are matched on.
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
    statement.bindLong(8, (long) (entity.isSynced() ? 1 : 0));
    statement.bindLong(9, DateConverter.INSTANCE.toTimestamp(entity.getMigrationTime()));
    // Placeholders 10 and 11 select the row and must follow the WHERE order, entity_id then
    // key_name.
    statement.bindLong(10, entity.getEntityId());
    // A null key_name binds NULL here. In SQL, `key_name` = NULL is never true, so an entity with
    // no key name updates no row.
    if (entity.getKeyName() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getKeyName());
    } 
  }
  
  @Override
  public final String createQuery() {
    // With OR ABORT, a constraint violation fails the statement.
    return "UPDATE OR ABORT `sync_nigori` SET `entity_id` = ?,`key_name` = ?,`passphrase_type` = ?,`passphrase` = ?,`salt` = ?,`id_string` = ?,`client_id_string` = ?,`synced` = ?,`migration_time` = ? WHERE `entity_id` = ? AND `key_name` = ?";
  }
}
