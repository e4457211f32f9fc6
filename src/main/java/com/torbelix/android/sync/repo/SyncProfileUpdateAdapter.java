/*
 * Binds a SyncProfileEntity to an update of its sync_profile row, matched by _id. Nine
 * placeholders set every column, and the tenth selects the row.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncProfileEntity;

public final class SyncProfileUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SyncProfileUpdateAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    SyncProfileEntity entity = (SyncProfileEntity) o;
    statement.bindLong(1, entity.getTargetZoneId());
    if (entity.getEmail() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getEmail());
    } 
    if (entity.getStoreBirthday() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getStoreBirthday());
    } 
    if (entity.getChips() == null) {
      statement.bindNull(4);
    } else {
      // server_chips is written as a blob, or as NULL when the entity has none.
      statement.bindBlob(4, entity.getChips());
    } 
    // The last update and last commit times are bound as the longs the entity already holds,
    // without DateConverter. Only cr_time goes through DateConverter.
    statement.bindLong(5, entity.getLastUpdateTime());
    statement.bindLong(6, entity.getLastCommitTime());
    statement.bindLong(7, entity.getId());
    statement.bindLong(8, entity.getState());
    statement.bindLong(9, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
    // This last value repeats the id for the WHERE clause, so _id is rewritten with its own value.
    statement.bindLong(10, entity.getId());
  }
  
  @Override
  public final String createQuery() {
    // With OR ABORT, a constraint violation fails the statement. An id with no matching row
    // changes nothing.
    return "UPDATE OR ABORT `sync_profile` SET `target_zone_id` = ?,`email_address` = ?,`store_birthday` = ?,`server_chips` = ?,`last_update_time` = ?,`last_commit_time` = ?,`_id` = ?,`active` = ?,`cr_time` = ? WHERE `_id` = ?";
  }
}
