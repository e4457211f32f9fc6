/*
 * Implements the key-value DAO over the legacydata table, where each row maps a name to a string
 * value. Writes use three shared statements built once in the constructor. Each write binds its
 * arguments, runs in its own transaction and then releases its statement for reuse. Reads bind a
 * one-parameter SELECT and return the value in one of three ways: once, as LiveData or as a Flow.
 * LiveData and Flow both query again when the table changes.
 */
package com.torbelix.android.legacy.repo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class LegacyDao_Impl extends LegacyDao {
  public final RoomDatabase __db;

  public final LegacyDao_Impl$InsertStatement __insertStatement;

  public final LegacyDao_Impl$UpdateStatement __updateStatement;

  public final LegacyDao_Impl$DeleteStatement __deleteStatement;

  public LegacyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertStatement = new LegacyDao_Impl$InsertStatement(__db);
    this.__updateStatement = new LegacyDao_Impl$UpdateStatement(__db);
    this.__deleteStatement = new LegacyDao_Impl$DeleteStatement(__db);
  }

  @Override
  public void insertInternal(final String name, final String value) {
    // Room rejects this blocking call if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertStatement.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    __db.beginTransaction();
    try {
      // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped,
      // so endTransaction rolls the insert back.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to the shared pool even on failure, so the next
      // acquire can reuse it.
      __insertStatement.release(_stmt);
    }
  }

  @Override
  public int updateInternal(final String name, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    int _argIndex = 1;
    // value is bound first because the UPDATE text places SET value = ? before WHERE name = ?.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      // Returns the number of changed rows; 0 means no row had that name, e.g. updateInternal("x",
      // "1") on an empty table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateStatement.release(_stmt);
    }
  }

  /**
   * @return The number of affected rows
   */
  @Override
  public int delete(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public String getValue(final String name) {
    final String _sql = "SELECT value from legacydata WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      // A null name turns the query into name = NULL, which SQLite never treats as true, so the
      // result is always null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      String _result;
      // Only the first row is read, so any further rows with the same name are ignored. A missing
      // row and a NULL value both give null, so callers cannot tell them apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<String> loadValue(final String name) {
    final String _sql = "SELECT value from legacydata WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The callable runs again whenever legacydata is invalidated, so observers get a fresh value
    // after any write to that table; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"legacydata"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // The bound query is reused on every run, so it is released only when the callable itself
        // is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<String> loadValueIntoFlow(final String name) {
    final String _sql = "SELECT value from legacydata WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Emits the value when collected and again after each change to legacydata, reusing the same
    // bound statement on every run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"legacydata"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is bound and read as a string.
    return Collections.emptyList();
  }
}
