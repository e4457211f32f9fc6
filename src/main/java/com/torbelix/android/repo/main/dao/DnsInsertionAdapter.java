/*
 * Writes DnsEntity objects into the dnses table with INSERT OR REPLACE. bind copies the entity's
 * fields into the fourteen placeholders in the order the column list names them. The getters, the
 * column list and the bind indexes must therefore change together.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.DnsEntity;

public final class DnsInsertionAdapter extends EntityInsertionAdapter {
  public DnsInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when _id is the
    // table's integer primary key. Any other id that matches an existing row replaces that row.
    return "INSERT OR REPLACE INTO `dnses` (`name`,`ipv4_1`,`ipv4_2`,`ipv4_3`,`ipv6_1`,`ipv6_2`,`ipv6_3`,`hostname_1`,`hostname_2`,`hostname_3`,`tls_enabled`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object valueObj) {
    final DnsEntity value = (DnsEntity) valueObj;
    // Each nullable text field binds SQL NULL when it is absent, not an empty string, so readers
    // see null again.
    if (value.getName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getName());
    }
    if (value.getIpv4_1() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getIpv4_1());
    }
    if (value.getIpv4_2() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getIpv4_2());
    }
    if (value.getIpv4_3() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getIpv4_3());
    }
    if (value.getIpv6_1() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getIpv6_1());
    }
    if (value.getIpv6_2() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getIpv6_2());
    }
    if (value.getIpv6_3() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getIpv6_3());
    }
    if (value.getHostname_1() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getHostname_1());
    }
    if (value.getHostname_2() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getHostname_2());
    }
    if (value.getHostname_3() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getHostname_3());
    }
    // The boolean is stored as the integer 1 or 0, and the readers treat any non-zero value as
    // true.
    final int _tmp = value.isTlsEnabled() ? 1 : 0;
    stmt.bindLong(11, _tmp);
    stmt.bindLong(12, value.getId());
    stmt.bindLong(13, value.getState());
    final Long _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getCreationTime());
    stmt.bindLong(14, _tmp_1);
  }
}
