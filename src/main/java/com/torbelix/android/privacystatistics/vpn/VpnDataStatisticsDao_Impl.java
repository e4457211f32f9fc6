package com.torbelix.android.privacystatistics.vpn;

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
import java.util.Date;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnDataStatisticsDao_Impl extends VpnDataStatisticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VpnDataStatisticsEntity> __insertionAdapterOfVpnDataStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter<VpnDataStatisticsEntity> __updateAdapterOfVpnDataStatisticsEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldStatistics;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public VpnDataStatisticsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnDataStatisticsEntity = new EntityInsertionAdapter<VpnDataStatisticsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `vpn_data_statistics` (`hour_stamp`,`data_size`,`zone_id`,`_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VpnDataStatisticsEntity entity) {
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getHourStamp());
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getDataSize());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
      }
    };
    this.__updateAdapterOfVpnDataStatisticsEntity = new EntityDeletionOrUpdateAdapter<VpnDataStatisticsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `vpn_data_statistics` SET `hour_stamp` = ?,`data_size` = ?,`zone_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VpnDataStatisticsEntity entity) {
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getHourStamp());
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getDataSize());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE vpn_data_statistics SET data_size = data_size + ? WHERE zone_id = ? AND hour_stamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldStatistics = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM vpn_data_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM vpn_data_statistics";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VpnDataStatisticsEntity vpnDataStatisticsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVpnDataStatisticsEntity.insertAndReturnId(vpnDataStatisticsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VpnDataStatisticsEntity vpnDataStatistics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVpnDataStatisticsEntity.handle(vpnDataStatistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Date hourStamp, final long dataSize, final long zoneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dataSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, zoneId);
    _argIndex = 3;
    final long _tmp = DateConverter.INSTANCE.toTimestamp(hourStamp);
    _stmt.bindLong(_argIndex, _tmp);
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
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteOldStatistics() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldStatistics.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldStatistics.release(_stmt);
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
  public long getDataSizeLastDay(final long zoneId) {
    final String _sql = "SELECT SUM(data_size) FROM vpn_data_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') AND datetime('now')AND zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public long getDataSizeLastWeek(final long zoneId) {
    final String _sql = "SELECT SUM(data_size) FROM vpn_data_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') AND datetime('now')AND zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public long getDataSizeLastMonth(final long zoneId) {
    final String _sql = "SELECT SUM(data_size) FROM vpn_data_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') AND datetime('now')AND zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
