/*
 * Writes MimicEntity rows into mimics with INSERT OR REPLACE. The address is stored as a blob made
 * by IpConverter, and the link to its location as location_id.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.IpConverter;
import com.torbelix.android.vpn.entities.MimicEntity;

public final class MimicInsertionAdapter extends EntityInsertionAdapter {
  public MimicInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `mimics` (`location_id`,`ipversion`,`port`,`ipaddress`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object valueObj) {
    final MimicEntity value = (MimicEntity) valueObj;
    stmt.bindLong(1, value.getLocationId());
    stmt.bindLong(2, value.getIpVersion());
    stmt.bindLong(3, value.getPort());
    // When the converter returns no bytes, the address column receives SQL NULL. The readers in
    // VpnCenterDao_Impl reject such a row with IllegalStateException.
    final byte[] _tmp = IpConverter.INSTANCE.toBlob(value.getIpAddress());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindBlob(4, _tmp);
    }
    stmt.bindLong(5, value.getId());
    stmt.bindLong(6, value.getState());
    final Long _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getCreationTime());
    stmt.bindLong(7, _tmp_1);
  }
}
