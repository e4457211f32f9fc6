/*
 * Reads and writes av_flagged_file rows, which link file names to a scan result id and carry a
 * deleted flag. A batch insert runs as a suspend call inside one transaction. A blocking update
 * sets the flag for a file name. Each list query comes in a blocking form and a Flow form, and the
 * Flow re-runs whenever that table is invalidated. The insert adapter and the shared update
 * statement are built once and reused by every call.
 */
package com.torbelix.android.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.data.entity.InfectedFileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InfectedFileDao_Impl extends InfectedFileDao {
  public final RoomDatabase database;

  public final InfectedFileInsertAdapter insertAdapter;

  public final InfectedFileUpdateStatement updateStatement;

  public InfectedFileDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new InfectedFileInsertAdapter(__db);
    this.updateStatement = new InfectedFileUpdateStatement(__db);
  }

  @Override
  public Object insertAll(final List<InfectedFileEntity> entities,
      Continuation<Unit> continuation) {
    // True runs the batch on Room's transaction executor. The explicit begin and end then make the
    // whole list commit or roll back as one.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Inserts each entity in list order with the same compiled statement. An empty list
          // writes nothing and still commits.
          insertAdapter.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Sets deleted on every row whose file_name equals fileName, across all scans, not only one
  // scan.
  @Override
  public void updateDeleteInfo(String fileName, int isDeleted) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isDeleted);
    _argIndex = 2;
    // A null fileName binds NULL, and since file_name = NULL is never true in SQL, no row is
    // changed.
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The shared statement goes back to its owner on both success and failure, so the next
      // caller can reuse it.
      updateStatement.release(_stmt);
    }
  }

  @Override
  public List<String> getAvInfectedFiles(long scanResultId) {
    // Returns the names of every flagged file of the scan, deleted or not, in the order the cursor
    // yields them.
    final String _sql = "SELECT file_name FROM av_flagged_file WHERE scan_result_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanResultId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getCount only sizes the list up front, and a scan with no rows gives an empty list, never
      // null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL file_name becomes a null element instead of being skipped, so the list size
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on deleted equal to the given isDeleted value, so passing 1 lists deleted files and
  // passing 0 lists the rest.
  @Override
  public Flow<List<InfectedFileEntity>> loadAvInfectedFilesNotDeleted(long scanResultId, int isDeleted) {
    final String _sql = "SELECT * FROM av_flagged_file WHERE scan_result_id = ? AND deleted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanResultId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isDeleted);
    // Each emission is a fresh list built from the current rows, so collectors see every insert or
    // flag change on av_flagged_file.
    return CoroutinesRoom.createFlow(database, false, new String[]{"av_flagged_file"}, new Callable<List<InfectedFileEntity>>() {
      @Override
      public final List<InfectedFileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once per run because SELECT * gives no fixed order, and
          // a missing column throws before any row is read.
          final int _cursorIndexOfScanResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_result_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<InfectedFileEntity> _result = new ArrayList<InfectedFileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InfectedFileEntity _item;
            final long _tmpScanResultId;
            _tmpScanResultId = _cursor.getLong(_cursorIndexOfScanResultId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final int _tmpIsDeleted;
            _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            // The constructor takes only the three data columns, so the key is set afterward.
            // Without that step every entity would keep its default id.
            _item = new InfectedFileEntity(_tmpScanResultId,_tmpFileName,_tmpIsDeleted);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is finalized, because each re-run of the Flow reuses the
      // bound statement.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getAvInfectedFileNotDeletedNames(long scanResultId, int isDeleted) {
    // Blocking twin of the Flow query that returns names only, with the same deleted filter.
    final String _sql = "SELECT file_name FROM av_flagged_file WHERE scan_result_id = ? AND deleted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanResultId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isDeleted);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking twin of loadAvInfectedFilesNotDeleted that builds the same entities once, without
  // watching the table.
  @Override
  public List<InfectedFileEntity> getAvInfectedFilesNotDeleted(long scanResultId, int isDeleted) {
    final String _sql = "SELECT * FROM av_flagged_file WHERE scan_result_id = ? AND deleted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanResultId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isDeleted);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfScanResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_result_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<InfectedFileEntity> _result = new ArrayList<InfectedFileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfectedFileEntity _item;
        final long _tmpScanResultId;
        _tmpScanResultId = _cursor.getLong(_cursorIndexOfScanResultId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item = new InfectedFileEntity(_tmpScanResultId,_tmpFileName,_tmpIsDeleted);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
