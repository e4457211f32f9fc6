package com.torbelix.android.repo.main.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torbelix.android.favicons.FaviconEntity;
import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.sync.entities.BookmarkEntity;
import com.torbelix.android.sync.models.Bookmark;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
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
public final class BookmarkDao_Impl extends BookmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookmarkEntity> __insertionAdapterOfBookmarkEntity;

  private final EntityDeletionOrUpdateAdapter<BookmarkEntity> __updateAdapterOfBookmarkEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  private final SharedSQLiteStatement __preparedStmtOfSetInitialTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  private final SharedSQLiteStatement __preparedStmtOfWipeBookmarks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBookmarks;

  private final SharedSQLiteStatement __preparedStmtOfAddBookmarkFolder;

  public BookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkEntity = new EntityInsertionAdapter<BookmarkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bookmarks` (`parent_id`,`is_folder`,`url`,`title`,`favicon_id`,`id_string`,`client_id_string`,`synced`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookmarkEntity entity) {
        statement.bindLong(1, entity.getParentId());
        final int _tmp = entity.isFolder() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        statement.bindLong(5, entity.getFaviconId());
        if (entity.getIdString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIdString());
        }
        if (entity.getClientIdString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getClientIdString());
        }
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getState());
        final long _tmp_2 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(11, _tmp_2);
      }
    };
    this.__updateAdapterOfBookmarkEntity = new EntityDeletionOrUpdateAdapter<BookmarkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `bookmarks` SET `parent_id` = ?,`is_folder` = ?,`url` = ?,`title` = ?,`favicon_id` = ?,`id_string` = ?,`client_id_string` = ?,`synced` = ?,`_id` = ?,`active` = ?,`cr_time` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookmarkEntity entity) {
        statement.bindLong(1, entity.getParentId());
        final int _tmp = entity.isFolder() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        statement.bindLong(5, entity.getFaviconId());
        if (entity.getIdString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIdString());
        }
        if (entity.getClientIdString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getClientIdString());
        }
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getState());
        final long _tmp_2 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(11, _tmp_2);
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmarks SET title = ?, url = ?, favicon_id = ?, synced = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmarks SET title = ?, synced = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetInitialTitle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmarks SET title = ?, synced = 0 WHERE _id = ? AND (title IS NULL OR title = url)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookmarks WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfWipeBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookmarks WHERE _id <> 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookmarks WHERE NOT (_id  = ? OR parent_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfAddBookmarkFolder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "INSERT OR IGNORE INTO bookmarks(id_string, client_id_string, parent_id, is_folder, title, url, cr_time) VALUES (?, ?, ?, 1, ?, '', ?)";
        return _query;
      }
    };
  }

  @Override
  public long insertSync(final BookmarkEntity bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookmarkEntity.insertAndReturnId(bookmark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBookmark(final BookmarkEntity bookmark) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfBookmarkEntity.handle(bookmark);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBookmark(final long bookmarkId, final String title, final String url,
      final long faviconId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, faviconId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, bookmarkId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public void updateTitle(final long bookmarkId, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookmarkId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  @Override
  public void setInitialTitle(final long bookmarkId, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetInitialTitle.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookmarkId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetInitialTitle.release(_stmt);
    }
  }

  @Override
  public Object deleteBookmark(final long bookmarkId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmark.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookmarkId);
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
          __preparedStmtOfDeleteBookmark.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object wipeBookmarks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfWipeBookmarks.acquire();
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
          __preparedStmtOfWipeBookmarks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllBookmarks(final Long rootId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBookmarks.acquire();
        int _argIndex = 1;
        if (rootId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, rootId);
        }
        _argIndex = 2;
        if (rootId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, rootId);
        }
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
          __preparedStmtOfDeleteAllBookmarks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public long addBookmarkFolder(final String idString, final String name, final long parentId,
      final Date creationTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddBookmarkFolder.acquire();
    int _argIndex = 1;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, parentId);
    _argIndex = 4;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 5;
    final long _tmp = DateConverter.INSTANCE.toTimestamp(creationTime);
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        final long _result = _stmt.executeInsert();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAddBookmarkFolder.release(_stmt);
    }
  }

  @Override
  public Long getFolderId(final String title) {
    final String _sql = "SELECT COALESCE(_id, 0) FROM bookmarks WHERE is_folder = 1 AND title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          final Long _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long getExistingFolderIdOrFallback(final Long folderId, final Long fallback) {
    final String _sql = "SELECT COALESCE((SELECT _id FROM bookmarks WHERE is_folder = 1 AND _id = ?), ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    _argIndex = 2;
    if (fallback == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fallback);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
  public String idToIdString(final long id) {
    final String _sql = "SELECT id_string FROM bookmarks WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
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
  public String getLocalRootIdString() {
    final String _sql = "SELECT id_string FROM bookmarks WHERE _id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
  public Flow<List<Bookmark>> loadBookmarkFolders() {
    final String _sql = "SELECT * FROM bookmarks_view WHERE is_folder = 1 ORDER BY title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmarks_view"}, new Callable<List<Bookmark>>() {
      @Override
      @Nullable
      public List<Bookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bookmark _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpFaviconId;
            _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            _tmpIsFolder = _tmp != 0;
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            _item = new Bookmark(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon);
            _result.add(_item);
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
  public List<Bookmark> getBookmarkFolders() {
    final String _sql = "SELECT * FROM bookmarks_view WHERE is_folder = 1 ORDER BY title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        _item = new Bookmark(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<BookmarkModel> loadBookmark(final long id) {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmarks_view"}, new Callable<BookmarkModel>() {
      @Override
      @Nullable
      public BookmarkModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfUrl = 2;
          final int _cursorIndexOfFaviconId = 3;
          final int _cursorIndexOfParentId = 4;
          final int _cursorIndexOfIsFolder = 5;
          final int _cursorIndexOfFolderName = 6;
          final int _cursorIndexOfFavicon = 7;
          final int _cursorIndexOfCreationTime = 8;
          final BookmarkModel _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpFaviconId;
            _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            _tmpIsFolder = _tmp != 0;
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            final Date _tmpCreationTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
            _result = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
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
  public Flow<List<BookmarkModel>> loadBookmarks() {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmarks_view"}, new Callable<List<BookmarkModel>>() {
      @Override
      @Nullable
      public List<BookmarkModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfUrl = 2;
          final int _cursorIndexOfFaviconId = 3;
          final int _cursorIndexOfParentId = 4;
          final int _cursorIndexOfIsFolder = 5;
          final int _cursorIndexOfFolderName = 6;
          final int _cursorIndexOfFavicon = 7;
          final int _cursorIndexOfCreationTime = 8;
          final List<BookmarkModel> _result = new ArrayList<BookmarkModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookmarkModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpFaviconId;
            _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            _tmpIsFolder = _tmp != 0;
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            final Date _tmpCreationTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
            _item = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
            _result.add(_item);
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
  public List<BookmarkModel> getBookmarks() {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfFaviconId = 3;
      final int _cursorIndexOfParentId = 4;
      final int _cursorIndexOfIsFolder = 5;
      final int _cursorIndexOfFolderName = 6;
      final int _cursorIndexOfFavicon = 7;
      final int _cursorIndexOfCreationTime = 8;
      final List<BookmarkModel> _result = new ArrayList<BookmarkModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        final Date _tmpCreationTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _item = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookmarkModel getBookmark(final long id) {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfFaviconId = 3;
      final int _cursorIndexOfParentId = 4;
      final int _cursorIndexOfIsFolder = 5;
      final int _cursorIndexOfFolderName = 6;
      final int _cursorIndexOfFavicon = 7;
      final int _cursorIndexOfCreationTime = 8;
      final BookmarkModel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        final Date _tmpCreationTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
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
  public BookmarkFolderWithContent getFolderContent(final Long folderId) {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view WHERE is_folder = 1 AND _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfTitle = 1;
        final int _cursorIndexOfUrl = 2;
        final int _cursorIndexOfFaviconId = 3;
        final int _cursorIndexOfParentId = 4;
        final int _cursorIndexOfIsFolder = 5;
        final int _cursorIndexOfFolderName = 6;
        final int _cursorIndexOfFavicon = 7;
        final int _cursorIndexOfCreationTime = 8;
        final LongSparseArray<ArrayList<BookmarkModel>> _collectionContent = new LongSparseArray<ArrayList<BookmarkModel>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionContent.containsKey(_tmpKey)) {
            _collectionContent.put(_tmpKey, new ArrayList<BookmarkModel>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipbookmarksViewAscomTorbelixAndroidRepoMainModelsBookmarkModel(_collectionContent);
        final BookmarkFolderWithContent _result;
        if (_cursor.moveToFirst()) {
          final BookmarkModel _tmpSelf;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
          final long _tmpParentId;
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
          final boolean _tmpIsFolder;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
          _tmpIsFolder = _tmp != 0;
          final String _tmpFolderName;
          if (_cursor.isNull(_cursorIndexOfFolderName)) {
            _tmpFolderName = null;
          } else {
            _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
          }
          final String _tmpFavicon;
          if (_cursor.isNull(_cursorIndexOfFavicon)) {
            _tmpFavicon = null;
          } else {
            _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
          }
          final Date _tmpCreationTime;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
          _tmpSelf = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
          final ArrayList<BookmarkModel> _tmpContentCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpContentCollection = _collectionContent.get(_tmpKey_1);
          _result = new BookmarkFolderWithContent(_tmpSelf,_tmpContentCollection);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<BookmarkFolderWithContent> loadFolderContent(final Long folderId) {
    final String _sql = "SELECT _id, title, url, favicon_id, parent_id, is_folder, folder_name, favicon, cr_time FROM bookmarks_view WHERE is_folder = 1 AND _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, folderId);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"bookmarks_view"}, new Callable<BookmarkFolderWithContent>() {
      @Override
      @Nullable
      public BookmarkFolderWithContent call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfTitle = 1;
            final int _cursorIndexOfUrl = 2;
            final int _cursorIndexOfFaviconId = 3;
            final int _cursorIndexOfParentId = 4;
            final int _cursorIndexOfIsFolder = 5;
            final int _cursorIndexOfFolderName = 6;
            final int _cursorIndexOfFavicon = 7;
            final int _cursorIndexOfCreationTime = 8;
            final LongSparseArray<ArrayList<BookmarkModel>> _collectionContent = new LongSparseArray<ArrayList<BookmarkModel>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionContent.containsKey(_tmpKey)) {
                _collectionContent.put(_tmpKey, new ArrayList<BookmarkModel>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbookmarksViewAscomTorbelixAndroidRepoMainModelsBookmarkModel(_collectionContent);
            final BookmarkFolderWithContent _result;
            if (_cursor.moveToFirst()) {
              final BookmarkModel _tmpSelf;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final long _tmpFaviconId;
              _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
              final long _tmpParentId;
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
              final boolean _tmpIsFolder;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
              _tmpIsFolder = _tmp != 0;
              final String _tmpFolderName;
              if (_cursor.isNull(_cursorIndexOfFolderName)) {
                _tmpFolderName = null;
              } else {
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
              }
              final String _tmpFavicon;
              if (_cursor.isNull(_cursorIndexOfFavicon)) {
                _tmpFavicon = null;
              } else {
                _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
              }
              final Date _tmpCreationTime;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
              _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
              _tmpSelf = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
              final ArrayList<BookmarkModel> _tmpContentCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpContentCollection = _collectionContent.get(_tmpKey_1);
              _result = new BookmarkFolderWithContent(_tmpSelf,_tmpContentCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Long idStringToId(final String idString) {
    final String _sql = "SELECT _id FROM bookmarks WHERE id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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
  public List<FaviconEntity> getUncachedFavicons(final long updateTimeLimit) {
    final String _sql = "SELECT * FROM favicons WHERE (file_name = '' AND last_update > ?) OR (cr_time = 0 AND last_update = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, updateTimeLimit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final List<FaviconEntity> _result = new ArrayList<FaviconEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FaviconEntity _item;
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
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _tmpLastUpdateTime = DateConverter.INSTANCE.toDate(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpState;
        _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
        final Date _tmpCreationTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _item = new FaviconEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpIconUrl,_tmpFileName,_tmpLastUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookmarkEntity getBookmarkFolder(final long folderId) {
    final String _sql = "SELECT * FROM bookmarks WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final BookmarkEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp != 0;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
        final String _tmpIdString;
        if (_cursor.isNull(_cursorIndexOfIdString)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(_cursorIndexOfIdString);
        }
        final String _tmpClientIdString;
        if (_cursor.isNull(_cursorIndexOfClientIdString)) {
          _tmpClientIdString = null;
        } else {
          _tmpClientIdString = _cursor.getString(_cursorIndexOfClientIdString);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_1 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpState;
        _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
        final Date _tmpCreationTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_2);
        _result = new BookmarkEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced);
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
  public Long getRootId() {
    final String _sql = "SELECT _id FROM bookmarks WHERE is_folder = 1 AND title IS NOT NULL AND title <> '' AND (parent_id = -1 OR _id = 1) ORDER BY parent_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipbookmarksViewAscomTorbelixAndroidRepoMainModelsBookmarkModel(
      @NonNull final LongSparseArray<ArrayList<BookmarkModel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipbookmarksViewAscomTorbelixAndroidRepoMainModelsBookmarkModel(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `cr_time`,`_id`,`parent_id`,`is_folder`,`url`,`title`,`favicon_id`,`folder_name`,`favicon` FROM `bookmarks_view` WHERE `parent_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCreationTime = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfParentId = 2;
      final int _cursorIndexOfIsFolder = 3;
      final int _cursorIndexOfUrl = 4;
      final int _cursorIndexOfTitle = 5;
      final int _cursorIndexOfFaviconId = 6;
      final int _cursorIndexOfFolderName = 7;
      final int _cursorIndexOfFavicon = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<BookmarkModel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final BookmarkModel _item_1;
          final Date _tmpCreationTime;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpParentId;
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
          final boolean _tmpIsFolder;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFolder);
          _tmpIsFolder = _tmp_1 != 0;
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
          final String _tmpFolderName;
          if (_cursor.isNull(_cursorIndexOfFolderName)) {
            _tmpFolderName = null;
          } else {
            _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
          }
          final String _tmpFavicon;
          if (_cursor.isNull(_cursorIndexOfFavicon)) {
            _tmpFavicon = null;
          } else {
            _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
          }
          _item_1 = new BookmarkModel(_tmpId,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpFolderName,_tmpFavicon,_tmpCreationTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
