/*
 * Connects the notification-site DAO to a Room database. Each write runs in its own transaction,
 * and each read is a LiveData that queries again whenever the notification_sites table changes.
 * The insertion adapter and the two shared statements are built once in the constructor and
 * reused. Shared statements are acquired, bound, run and released after the transaction ends.
 * Dates pass through DateConverter as Long timestamps both when stored and when used as a query
 * bound.
 */
package com.torbelix.android.repo.main.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.entities.NotificationSiteEntity;
import com.torbelix.android.repo.main.models.NotificationSite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationSiteDao_Impl extends NotificationSiteDao {
  private final RoomDatabase db;

  // Reused for every insert: the INSERT is compiled once and bind fills it for each entity.
  private final EntityInsertionAdapter<NotificationSiteEntity> insertionAdapter;

  private final SharedSQLiteStatement transferSitesStatement;

  private final SharedSQLiteStatement removeSitesFromZoneStatement;

  public NotificationSiteDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationSiteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of 0 for _id, so a site with id 0 carries no fixed key.
        // OR REPLACE makes a non-zero id that already exists overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `notification_sites` (`_id`,`active`,`cr_time`,`zone_id`,`name`,`icon`,`host`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationSiteEntity value) {
        // Parameter indexes follow the column list above, 1 for _id through 8 for token;
        // reordering either side stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getZoneId());
        // Each nullable string goes through bindNull, since SQLite's bindString rejects null with
        // IllegalArgumentException.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getHost() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHost());
        }
        if (value.getToken() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getToken());
        }
      }
    };
    this.transferSitesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new zone and the second the zone being emptied.
        final String _query = "UPDATE notification_sites SET zone_id = ? WHERE zone_id = ?;";
        return _query;
      }
    };
    this.removeSitesFromZoneStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_sites WHERE zone_id = ?;";
        return _query;
      }
    };
  }

  @Override
  protected void insertNotificationSiteInternal(NotificationSiteEntity notificationSiteEntity) {
    // Room check that fails fast if a suspending transaction is active, since this method blocks.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(notificationSiteEntity);
      // Without setTransactionSuccessful, endTransaction in the finally rolls the insert back, so
      // an exception from insert discards it.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  protected void transferSitesInternal(long from, long to) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = transferSitesStatement.acquire();
    int _argIndex = 1;
    // to is bound first because the SQL sets zone_id before its WHERE. transferSites(5, 9) runs
    // SET zone_id = 9 WHERE zone_id = 5, moving every site of zone 5 to zone 9.
    _stmt.bindLong(_argIndex, to);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, from);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The release sits in the finally after endTransaction, so the shared statement goes back
      // even if the update throws, and later calls can reuse it.
      transferSitesStatement.release(_stmt);
    }
  }

  @Override
  protected void removeSitesFromZoneInternal(long zoneId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = removeSitesFromZoneStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, zoneId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      removeSitesFromZoneStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NotificationSite>> loadSitesForZone(long zoneId, Date before, int limit) {
    // Returns only rows created strictly before the given date, newest first and at most limit
    // rows. cr_time and active are not selected, so the models carry neither.
    final String _sql = "SELECT `_id`, `zone_id`, `name`, `icon`, `host`, `token` FROM notification_sites WHERE zone_id = ? AND cr_time < ? ORDER BY cr_time DESC LIMIT ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(before);
    // A null bound binds NULL, and cr_time < NULL is never true in SQL, so the query then gives an
    // empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // The callable runs again whenever notification_sites is invalidated, reusing the same bound
    // statement. The false argument means the query runs outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"notification_sites"}, false, new Callable<List<NotificationSite>>() {
      @Override
      public List<NotificationSite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, and a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          // Sized to the row count; an empty result gives an empty list, not null.
          final List<NotificationSite> _result = new ArrayList<NotificationSite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationSite _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item = new NotificationSite(_tmpId,_tmpZoneId,_tmpName,_tmpIcon,_tmpHost,_tmpToken);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage collected, because every
        // rerun of the LiveData needs the bound statement.
        _statement.release();
      }
    });
  }
}
