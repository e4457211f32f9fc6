/*
 * Stores and reads file-operation log rows (table metafs_logs), download rows (table
 * metafs_downloads) and their joined view downloads_view on one RoomDatabase. Writes go through
 * two insertion adapters or six reusable update/delete statements, and each one is bound, run
 * inside its own transaction and then handed back. Reads build their SQL, adding one placeholder
 * per element when an int array filters an IN list, and bind arguments in the exact order the
 * placeholders appear. They then read columns by name into MetaFsLog, MetaFsDownloadCounter or
 * MetaFsDownload objects. The two LiveData readers keep one bound query alive and rerun it
 * whenever Room reports a change to the table they watch.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.metafs.repo.entities.MetaFsDownloadEntity;
import com.torbelix.android.metafs.repo.entities.MetaFsLogEntity;
import com.torbelix.android.metafs.repo.models.MetaFsDownload;
import com.torbelix.android.repo.main.models.MetaFsDownloadCounter;
import com.torbelix.android.metafs.repo.models.MetaFsLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete MetaFsDao. Each blocking method first calls assertNotSuspendingTransaction, which makes
 * Room throw if the call happens inside a coroutine-based transaction. Its statements run on the
 * calling thread.
 */
public final class MetaFsDao_Impl extends MetaFsDao {
  /**
   * The source of every statement, cursor, transaction and invalidation tracker in this class; all
   * members share it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE for metafs_logs and binds one entity per call; insertLogInternal
   * is its only user here.
   */
  private final EntityInsertionAdapter<MetaFsLogEntity> __insertionAdapterOfMetaFsLogEntity;

  /**
   * Same pattern for metafs_downloads; insertDownloadInternal uses it without reading back the row
   * id.
   */
  private final EntityInsertionAdapter<MetaFsDownloadEntity> __insertionAdapterOfMetaFsDownloadEntity;

