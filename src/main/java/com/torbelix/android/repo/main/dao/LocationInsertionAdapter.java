/*
 * Writes LocationEntity objects into locations with INSERT OR REPLACE. bind copies country,
 * country_short, city, flag, latency, id, state and creation time into eight placeholders in
 * column-list order.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.LocationEntity;

public final class LocationInsertionAdapter extends EntityInsertionAdapter {
  public LocationInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) binds NULL for an id of 0, so SQLite can pick the key when _id is the integer
    // primary key; other ids replace the row that holds them.
    return "INSERT OR REPLACE INTO `locations` (`country`,`country_short`,`city`,`flag`,`latency`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object valueObj) {
    final LocationEntity value = (LocationEntity) valueObj;
    if (value.getCountry() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCountry());
    }
    if (value.getCountryShort() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCountryShort());
    }
    if (value.getCity() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getCity());
    }
    if (value.getFlag() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getFlag());
    }
    // latency is bound as an integer with no null branch, so every entity supplies a number here.
    stmt.bindLong(5, value.getLatency());
    stmt.bindLong(6, value.getId());
    stmt.bindLong(7, value.getState());
    final Long _tmp = DateConverter.INSTANCE.toTimestamp(value.getCreationTime());
    stmt.bindLong(8, _tmp);
  }
}
