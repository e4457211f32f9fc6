/*
 * Rewrites an existing dnses row from a DnsEntity. bind fills the fourteen SET placeholders in the
 * same order and with the same null handling as the insertion adapter. It then binds the id again
 * at index 15 for the WHERE clause, so the row is found by the entity's own id.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.DnsEntity;

public final class DnsUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public DnsUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // UPDATE OR REPLACE means that if the new values clash with a unique constraint held by
    // another row, SQLite deletes that other row instead of failing the update.
    return "UPDATE OR REPLACE `dnses` SET `name` = ?,`ipv4_1` = ?,`ipv4_2` = ?,`ipv4_3` = ?,`ipv6_1` = ?,`ipv6_2` = ?,`ipv6_3` = ?,`hostname_1` = ?,`hostname_2` = ?,`hostname_3` = ?,`tls_enabled` = ?,`_id` = ?,`active` = ?,`cr_time` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object valueObj) {
    final DnsEntity value = (DnsEntity) valueObj;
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
    final int _tmp = value.isTlsEnabled() ? 1 : 0;
    stmt.bindLong(11, _tmp);
    stmt.bindLong(12, value.getId());
    stmt.bindLong(13, value.getState());
    final Long _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getCreationTime());
    stmt.bindLong(14, _tmp_1);
    // Index 15 is the WHERE _id. Because _id is also set at index 12 from the same getter, the key
    // of the matched row never changes.
    stmt.bindLong(15, value.getId());
  }
}
