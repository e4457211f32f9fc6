package com.torbelix.android.privacystatistics.antitrack;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torbelix.android.repo.DateConverter;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AntiTrackStatisticsDao_Impl extends AntiTrackStatisticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AntiTrackStatisticsEntity> __insertionAdapterOfAntiTrackStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter<AntiTrackStatisticsEntity> __updateAdapterOfAntiTrackStatisticsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldStatistics;

  public AntiTrackStatisticsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAntiTrackStatisticsEntity = new EntityInsertionAdapter<AntiTrackStatisticsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `antitrack_statistics` (`hour_stamp`,`antitrack_count`,`zone_id`,`_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AntiTrackStatisticsEntity entity) {
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getHourStamp());
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getAntiTrackCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
      }
    };
    this.__updateAdapterOfAntiTrackStatisticsEntity = new EntityDeletionOrUpdateAdapter<AntiTrackStatisticsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `antitrack_statistics` SET `hour_stamp` = ?,`antitrack_count` = ?,`zone_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AntiTrackStatisticsEntity entity) {
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getHourStamp());
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getAntiTrackCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM antitrack_statistics";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldStatistics = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE FROM antitrack_statistics\n"
                + "                WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')\n"
                + "            ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AntiTrackStatisticsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAntiTrackStatisticsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AntiTrackStatisticsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAntiTrackStatisticsEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int deleteOldStatistics() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldStatistics.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldStatistics.release(_stmt);
    }
  }

  @Override
  public int getCountLastMonth(final long zoneId) {
    final String _sql = "\n"
            + "                SELECT SUM(antitrack_count) FROM antitrack_statistics\n"
            + "                WHERE datetime(hour_stamp/1000, 'unixepoch')\n"
            + "                BETWEEN datetime('now', '-30 days')\n"
            + "                AND datetime('now')\n"
            + "                AND zone_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountLastWeek(final long zoneId) {
    final String _sql = "\n"
            + "                SELECT SUM(antitrack_count) FROM antitrack_statistics\n"
            + "                WHERE datetime(hour_stamp/1000, 'unixepoch')\n"
            + "                BETWEEN datetime('now', '-7 days')\n"
            + "                AND datetime('now')\n"
            + "                AND zone_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountLastDay(final long zoneId) {
    final String _sql = "\n"
            + "                SELECT SUM(antitrack_count) FROM antitrack_statistics\n"
            + "                WHERE datetime(hour_stamp/1000, 'unixepoch')\n"
            + "                BETWEEN datetime('now', '-24 hours')\n"
            + "                AND datetime('now')\n"
            + "                AND zone_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
