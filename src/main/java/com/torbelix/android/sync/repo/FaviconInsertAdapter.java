/*
 * Binds a FaviconEntity to an insert into the favicons table, placing its six fields into the
 * placeholders of createQuery in order.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.favicons.FaviconEntity;
import com.torbelix.android.repo.DateConverter;

public final class FaviconInsertAdapter extends EntityInsertionAdapter {
  public FaviconInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    FaviconEntity entity = (FaviconEntity) o;
    if (entity.getIconUrl() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getIconUrl());
    } 
    if (entity.getFileName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFileName());
    } 
    // Both time fields are stored as longs produced by DateConverter.
    statement.bindLong(3, DateConverter.INSTANCE.toTimestamp(entity.getLastUpdateTime()));
    // The query wraps this value in nullif, so an id of 0 is stored as NULL instead of 0.
    statement.bindLong(4, entity.getId());
    statement.bindLong(5, entity.getState());
    statement.bindLong(6, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
  }
  
  @Override
  public final String createQuery() {
    // This insert uses OR REPLACE, unlike the other inserts here. A row that clashes on a unique
    // or key constraint is deleted, and the new row is written in its place.
    return "INSERT OR REPLACE INTO `favicons` (`icon_url`,`file_name`,`last_update`,`_id`,`active`,`cr_time`) VALUES (?,?,?,nullif(?, 0),?,?)";
  }
}
