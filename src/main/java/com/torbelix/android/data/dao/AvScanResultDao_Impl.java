/*
 * Reads and writes the av_scan_result table through a Room database. It offers one suspend insert,
 * one blocking update of the deleted-file count, blocking single-value lookups, and Flows that
 * re-run their query whenever that table changes. The constructor builds the insert adapter and
 * the shared update statement once, and every call reuses them. Each one-row read yields 0 when no
 * row matches, so a caller cannot tell a missing scan from a stored zero.
 */
package com.torbelix.android.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.data.entity.AvScanResultEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AvScanResultDao_Impl extends AvScanResultDao {
  public final RoomDatabase database;

  public final AvScanResultInsertAdapter insertAdapter;

  public final AvScanResultUpdateStatement updateStatement;

  // Both helpers are bound to __db, the same database that the queries in this class use.
  public AvScanResultDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new AvScanResultInsertAdapter(__db);
    this.updateStatement = new AvScanResultUpdateStatement(__db);
  }

  @Override
  public Object insert(final AvScanResultEntity entity,
      Continuation<? super Long> continuation) {
    // Passing true runs the callable on Room's transaction executor, so the suspending caller does
    // not block a thread of its own.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public final Long call() throws Exception {
        database.beginTransaction();
        try {
          // Yields the SQLite row id of the row just written, which callers can use as the scan
          // id.
          long _result = insertAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Ending without setTransactionSuccessful rolls back, so an exception from the insert
          // leaves the table unchanged.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes filesDeleted into deleted_files and leaves threats_found alone. For example, (3, 7)
  // sets deleted_files to 3 on the row whose _id is 7. A scanId with no row changes nothing.
  @Override
  public void updateInfectedFilesCount(int filesDeleted, long scanId) {
    // This blocking call must not run inside a suspending Room transaction, and Room checks that
    // before doing any work.
    database.assertNotSuspendingTransaction();
    // The shared compiled statement is checked out here and must be returned in finally, or later
    // calls cannot reuse it.
    SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, filesDeleted);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public int getAvInfectedFilesCountByScanId(long scanId) {
    final String _sql = "SELECT threats_found FROM av_scan_result WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // If no row has this _id, the result is 0 rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are freed on every path, including a failed
      // read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAvDeletedFilesCountByScanId(long scanId) {
    final String _sql = "SELECT deleted_files FROM av_scan_result WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public long getLastScanResultId() {
    // Picks the largest _id, or 0 when the table is empty.
    final String _sql = "SELECT _id FROM av_scan_result ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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
  public Flow<Integer> loadAvInfectedFilesCountByScanId(long scanId) {
    final String _sql = "SELECT threats_found FROM av_scan_result WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanId);
    // The callable re-runs and emits a new value each time av_scan_result is invalidated, so
    // writes through insert or updateInfectedFilesCount push fresh counts to collectors.
    return CoroutinesRoom.createFlow(database, false, new String[]{"av_scan_result"}, new Callable<Integer>() {
      @Override
      public final Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, because every re-run of the
      // Flow binds and reuses the same query object.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Long> loadLastScanResultId() {
    final String _sql = "SELECT _id FROM av_scan_result ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"av_scan_result"}, new Callable<Long>() {
      @Override
      public final Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final long _tmp;
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            // An empty table emits Long 0, never null.
            _result = 0l;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
