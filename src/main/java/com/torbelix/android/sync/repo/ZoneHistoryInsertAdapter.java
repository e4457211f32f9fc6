/*
 * Binds a ZoneHistoryEntity to an insert into zone_history. Room calls bind once for each entity,
 * and its eleven values fill the placeholders of createQuery in column order.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.ZoneHistoryEntity;

public final class ZoneHistoryInsertAdapter extends EntityInsertionAdapter {
  public ZoneHistoryInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    ZoneHistoryEntity entity = (ZoneHistoryEntity) o;
    statement.bindLong(1, entity.getZoneId());
    if (entity.getUrl() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUrl());
    } 
    if (entity.getTitle() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTitle());
    } 
    statement.bindLong(4, entity.getFaviconId());
    // last_access_time and cr_time are both stored as longs produced by DateConverter.
    statement.bindLong(5, DateConverter.INSTANCE.toTimestamp(entity.getLastAccessTime()));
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
    // synced is stored as 1 or 0.
    statement.bindLong(8, (long) (entity.isSynced() ? 1 : 0));
    // The query wraps this value in nullif, so an id of 0 is stored as NULL instead of 0.
    statement.bindLong(9, entity.getId());
    statement.bindLong(10, entity.getState());
    statement.bindLong(11, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, a row that conflicts with one already stored is skipped without an error,
    // and the stored values are kept.
    return "INSERT OR IGNORE INTO `zone_history` (`zone_id`,`url`,`title`,`favicon_id`,`last_access_time`,`id_string`,`client_id_string`,`synced`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
  }
}
