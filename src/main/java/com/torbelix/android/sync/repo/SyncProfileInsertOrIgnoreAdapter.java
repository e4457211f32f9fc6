/*
 * A Room insertion adapter that writes a SyncProfileEntity into sync_profile and leaves untouched
 * any existing row that clashes on a unique key (OR IGNORE). Room compiles createQuery once and
 * calls bind for each entity inserted, so the bind positions 1 to 9 must follow the column list
 * order exactly.
 */
package com.torbelix.android.sync.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.SyncProfileEntity;

public final class SyncProfileInsertOrIgnoreAdapter extends EntityInsertionAdapter {
  public SyncProfileInsertOrIgnoreAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // nullif turns a bound id of 0 into NULL, so an entity whose id is 0 is never stored under key
    // 0 in the _id column.
    return "INSERT OR IGNORE INTO `sync_profile` (`target_zone_id`,`email_address`,`store_birthday`,`server_chips`,`last_update_time`,`last_commit_time`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    final SyncProfileEntity _tmp = (SyncProfileEntity) value;
    stmt.bindLong(1, _tmp.getTargetZoneId());
    // Email, store birthday and chips may be null and are then bound as SQL NULL. Otherwise the
    // two strings are bound as text and chips as a blob.
    if (_tmp.getEmail() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp.getEmail());
    }
    if (_tmp.getStoreBirthday() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp.getStoreBirthday());
    }
    if (_tmp.getChips() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindBlob(4, _tmp.getChips());
    }
    stmt.bindLong(5, _tmp.getLastUpdateTime());
    stmt.bindLong(6, _tmp.getLastCommitTime());
    stmt.bindLong(7, _tmp.getId());
    stmt.bindLong(8, _tmp.getState());
    stmt.bindLong(9, DateConverter.INSTANCE.toTimestamp(_tmp.getCreationTime()));
  }
}
