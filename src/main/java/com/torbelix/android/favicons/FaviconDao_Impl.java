/*
 * Reads and writes favicon rows through Room. The constructor ties one insert adapter and two
 * reusable update statements to the same database. insert and the Date-based updateFavicon block
 * the calling thread. The long-based updateFavicon is a suspend call that runs through
 * CoroutinesRoom. getFaviconForUrl maps at most one row back to a FaviconEntity. Each shared
 * statement is acquired, bound, run inside a transaction and released in finally.
 */
package com.torbelix.android.favicons;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaviconDao_Impl extends FaviconDao {
  public final RoomDatabase __db;

  public final FaviconDao_Impl$InsertAdapter __insertAdapterOfFaviconEntity;

  public final FaviconDao_Impl$UpdateOrReplaceStatement __updateOrReplaceStatement;

  public final FaviconDao_Impl$UpdateFileNameStatement __updateFileNameStatement;

  public FaviconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFaviconEntity = new FaviconDao_Impl$InsertAdapter(__db);
    this.__updateOrReplaceStatement = new FaviconDao_Impl$UpdateOrReplaceStatement(__db);
    this.__updateFileNameStatement = new FaviconDao_Impl$UpdateFileNameStatement(__db);
  }

  @Override
  public long insert(FaviconEntity entity) {
    // Rejects blocking use from inside a coroutine-driven transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row written. The transaction is marked successful only if this
      // does not throw.
      long _result = __insertAdapterOfFaviconEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Rolls back unless setTransactionSuccessful ran.
      __db.endTransaction();
    }
  }

  @Override
  public Object updateFavicon(final long _id, final String icon_url, final String file_name,
      final long last_update, Continuation<? super Unit> $completion) {
    // The true flag runs the callable in a transaction context. The returned Object is either Unit
    // or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateOrReplaceStatement.acquire();
        // The SQL binds file_name first and icon_url second, which is the reverse of the parameter
        // order. Swapping these would store each value in the other column.
        int _argIndex = 1;
        if (file_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, file_name);
        }
        _argIndex = 2;
        if (icon_url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, icon_url);
        }
        _argIndex = 3;
        // The timestamp arrives as a raw long and is bound unchanged, unlike the Date overload.
        _stmt.bindLong(_argIndex, last_update);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, _id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after the transaction ends, so the shared statement can be reused by the
          // next call.
          __updateOrReplaceStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateFavicon(final long _id, final String file_name, final Date last_update) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateFileNameStatement.acquire();
    int _argIndex = 1;
    if (file_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_name);
    }
    _argIndex = 2;
    // A null Date, or a null result from the converter, writes NULL into last_update.
    final Long _tmp = DateConverter.INSTANCE.toTimestamp(last_update);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, _id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateFileNameStatement.release(_stmt);
    }
  }

  @Override
  public FaviconEntity getFaviconForUrl(final String url) {
    // A null url binds NULL, and because icon_url = NULL never matches in SQL, the method then
    // returns null.
    final String _sql = "SELECT * FROM favicons WHERE icon_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final FaviconEntity _result;
      // Only the first row is read. If several rows share the URL, the one picked depends on
      // SQLite's unspecified row order.
      if (_cursor.moveToFirst()) {
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final Date _tmpLastUpdateTime;
        final Long _tmp;
        // Unlike the string columns, this is not checked for NULL before it is converted.
        _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
        _tmpLastUpdateTime = DateConverter.INSTANCE.toDate(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpState;
        // Read as a short and narrowed to a byte, so a stored 200 becomes -56.
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final Date _tmpCreationTime;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new FaviconEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpIconUrl,_tmpFileName,_tmpLastUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor and pooled
      // query are always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty, because DateConverter is called directly rather than registered as a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
