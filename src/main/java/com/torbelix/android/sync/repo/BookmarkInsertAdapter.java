/*
 * Binds a BookmarkEntity to an insert into the bookmarks table. Room calls bind once for each
 * entity, and its eleven values fill the placeholders of createQuery in column order.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.BookmarkEntity;

public final class BookmarkInsertAdapter extends EntityInsertionAdapter {
  public BookmarkInsertAdapter(RoomDatabase database) {
    super(database);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    BookmarkEntity entity = (BookmarkEntity) o;
    statement.bindLong(1, entity.getParentId());
    // Booleans are stored as 1 or 0, so a folder writes 1 to is_folder.
    statement.bindLong(2, (long) (entity.isFolder() ? 1 : 0));
    if (entity.getUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getUrl());
    } 
    if (entity.getTitle() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getTitle());
    } 
    statement.bindLong(5, entity.getFaviconId());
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
    // The query wraps this value in nullif, so an id of 0 is stored as NULL instead of 0.
    statement.bindLong(9, entity.getId());
    statement.bindLong(10, entity.getState());
    statement.bindLong(11, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
  }
  
  @Override
  public final String createQuery() {
    // With OR IGNORE, a row that breaks a unique or key constraint is skipped without an error,
    // and the conflicting row already stored is left unchanged.
    return "INSERT OR IGNORE INTO `bookmarks` (`parent_id`,`is_folder`,`url`,`title`,`favicon_id`,`id_string`,`client_id_string`,`synced`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
  }
}
