/*
 * Supplies the INSERT OR REPLACE used to store InfectedFileEntity rows in av_flagged_file. It
 * binds the scan id, the file name (null when absent), the deleted flag and the id.
 */
package com.torbelix.android.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.data.entity.InfectedFileEntity;

public final class InfectedFileInsertAdapter extends EntityInsertionAdapter<InfectedFileEntity> {
  public InfectedFileInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif stores NULL in place of an id of 0, so an entity that has no id is not written as key
    // 0.
    return "INSERT OR REPLACE INTO `av_flagged_file` (`scan_result_id`,`file_name`,`deleted`,`_id`) VALUES (?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, InfectedFileEntity value) {
    stmt.bindLong(1, value.getScanResultId());
    // A missing name is bound as SQL NULL, because bindString does not accept null.
    if (value.getFileName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getFileName());
    }
    stmt.bindLong(3, value.isDeleted());
    stmt.bindLong(4, value.getId());
  }
}
