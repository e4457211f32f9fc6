/*
 * Writes one FaviconEntity into the favicons table, binding its fields in the order of the
 * insert's column list.
 */
package com.torbelix.android.favicons;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

public final class FaviconDao_Impl$InsertAdapter extends EntityInsertionAdapter<FaviconEntity> {
  public FaviconDao_Impl$InsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // OR REPLACE lets a row that collides on a key overwrite the existing one, and nullif turns an
    // id of 0 into NULL in _id.
    return "INSERT OR REPLACE INTO `favicons` (`icon_url`,`file_name`,`last_update`,`_id`,`active`,`cr_time`) VALUES (?,?,?,nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FaviconEntity value) {
    if (value.getIconUrl() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getIconUrl());
    }
    if (value.getFileName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getFileName());
    }
    // toTimestamp returns a boxed Long, so a null result throws NullPointerException when it is
    // unboxed for bindLong. The same applies to the creation time below.
    final Long _tmp = DateConverter.INSTANCE.toTimestamp(value.getLastUpdateTime());
    stmt.bindLong(3, _tmp);
    stmt.bindLong(4, value.getId());
    stmt.bindLong(5, value.getState());
    final Long _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getCreationTime());
    stmt.bindLong(6, _tmp_1);
  }
}
