/*
 * Supplies the INSERT OR REPLACE used to store one AvScanResultEntity row in av_scan_result. It
 * binds the entity's three counters, its id and its creation time as a long.
 */
package com.torbelix.android.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.data.entity.AvScanResultEntity;
import com.torbelix.android.repo.DateConverter;

public final class AvScanResultInsertAdapter extends EntityInsertionAdapter<AvScanResultEntity> {
  public AvScanResultInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so a new entity that has no id is not written as key 0.
    // Placeholder order must match the bind indices below.
    return "INSERT OR REPLACE INTO `av_scan_result` (`files_scanned`,`threats_found`,`deleted_files`,`_id`,`cr_time`) VALUES (?,?,?,nullif(?, 0),?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, AvScanResultEntity value) {
    stmt.bindLong(1, value.getFilesScanned());
    stmt.bindLong(2, value.getThreatsFound());
    stmt.bindLong(3, value.getDeletedFiles());
    stmt.bindLong(4, value.getId());
    // The creation time is stored through DateConverter as a long timestamp.
    stmt.bindLong(5, DateConverter.INSTANCE.toTimestamp(value.getCreationTime()));
  }
}
