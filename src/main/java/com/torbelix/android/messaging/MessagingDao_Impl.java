/*
 * Room-backed implementation of MessagingDao that stores string settings as name/value rows in the
 * tentamessaging table. Writes go through three shared statements (insert, update, delete); each
 * is acquired, bound, run in its own transaction and released. Reads come in two forms: blocking
 * get methods that query once, and load methods that return a Flow, which re-runs the query
 * whenever Room reports a change to tentamessaging. The messenger setup queries pivot five named
 * rows into one MessengerSetup record.
 */
package com.torbelix.android.messaging;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class MessagingDao_Impl extends MessagingDao {
  /**
   * Database that owns the shared statements and the transactions each write opens.
   */
  public final RoomDatabase __db;

  public final InsertStatement __insertAdapterOfTentaMessagingEntity;

  public final UpdateStatement __updateAdapterOfTentaMessagingEntity;

  public final DeleteStatement __deleteAdapterOfTentaMessagingEntity;

  /**
   * All three statements are tied to this one database, so each compiled statement can be reused
   * across calls instead of being rebuilt every time.
   */
  public MessagingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTentaMessagingEntity = new InsertStatement(__db);
    this.__updateAdapterOfTentaMessagingEntity = new UpdateStatement(__db);
    this.__deleteAdapterOfTentaMessagingEntity = new DeleteStatement(__db);
  }

  /**
   * No type converters are needed, because every column read or written here is a string or a
   * long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertInternal(final String name, final String value) {
    // Blocking writes must not run inside a suspending (coroutine) transaction; Room throws here
    // if one is active on this thread.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it;
    // the finally block must release it so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __insertAdapterOfTentaMessagingEntity.acquire();
    // Parameters are 1-based and follow the SQL text, name first and then value; a null argument
    // binds SQL NULL instead of throwing.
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
    // The transaction opens after binding; if executeInsert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __insertAdapterOfTentaMessagingEntity.release(_stmt);
    }
  }

  @Override
  public int updateInternal(final String name, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfTentaMessagingEntity.acquire();
    // The binding order is the reverse of insert because the UPDATE text puts value (SET value =
    // ?) before name (WHERE name = ?); swapping them would look rows up by the value and store the
    // name.
    int _argIndex = 1;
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
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfTentaMessagingEntity.release(_stmt);
    }
  }

  @Override
  public int delete(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfTentaMessagingEntity.acquire();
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
      __deleteAdapterOfTentaMessagingEntity.release(_stmt);
    }
  }

  @Override
  public Flow<String> loadValue(final String name) {
    final String _sql = "SELECT value from tentamessaging WHERE name = ?";
    // The query object is acquired and bound once, then reused by every run of the flow's
    // callable; it is released in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // With inTransaction false, createFlow re-runs the callable whenever tentamessaging is
    // invalidated, so collectors see the new value, including null after the row is deleted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tentamessaging"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Both "no matching row" and a stored SQL NULL produce null, so a collector cannot tell
          // these two cases apart.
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
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String getValue(final String name) {
    final String _sql = "SELECT value from tentamessaging WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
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
  public void saveMessengerSetup(final MessengerSetup messengerSetup) {
    __db.beginTransaction();
    try {
      super.saveMessengerSetup(messengerSetup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<MessengerSetup> loadMessengerSetup(final String clientIdKey,
      final String accessTokenKey, final String expirationTimeKey, final String rssUrlKey,
      final String uuidKey) {
    // Pivots rows into one result: each CASE picks the value whose name equals one key parameter,
    // MAX collapses the table to that value, and COALESCE supplies a default when the key is
    // missing. Because MAX is an aggregate without GROUP BY, one row comes back even from an empty
    // table. Example: if only the first key is stored, with value '42', the row is 42, '', 0, '',
    // ''. Keys map to columns by position, so rssUrlKey fills public_channels and uuidKey fills
    // private_channels.
    final String _sql = "SELECT COALESCE(MAX(CASE WHEN name = ? THEN value END), 0) as client_id, COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as connection_token,COALESCE(MAX(CASE WHEN name = ? THEN value END), 0) as expiration_time,COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as public_channels,COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as private_channels FROM tentamessaging;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (clientIdKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientIdKey);
    }
    _argIndex = 2;
    if (accessTokenKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accessTokenKey);
    }
    _argIndex = 3;
    if (expirationTimeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expirationTimeKey);
    }
    _argIndex = 4;
    if (rssUrlKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rssUrlKey);
    }
    _argIndex = 5;
    if (uuidKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidKey);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tentamessaging"}, new Callable<MessengerSetup>() {
      @Override
      public MessengerSetup call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MessengerSetup _result;
          if (_cursor.moveToFirst()) {
            final long _clientId;
            // The client id and the expiration time are read as longs, so a missing key arrives as
            // the COALESCE default of 0.
            _clientId = _cursor.getLong(0);
            final String _connectionToken;
            if (_cursor.isNull(1)) {
              _connectionToken = null;
            } else {
              _connectionToken = _cursor.getString(1);
            }
            final long _expirationTime;
            _expirationTime = _cursor.getLong(2);
            final String _publicChannels;
            // The text columns default to '', so a missing channel or token key reads as an empty
            // string.
            if (_cursor.isNull(3)) {
              _publicChannels = null;
            } else {
              _publicChannels = _cursor.getString(3);
            }
            final String _privateChannels;
            if (_cursor.isNull(4)) {
              _privateChannels = null;
            } else {
              _privateChannels = _cursor.getString(4);
            }
            _result = new MessengerSetup(_clientId,_connectionToken,_expirationTime,_publicChannels,_privateChannels);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MessengerSetup getMessengerSetup(final String clientIdKey, final String accessTokenKey,
      final String expirationTimeKey, final String rssUrlKey, final String uuidKey) {
    final String _sql = "SELECT COALESCE(MAX(CASE WHEN name = ? THEN value END), 0) as client_id, COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as connection_token,COALESCE(MAX(CASE WHEN name = ? THEN value END), 0) as expiration_time,COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as public_channels,COALESCE(MAX(CASE WHEN name = ? THEN value END), '') as private_channels FROM tentamessaging;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (clientIdKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientIdKey);
    }
    _argIndex = 2;
    if (accessTokenKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accessTokenKey);
    }
    _argIndex = 3;
    if (expirationTimeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expirationTimeKey);
    }
    _argIndex = 4;
    if (rssUrlKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rssUrlKey);
    }
    _argIndex = 5;
    if (uuidKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessengerSetup _result;
      if (_cursor.moveToFirst()) {
        final long _clientId;
        _clientId = _cursor.getLong(0);
        final String _connectionToken;
        if (_cursor.isNull(1)) {
          _connectionToken = null;
        } else {
          _connectionToken = _cursor.getString(1);
        }
        final long _expirationTime;
        _expirationTime = _cursor.getLong(2);
        final String _publicChannels;
        if (_cursor.isNull(3)) {
          _publicChannels = null;
        } else {
          _publicChannels = _cursor.getString(3);
        }
        final String _privateChannels;
        if (_cursor.isNull(4)) {
          _privateChannels = null;
        } else {
          _privateChannels = _cursor.getString(4);
        }
        _result = new MessengerSetup(_clientId,_connectionToken,_expirationTime,_publicChannels,_privateChannels);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
