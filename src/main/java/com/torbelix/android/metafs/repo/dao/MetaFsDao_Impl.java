package com.torbelix.android.metafs.repo.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torbelix.android.metafs.repo.entities.MetaFsDownloadEntity;
import com.torbelix.android.metafs.repo.entities.MetaFsLogEntity;
import com.torbelix.android.metafs.repo.models.MetaFsDownload;
import com.torbelix.android.metafs.repo.models.MetaFsDownloadCounter;
import com.torbelix.android.metafs.repo.models.MetaFsLog;
import com.torbelix.android.repo.DateConverter;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MetaFsDao_Impl extends MetaFsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetaFsLogEntity> __insertionAdapterOfMetaFsLogEntity;

  private final EntityInsertionAdapter<MetaFsDownloadEntity> __insertionAdapterOfMetaFsDownloadEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownload;

  private final SharedSQLiteStatement __preparedStmtOfRemoveLogs;

  private final SharedSQLiteStatement __preparedStmtOfRemoveLogsLike;

  private final SharedSQLiteStatement __preparedStmtOfRenameLogFile;

  private final SharedSQLiteStatement __preparedStmtOfRenameLogPathSync;

  private final SharedSQLiteStatement __preparedStmtOfRemoveRecents;

  public MetaFsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetaFsLogEntity = new EntityInsertionAdapter<MetaFsLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `metafs_logs` (`file_name`,`file_path`,`local`,`file_size`,`operation_status`,`operation_type`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MetaFsLogEntity entity) {
        if (entity.getFileName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilePath());
        }
        final int _tmp = entity.isLocal() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getFileSize());
        statement.bindLong(5, entity.getOperationStatus());
        statement.bindLong(6, entity.getOperationType());
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getState());
        final long _tmp_1 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(9, _tmp_1);
      }
    };
    this.__insertionAdapterOfMetaFsDownloadEntity = new EntityInsertionAdapter<MetaFsDownloadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `metafs_downloads` (`url`,`cookie`,`zone_id`,`origin`,`total_size`,`validator`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MetaFsDownloadEntity entity) {
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
        if (entity.getCookie() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCookie());
        }
        statement.bindLong(3, entity.getZoneId());
        if (entity.getOrigin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrigin());
        }
        statement.bindLong(5, entity.getTotalSize());
        if (entity.getValidator() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getValidator());
        }
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getState());
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfUpdateDownload = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE metafs_logs SET file_size = ?, operation_status = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveLogs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM metafs_logs WHERE local = ? AND file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveLogsLike = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM metafs_logs WHERE local = ? AND SUBSTR(file_path, 1, LENGTH(?) + 1) = (?||'/')";
        return _query;
      }
    };
    this.__preparedStmtOfRenameLogFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE metafs_logs SET file_name = ?, file_path = ? WHERE local = ? AND file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameLogPathSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE metafs_logs SET file_path = (? || SUBSTR(file_path, ?)) WHERE SUBSTR(file_path, 1, LENGTH(?)) = ? AND local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveRecents = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM metafs_logs WHERE operation_type = ? AND local = ? AND _id NOT IN (SELECT _id FROM metafs_logs WHERE operation_type = ? AND local = ? ORDER BY cr_time DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insertLog(final MetaFsLogEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMetaFsLogEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownload(final MetaFsDownloadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaFsDownloadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDownload(final long logId, final long fileSize, final Integer status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, status);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, logId);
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
      __preparedStmtOfUpdateDownload.release(_stmt);
    }
  }

  @Override
  public void removeLogs(final boolean local, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLogs.acquire();
    int _argIndex = 1;
    final int _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveLogs.release(_stmt);
    }
  }

  @Override
  public void removeLogsLike(final boolean local, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLogsLike.acquire();
    int _argIndex = 1;
    final int _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveLogsLike.release(_stmt);
    }
  }

  @Override
  public void renameLogFile(final boolean local, final String path, final String newName,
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
    final int _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRenameLogFile.release(_stmt);
    }
  }

  @Override
  public Object renameLogPathSync(final String newPath, final int pathSize, final String pathMatch,
      final boolean local, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameLogPathSync.acquire();
        int _argIndex = 1;
        if (newPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newPath);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pathSize);
        _argIndex = 3;
        if (pathMatch == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pathMatch);
        }
        _argIndex = 4;
        if (pathMatch == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pathMatch);
        }
        _argIndex = 5;
        final int _tmp = local ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameLogPathSync.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int removeRecents(final int ofType, final boolean local, final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRecents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ofType);
    _argIndex = 2;
    final int _tmp = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, ofType);
    _argIndex = 4;
    final int _tmp_1 = local ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, limit);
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
      __preparedStmtOfRemoveRecents.release(_stmt);
    }
  }

  @Override
  public MetaFsLog getMetaFsLog(final long id) {
    final String _sql = "SELECT file_name, file_path, local, file_size, operation_status, operation_type, _id, cr_time as log_time FROM metafs_logs WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = 0;
      final int _cursorIndexOfFilePath = 1;
      final int _cursorIndexOfIsLocal = 2;
      final int _cursorIndexOfFileSize = 3;
      final int _cursorIndexOfOperationStatus = 4;
      final int _cursorIndexOfOperationType = 5;
      final int _cursorIndexOfId = 6;
      final int _cursorIndexOfLogTime = 7;
      final MetaFsLog _result;
      if (_cursor.moveToFirst()) {
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final boolean _tmpIsLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpLogTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfLogTime);
        _tmpLogTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new MetaFsLog(_tmpId,_tmpFileName,_tmpFilePath,_tmpIsLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpLogTime);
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
  public List<MetaFsDownload> getDownloads(final int ofType, final int[] ofStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE l_operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_operation_status IN (");
    final int _inputSize = ofStatus == null ? 1 : ofStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id;");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2;
    if (ofStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : ofStatus) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDownloadTime = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfCookie = 3;
      final int _cursorIndexOfZoneId = 4;
      final int _cursorIndexOfOrigin = 5;
      final int _cursorIndexOfTotalSize = 6;
      final int _cursorIndexOfValidator = 7;
      final int _cursorIndexOfId_1 = 8;
      final int _cursorIndexOfFileName = 9;
      final int _cursorIndexOfFilePath = 10;
      final int _cursorIndexOfIsLocal = 11;
      final int _cursorIndexOfFileSize = 12;
      final int _cursorIndexOfOperationStatus = 13;
      final int _cursorIndexOfOperationType = 14;
      final int _cursorIndexOfLogTime = 15;
      final List<MetaFsDownload> _result = new ArrayList<MetaFsDownload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetaFsDownload _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpDownloadTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDownloadTime);
        _tmpDownloadTime = DateConverter.INSTANCE.toDate(_tmp);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpValidator;
        if (_cursor.isNull(_cursorIndexOfValidator)) {
          _tmpValidator = null;
        } else {
          _tmpValidator = _cursor.getString(_cursorIndexOfValidator);
        }
        final MetaFsLog _tmpLog;
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final Date _tmpLogTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLogTime);
        _tmpLogTime = DateConverter.INSTANCE.toDate(_tmp_2);
        _tmpLog = new MetaFsLog(_tmpId_1,_tmpFileName,_tmpFilePath,_tmpIsLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpLogTime);
        _item_1 = new MetaFsDownload(_tmpId,_tmpDownloadTime,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<MetaFsDownload>> loadDownloads(final int ofType, final int[] ofStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE l_operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_operation_status IN (");
    final int _inputSize = ofStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id;");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2;
    for (int _item : ofStatus) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"downloads_view"}, new Callable<List<MetaFsDownload>>() {
      @Override
      @NonNull
      public List<MetaFsDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfDownloadTime = 1;
          final int _cursorIndexOfUrl = 2;
          final int _cursorIndexOfCookie = 3;
          final int _cursorIndexOfZoneId = 4;
          final int _cursorIndexOfOrigin = 5;
          final int _cursorIndexOfTotalSize = 6;
          final int _cursorIndexOfValidator = 7;
          final int _cursorIndexOfId_1 = 8;
          final int _cursorIndexOfFileName = 9;
          final int _cursorIndexOfFilePath = 10;
          final int _cursorIndexOfIsLocal = 11;
          final int _cursorIndexOfFileSize = 12;
          final int _cursorIndexOfOperationStatus = 13;
          final int _cursorIndexOfOperationType = 14;
          final int _cursorIndexOfLogTime = 15;
          final List<MetaFsDownload> _result = new ArrayList<MetaFsDownload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MetaFsDownload _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDownloadTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDownloadTime);
            _tmpDownloadTime = DateConverter.INSTANCE.toDate(_tmp);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCookie;
            if (_cursor.isNull(_cursorIndexOfCookie)) {
              _tmpCookie = null;
            } else {
              _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            }
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            final String _tmpValidator;
            if (_cursor.isNull(_cursorIndexOfValidator)) {
              _tmpValidator = null;
            } else {
              _tmpValidator = _cursor.getString(_cursorIndexOfValidator);
            }
            final MetaFsLog _tmpLog;
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final boolean _tmpIsLocal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_1 != 0;
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpOperationStatus;
            _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
            final int _tmpOperationType;
            _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
            final Date _tmpLogTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfLogTime);
            _tmpLogTime = DateConverter.INSTANCE.toDate(_tmp_2);
            _tmpLog = new MetaFsLog(_tmpId_1,_tmpFileName,_tmpFilePath,_tmpIsLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpLogTime);
            _item_1 = new MetaFsDownload(_tmpId,_tmpDownloadTime,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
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

  @Override
  public Flow<MetaFsDownloadCounter> loadDownloadCounter(final int ofType,
      final int[] progressStatuses, final int[] completeStatuses, final boolean local) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COALESCE(COUNT(CASE WHEN operation_status IN (");
    final int _inputSize = progressStatuses == null ? 1 : progressStatuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") THEN _id END),0) AS progress, COALESCE(COUNT(CASE WHEN operation_status IN (");
    final int _inputSize_1 = completeStatuses == null ? 1 : completeStatuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") THEN _id END),0) AS complete FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (progressStatuses == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : progressStatuses) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize;
    if (completeStatuses == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item_1 : completeStatuses) {
        _statement.bindLong(_argIndex, _item_1);
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2 + _inputSize + _inputSize_1;
    final int _tmp = local ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"metafs_logs"}, new Callable<MetaFsDownloadCounter>() {
      @Override
      @NonNull
      public MetaFsDownloadCounter call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgressCount = 0;
          final int _cursorIndexOfCompleteCount = 1;
          final MetaFsDownloadCounter _result;
          if (_cursor.moveToFirst()) {
            final int _tmpProgressCount;
            _tmpProgressCount = _cursor.getInt(_cursorIndexOfProgressCount);
            final int _tmpCompleteCount;
            _tmpCompleteCount = _cursor.getInt(_cursorIndexOfCompleteCount);
            _result = new MetaFsDownloadCounter(_tmpProgressCount,_tmpCompleteCount);
          } else {
            _result = null;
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

  @Override
  public MetaFsDownload getDownload(final long id) {
    final String _sql = "SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE _id = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDownloadTime = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfCookie = 3;
      final int _cursorIndexOfZoneId = 4;
      final int _cursorIndexOfOrigin = 5;
      final int _cursorIndexOfTotalSize = 6;
      final int _cursorIndexOfValidator = 7;
      final int _cursorIndexOfId_1 = 8;
      final int _cursorIndexOfFileName = 9;
      final int _cursorIndexOfFilePath = 10;
      final int _cursorIndexOfIsLocal = 11;
      final int _cursorIndexOfFileSize = 12;
      final int _cursorIndexOfOperationStatus = 13;
      final int _cursorIndexOfOperationType = 14;
      final int _cursorIndexOfLogTime = 15;
      final MetaFsDownload _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpDownloadTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDownloadTime);
        _tmpDownloadTime = DateConverter.INSTANCE.toDate(_tmp);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpValidator;
        if (_cursor.isNull(_cursorIndexOfValidator)) {
          _tmpValidator = null;
        } else {
          _tmpValidator = _cursor.getString(_cursorIndexOfValidator);
        }
        final MetaFsLog _tmpLog;
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final Date _tmpLogTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLogTime);
        _tmpLogTime = DateConverter.INSTANCE.toDate(_tmp_2);
        _tmpLog = new MetaFsLog(_tmpId_1,_tmpFileName,_tmpFilePath,_tmpIsLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpLogTime);
        _result = new MetaFsDownload(_tmpId,_tmpDownloadTime,_tmpUrl,_tmpCookie,_tmpZoneId,_tmpOrigin,_tmpTotalSize,_tmpValidator,_tmpLog);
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
  public List<MetaFsLog> getLogs(final int ofType, final int[] ofStatus, final int[] storages,
      final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT file_name, file_path, local, file_size, operation_status, operation_type, _id, cr_time as log_time FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    final int _inputSize = ofStatus == null ? 1 : ofStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND local IN (");
    final int _inputSize_1 = storages == null ? 1 : storages.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY cr_time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2;
    if (ofStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : ofStatus) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    _argIndex = 2 + _inputSize;
    if (storages == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item_1 : storages) {
        _statement.bindLong(_argIndex, _item_1);
        _argIndex++;
      }
    }
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = 0;
      final int _cursorIndexOfFilePath = 1;
      final int _cursorIndexOfIsLocal = 2;
      final int _cursorIndexOfFileSize = 3;
      final int _cursorIndexOfOperationStatus = 4;
      final int _cursorIndexOfOperationType = 5;
      final int _cursorIndexOfId = 6;
      final int _cursorIndexOfLogTime = 7;
      final List<MetaFsLog> _result = new ArrayList<MetaFsLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetaFsLog _item_2;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final boolean _tmpIsLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp != 0;
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpOperationStatus;
        _tmpOperationStatus = _cursor.getInt(_cursorIndexOfOperationStatus);
        final int _tmpOperationType;
        _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpLogTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfLogTime);
        _tmpLogTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _item_2 = new MetaFsLog(_tmpId,_tmpFileName,_tmpFilePath,_tmpIsLocal,_tmpFileSize,_tmpOperationStatus,_tmpOperationType,_tmpLogTime);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countLogs(final int ofType, final int[] ofStatus, final boolean local) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM metafs_logs WHERE operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND operation_status IN (");
    final int _inputSize = ofStatus == null ? 1 : ofStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND local = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2;
    if (ofStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : ofStatus) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    _argIndex = 2 + _inputSize;
    final int _tmp = local ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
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
  public Object removeDownloadHistory(final int ofType, final int[] ofStatus, final int limit,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM metafs_logs WHERE operation_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND operation_status IN (");
        final int _inputSize = ofStatus == null ? 1 : ofStatus.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND _id NOT IN (SELECT _id FROM metafs_logs WHERE operation_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND operation_status IN (");
        final int _inputSize_1 = ofStatus == null ? 1 : ofStatus.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") ORDER BY cr_time DESC LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ofType);
        _argIndex = 2;
        if (ofStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (int _item : ofStatus) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
        }
        _argIndex = 2 + _inputSize;
        _stmt.bindLong(_argIndex, ofType);
        _argIndex = 3 + _inputSize;
        if (ofStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (int _item_1 : ofStatus) {
            _stmt.bindLong(_argIndex, _item_1);
            _argIndex++;
          }
        }
        _argIndex = 3 + _inputSize + _inputSize;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