  /**
   * Each SharedSQLiteStatement field keeps one compiled statement for reuse. Callers must acquire
   * it, bind every placeholder again, execute, and release it in a finally block, or later callers
   * lose the shared copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownload;

  private final SharedSQLiteStatement __preparedStmtOfRemoveRecents;

  private final SharedSQLiteStatement __preparedStmtOfRemoveLogs;

  private final SharedSQLiteStatement __preparedStmtOfRemoveLogsLike;

  private final SharedSQLiteStatement __preparedStmtOfRenameLogFile;

  private final SharedSQLiteStatement __preparedStmtOfRenameLogPathSync;

  /**
   * Only wires objects to __db; the anonymous subclasses supply SQL text and binding code, and no
   * SQL runs while the constructor executes.
   */
  public MetaFsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetaFsLogEntity = new EntityInsertionAdapter<MetaFsLogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh _id. Any other id goes
        // in as given, and OR REPLACE swaps out an existing row with that key: id 0 adds a new
        // row, id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `metafs_logs` (`_id`,`active`,`cr_time`,`file_name`,`file_path`,`local`,`file_size`,`operation_status`,`operation_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaFsLogEntity value) {
        // Bind positions 1 to 9 must follow the column list in createQuery exactly; adding a
        // column means renumbering every later bind.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        // The Date is stored as a Long through DateConverter; when the converter yields null the
        // column gets SQL NULL instead of a number.
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // bindString rejects null, so each nullable text column is checked and bound as NULL
        // explicitly.
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        _tmp_1 = value.isLocal() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getFileSize());
        stmt.bindLong(8, value.getOperationStatus());
        stmt.bindLong(9, value.getOperationType());
      }
    };
    this.__insertionAdapterOfMetaFsDownloadEntity = new EntityInsertionAdapter<MetaFsDownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the log adapter: a zero id lets SQLite choose the key, and a nonzero id
        // replaces that row.
        return "INSERT OR REPLACE INTO `metafs_downloads` (`_id`,`active`,`cr_time`,`url`,`cookie`,`zone_id`,`origin`,`total_size`,`validator`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaFsDownloadEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCookie());
        }
        // zone id and total size are primitive longs, so they are always bound as numbers and
        // never as NULL.
        stmt.bindLong(6, value.getZoneId());
        if (value.getOrigin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrigin());
        }
        stmt.bindLong(8, value.getTotalSize());
        if (value.getValidator() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValidator());
        }
      }
    };
    this.__preparedStmtOfUpdateDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Although its name mentions downloads, this statement changes metafs_logs: it sets size
        // and status on the single log row whose _id matches.
        final String _query = "UPDATE metafs_logs SET file_size = ?, operation_status = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveRecents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the `keep` newest rows of one operation type and local flag by cr_time and deletes
        // the rest of that group. The subquery repeats both filters, so type and local are bound
        // twice. Example: 5 matching rows with keep 3 delete the 2 oldest. Keep 0 empties the
        // subquery and deletes the whole group, and a negative LIMIT in SQLite means no limit, so
        // nothing is deleted.
        final String _query = "DELETE FROM metafs_logs WHERE operation_type = ? AND local = ? AND _id NOT IN (SELECT _id FROM metafs_logs WHERE operation_type = ? AND local = ? ORDER BY cr_time DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact path match within one local flag; a NULL path never satisfies =, so it deletes
        // nothing.
        final String _query = "DELETE FROM metafs_logs WHERE local = ? AND file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveLogsLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only entries below the given directory, never the directory row itself. For
        // example, "/a/b" becomes the prefix "/a/b/", which matches "/a/b/c" and "/a/b/d/e" but
        // not "/a/b" or "/a/bc", in the exact case. A NULL path makes the prefix NULL, so nothing
        // is deleted.
        final String _query = "DELETE FROM metafs_logs WHERE local = ? AND SUBSTR(file_path, 1, LENGTH(?) + 1) = (?||'/')";
        return _query;
      }
    };
    this.__preparedStmtOfRenameLogFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves the rows whose path equals the old path exactly to the new name and path, within
        // one local flag; rows below that path are left unchanged here.
        final String _query = "UPDATE metafs_logs SET file_name = ?, file_path = ? WHERE local = ? AND file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameLogPathSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rebases paths by keeping the tail from 1-based position pathEndIdx and putting newPath
        // in front. Example: renaming "/a/b" to "/a/x" with pathEndIdx 5 turns "/a/b/c.txt" into
        // "/a/x" + "/c.txt". The filter is a LIKE pattern taken as given, so % and _ in it act as
        // wildcards, and SQLite LIKE ignores ASCII case by default.
        final String _query = "UPDATE metafs_logs SET file_path = (? || SUBSTR(file_path, ?)) WHERE file_path LIKE ? AND local = ?";
        return _query;
      }
    };
  }

  @Override
  protected long insertLogInternal(final MetaFsLogEntity entry) {
    // Runs the insert in its own transaction; if the caller already holds one, this becomes a
    // nested part of it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the rowid of the written row, which is the new _id when the
      // entity's id was 0.
      final long _result = __insertionAdapterOfMetaFsLogEntity.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertDownloadInternal(final MetaFsDownloadEntity download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses insert rather than insertAndReturnId, so the caller gets no id back from this call.
      __insertionAdapterOfMetaFsDownloadEntity.insert(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no log row has the given id.
   */
  @Override
  protected int updateDownload(final long id, final long totalSize, final int status) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound outside the transaction; only the execution runs inside it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownload.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL, not the parameter list: totalSize goes to 1, status to 2 and
    // the id, though the first parameter, to 3.
    _stmt.bindLong(_argIndex, totalSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement returns to the pool even when
      // execution or the commit throws.
      __preparedStmtOfUpdateDownload.release(_stmt);
    }
  }

  /**
   * Returns the number of deleted rows for the type and local group trimmed down to `keep`.
   */
  @Override
  protected int removeRecentsInternal(final int type, final boolean local, final int keep) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRecents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    final int _tmp;
    // The flag is encoded once for the outer DELETE and again below for the subquery; both must
    // match or rows outside the group could be kept or deleted.
    _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // keep fills the LIMIT of the subquery, the fifth and last placeholder.
    _stmt.bindLong(_argIndex, keep);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveRecents.release(_stmt);
    }
  }

  /**
   * Deletes the rows for exactly one path; rows below it as a directory remain, and removeLogsLike
   * handles those.
   */
  @Override
  public void removeLogs(final boolean local, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLogs.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null path binds NULL, which the = comparison never matches, so the call changes nothing.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveLogs.release(_stmt);
    }
  }

  /**
   * Deletes the rows under a directory path, leaving the directory row itself in place; the caller
   * can pair it with removeLogs to remove both.
   */
  @Override
  public void removeLogsLike(final boolean local, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLogsLike.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The path fills two placeholders, LENGTH(?) and the concatenation, so both binds must carry
    // the same value or the prefix length and the prefix text disagree.
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveLogsLike.release(_stmt);
    }
  }

  /**
   * Parameter order differs from placeholder order: newName and newPath fill 1 and 2, and local
   * and oldPath fill the WHERE clause at 3 and 4.
   */
  @Override
  public void renameLogFile(final boolean local, final String oldPath, final String newName,
      final String newPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameLogFile.acquire();
    int _argIndex = 1;
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // A null oldPath binds NULL, which = never matches, so no row is renamed.
    if (oldPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameLogFile.release(_stmt);
    }
  }

  /**
   * The caller must pass pathEndIdx as the old prefix length plus one and a matching LIKE pattern;
   * this method only binds and runs them.
   */
  @Override
  protected void renameLogPathSync(final String newPath, final int pathEndIdx,
      final String filePath, final boolean local) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameLogPathSync.acquire();
    int _argIndex = 1;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 2;
    // Placeholder 2 is the SUBSTR start position, 1-based as in SQLite.
    _stmt.bindLong(_argIndex, pathEndIdx);
    _argIndex = 3;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 4;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameLogPathSync.release(_stmt);
    }
  }

  /**
   * Returns the log with this id, or null when no row matches.
   */
  @Override
  protected MetaFsLog getMetaFsLog(final long id) {
    // cr_time is renamed log_time because the reading code looks up that column name for the
    // creation time.
    final String _sql = "SELECT `_id`, `file_name`, `file_path`, `local`, `file_size`, `operation_status`, `operation_type`, cr_time as log_time FROM metafs_logs WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_status");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
      final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
      final MetaFsLog _result;
      // Only the first row is read; with no row the method returns null and does not throw.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocal);
        _tmpLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final Long _tmpCreationTime;
        // getLong gives 0 for NULL, so isNull is checked first to keep a missing time as null and
        // not as the epoch.
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getLong(_cursorIndexOfLogTime);
        }
        final Date _tmpCreationTime_1;
        _tmpCreationTime_1 = DateConverter.toDate(_tmpCreationTime);
        _result = new MetaFsLog(_tmpId,_tmpFileName,_tmpFilePath,_tmpLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpCreationTime_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both filter arrays go into IN lists, so local can hold 0, 1 or both to select either or both
   * groups. Results are newest first and capped at limit.
   */
  @Override
  public List<MetaFsLog> getLogs(final int type, final int[] status, final int[] local,
      final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // * brings every table column plus the log_time alias; columns the loop never reads are
    // ignored.
    _stringBuilder.append("*");
    _stringBuilder.append(", cr_time as log_time FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    // A null array throws NullPointerException here. An empty one writes IN (), which SQLite
    // accepts and treats as false, so the result is an empty list.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND local IN (");
    final int _inputSize_1 = local.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY cr_time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Example: status {1, 2} and local {0, 1} give 1 + 2 + 2 + 1 = 6 arguments, with type at 1,
    // status at 2 and 3, local at 4 and 5 and limit at 6.
    final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Resets the index from the array size and not from the loop counter, so local values always
    // start right after the status values.
    _argIndex = 2 + _inputSize;
    for (int _item_1 : local) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1 + 1;
    // A negative limit disables the LIMIT in SQLite and returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_status");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
      final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
      // The list is presized to the cursor's row count, and rows are added in the cursor's cr_time
      // order.
      final List<MetaFsLog> _result = new ArrayList<MetaFsLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetaFsLog _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocal);
        _tmpLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final Long _tmpCreationTime;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getLong(_cursorIndexOfLogTime);
        }
        final Date _tmpCreationTime_1;
        _tmpCreationTime_1 = DateConverter.toDate(_tmpCreationTime);
        _item_2 = new MetaFsLog(_tmpId,_tmpFileName,_tmpFilePath,_tmpLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpCreationTime_1);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows of one type and local flag whose status is in the array; an empty array yields
   * 0.
   */
  @Override
  public int countLogs(final int type, final int[] status, final boolean local) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND local = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces one row; the 0 branch only covers a cursor with no rows.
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

  /**
   * One query counts two status groups within a type and local flag. A status present in both
   * arrays is counted in both columns.
   */
  @Override
  protected LiveData<MetaFsDownloadCounter> loadDownloadCounterInternal(final int type,
      final int[] progressStatus, final int[] completeStatus, final boolean local) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // COUNT skips NULL, and the CASE yields NULL for rows outside the listed statuses, so each
    // column counts only its own statuses.
    _stringBuilder.append("SELECT COALESCE(COUNT(CASE WHEN operation_status IN (");
    final int _inputSize = progressStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") THEN _id END),0) AS progress, COALESCE(COUNT(CASE WHEN operation_status IN (");
    final int _inputSize_1 = completeStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") THEN _id END),0) AS complete FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Unlike the other readers, type and local come after both arrays. Example: progress {1, 2}
    // and complete {3} give 5 arguments, with progress at 1 and 2, complete at 3, type at 4 and
    // local at 5.
    final int _argCount = _inputSize + _inputSize_1 + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : progressStatus) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Starts complete right after progress; the reset keeps the arithmetic independent of the
    // loop.
    _argIndex = 1 + _inputSize;
    for (int _item_1 : completeStatus) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2 + _inputSize + _inputSize_1;
    final int _tmp;
    _tmp = local ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Room reruns call whenever metafs_logs changes while the LiveData has observers. false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"metafs_logs"}, false, new Callable<MetaFsDownloadCounter>() {
      @Override
      public MetaFsDownloadCounter call() throws Exception {
        // The same bound statement serves every rerun, so the arguments are fixed when the
        // LiveData is created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
          final MetaFsDownloadCounter _result;
          if (_cursor.moveToFirst()) {
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final int _tmpComplete;
            _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
            _result = new MetaFsDownloadCounter(_tmpProgress,_tmpComplete);
          } else {
            // This null branch is reached only when the cursor has no row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is given back to Room's pool only when this callable is garbage-collected,
        // because it must live as long as the LiveData.
        _statement.release();
      }
    });
  }

  /**
   * Reads from downloads_view, where each row pairs a download with its log. Log columns carry an
   * l_ prefix, and results come out in download id order.
   */
  @Override
  public List<MetaFsDownload> getDownloads(final int type, final int[] status) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM downloads_view WHERE l_operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_operation_status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id;");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // l__id is the log's id and plain _id below is the download's; mixing up the two indexes
      // would swap the ids.
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "l__id");
      final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_name");
      final int _cursorIndexOfLogFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_path");
      final int _cursorIndexOfLogLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "l_local");
      final int _cursorIndexOfLogFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_size");
      final int _cursorIndexOfLogOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_status");
      final int _cursorIndexOfLogOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_type");
      final int _cursorIndexOfLogLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "l_log_time");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDownloadDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloadCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfDownloadZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      final int _cursorIndexOfDownloadOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfDownloadTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
      final int _cursorIndexOfDownloadValidator = CursorUtil.getColumnIndexOrThrow(_cursor, "validator");
      // Each row builds the nested MetaFsLog first and then the MetaFsDownload that holds it.
      final List<MetaFsDownload> _result = new ArrayList<MetaFsDownload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetaFsDownload _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpDownloadTime;
        if (_cursor.isNull(_cursorIndexOfDownloadDownloadTime)) {
          _tmpDownloadTime = null;
        } else {
          _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadDownloadTime);
        }
        final Date _tmpDownloadTime_1;
        _tmpDownloadTime_1 = DateConverter.toDate(_tmpDownloadTime);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfDownloadCookie);
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfDownloadZoneId);
        final String _tmpOrigin;
        _tmpOrigin = _cursor.getString(_cursorIndexOfDownloadOrigin);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfDownloadTotalSize);
        final String _tmpValidator;
        _tmpValidator = _cursor.getString(_cursorIndexOfDownloadValidator);
        final MetaFsLog _tmpLog;
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfLogId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfLogFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
        final boolean _tmpLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLogLocal);
        _tmpLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfLogOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfLogOperationType);
        final Long _tmpCreationTime;
        if (_cursor.isNull(_cursorIndexOfLogLogTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getLong(_cursorIndexOfLogLogTime);
        }
        final Date _tmpCreationTime_1;
        _tmpCreationTime_1 = DateConverter.toDate(_tmpCreationTime);
        _tmpLog = new MetaFsLog(_tmpId_1,_tmpFileName,_tmpFilePath,_tmpLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpCreationTime_1);
        _item_1 = new MetaFsDownload(_tmpId,_tmpDownloadTime_1,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getDownloads with the same SQL and binding. It watches downloads_view, and
   * Room maps that view name to the tables the view reads.
   */
  @Override
  public LiveData<List<MetaFsDownload>> loadDownloads(final int type, final int[] status) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM downloads_view WHERE l_operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_operation_status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id;");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The bound query is reused for every rerun and released in finalize, as in
    // loadDownloadCounterInternal.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloads_view"}, false, new Callable<List<MetaFsDownload>>() {
      @Override
      public List<MetaFsDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "l__id");
          final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_name");
          final int _cursorIndexOfLogFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_path");
          final int _cursorIndexOfLogLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "l_local");
          final int _cursorIndexOfLogFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_size");
          final int _cursorIndexOfLogOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_status");
          final int _cursorIndexOfLogOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_type");
          final int _cursorIndexOfLogLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "l_log_time");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDownloadDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDownloadCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfDownloadZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
          final int _cursorIndexOfDownloadOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfDownloadTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
          final int _cursorIndexOfDownloadValidator = CursorUtil.getColumnIndexOrThrow(_cursor, "validator");
          final List<MetaFsDownload> _result = new ArrayList<MetaFsDownload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MetaFsDownload _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfDownloadId);
            final Long _tmpDownloadTime;
            if (_cursor.isNull(_cursorIndexOfDownloadDownloadTime)) {
              _tmpDownloadTime = null;
            } else {
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadDownloadTime);
            }
            final Date _tmpDownloadTime_1;
            _tmpDownloadTime_1 = DateConverter.toDate(_tmpDownloadTime);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfDownloadCookie);
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfDownloadZoneId);
            final String _tmpOrigin;
            _tmpOrigin = _cursor.getString(_cursorIndexOfDownloadOrigin);
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfDownloadTotalSize);
            final String _tmpValidator;
            _tmpValidator = _cursor.getString(_cursorIndexOfDownloadValidator);
            final MetaFsLog _tmpLog;
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfLogId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfLogFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
            final boolean _tmpLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLogLocal);
            _tmpLocal = _tmp != 0;
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
            final int _tmpOperationStatus;
            _tmpOperationStatus = _cursor.getInt(_cursorIndexOfLogOperationStatus);
            final int _tmpOperationType;
            _tmpOperationType = _cursor.getInt(_cursorIndexOfLogOperationType);
            final Long _tmpCreationTime;
            if (_cursor.isNull(_cursorIndexOfLogLogTime)) {
              _tmpCreationTime = null;
            } else {
              _tmpCreationTime = _cursor.getLong(_cursorIndexOfLogLogTime);
            }
            final Date _tmpCreationTime_1;
            _tmpCreationTime_1 = DateConverter.toDate(_tmpCreationTime);
            _tmpLog = new MetaFsLog(_tmpId_1,_tmpFileName,_tmpFilePath,_tmpLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpCreationTime_1);
            _item_1 = new MetaFsDownload(_tmpId,_tmpDownloadTime_1,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one joined download by the download's _id and returns null when the view has no such
   * row.
   */
  @Override
  public MetaFsDownload getDownload(final long id) {
    // Lists the view's columns by name instead of using *, but reads them the same way as
    // getDownloads.
    final String _sql = "SELECT `l__id`, `l_file_name`, `l_file_path`, `l_local`, `l_file_size`, `l_operation_status`, `l_operation_type`, `l_log_time`, `_id`, `download_time`, `url`, `cookie`, `zone_id`, `origin`, `total_size`, `validator` FROM downloads_view WHERE _id = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "l__id");
      final int _cursorIndexOfLogFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_name");
      final int _cursorIndexOfLogFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_path");
      final int _cursorIndexOfLogLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "l_local");
      final int _cursorIndexOfLogFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "l_file_size");
      final int _cursorIndexOfLogOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_status");
      final int _cursorIndexOfLogOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "l_operation_type");
      final int _cursorIndexOfLogLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "l_log_time");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDownloadDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloadCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfDownloadZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      final int _cursorIndexOfDownloadOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfDownloadTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
      final int _cursorIndexOfDownloadValidator = CursorUtil.getColumnIndexOrThrow(_cursor, "validator");
      final MetaFsDownload _result;
      if (_cursor.moveToFirst()) {
        final MetaFsLog _tmpLog;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfLogId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfLogFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
        final boolean _tmpLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLogLocal);
        _tmpLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfLogOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfLogOperationType);
        final Long _tmpCreationTime;
        if (_cursor.isNull(_cursorIndexOfLogLogTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getLong(_cursorIndexOfLogLogTime);
        }
        final Date _tmpCreationTime_1;
        _tmpCreationTime_1 = DateConverter.toDate(_tmpCreationTime);
        _tmpLog = new MetaFsLog(_tmpId,_tmpFileName,_tmpFilePath,_tmpLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpCreationTime_1);
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpDownloadTime;
        if (_cursor.isNull(_cursorIndexOfDownloadDownloadTime)) {
          _tmpDownloadTime = null;
        } else {
          _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadDownloadTime);
        }
        final Date _tmpDownloadTime_1;
        _tmpDownloadTime_1 = DateConverter.toDate(_tmpDownloadTime);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfDownloadCookie);
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfDownloadZoneId);
        final String _tmpOrigin;
        _tmpOrigin = _cursor.getString(_cursorIndexOfDownloadOrigin);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfDownloadTotalSize);
        final String _tmpValidator;
        _tmpValidator = _cursor.getString(_cursorIndexOfDownloadValidator);
        _result = new MetaFsDownload(_tmpId_1,_tmpDownloadTime_1,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keeps the `keep` newest logs of one type whose status is in the array and deletes the older
   * ones; unlike removeRecentsInternal it has no local filter. It returns the number of deleted
   * rows.
   */
  @Override
  protected int removeDownloadHistoryInternal(final int type, final int[] status, final int keep) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND _id NOT IN (SELECT _id FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    final int _inputSize_1 = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY cr_time DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the number of placeholders depends on status.length, so a
    // shared statement cannot be reused here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    for (int _item : status) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Example: status {4, 5} puts type at 1, status at 2 and 3, type again at 4, status again at 5
    // and 6, and keep at 7.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3 + _inputSize;
    for (int _item_1 : status) {
      _stmt.bindLong(_argIndex, _item_1);
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    // keep fills the subquery LIMIT. With 0 every matching row goes, and a negative value keeps
    // them all.
    _stmt.bindLong(_argIndex, keep);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
