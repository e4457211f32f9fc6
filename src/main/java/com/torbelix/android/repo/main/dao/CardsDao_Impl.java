/*
 * Stores and reads speed-dial entries and dynamic cards in a Room database, implementing the
 * abstract operations of CardsDao. Writes go through insert and update adapters and shared
 * statements built once in the constructor. Each write runs in its own transaction that commits
 * only when the statement finishes without throwing. Reads query the speeddial_view view or the
 * dynamiccards table and map each cursor row into a SpeedDial (with an optional Bookmark) or a
 * DynamicCard. The load methods return LiveData that reruns its query whenever the invalidation
 * tracker reports a change to the observed table or view, while the get and count methods query
 * once on the calling thread; dates pass through DateConverter in both directions.
 */
package com.torbelix.android.repo.main.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.entities.DynamicCardEntity;
import com.torbelix.android.repo.main.entities.SpeedDialEntity;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.DynamicCard;
import com.torbelix.android.repo.main.models.SpeedDial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CardsDao_Impl extends CardsDao {
  // Database that every adapter and query here runs against; it also supplies the transactions and
  // the invalidation tracker behind the LiveData results.
  private final RoomDatabase __db;

  // Inserts one speed-dial row; on a key conflict the existing row is replaced rather than kept.
  private final EntityInsertionAdapter<SpeedDialEntity> __insertionAdapterOfSpeedDialEntity;

  // Inserts dynamic cards; a card that hits a conflict is skipped, so the row already stored stays
  // unchanged.
  private final EntityInsertionAdapter<DynamicCardEntity> __insertionAdapterOfDynamicCardEntity;

  // Rewrites every column of a speed-dial row, locating it by the entity's own id.
  private final EntityDeletionOrUpdateAdapter<SpeedDialEntity> __updateAdapterOfSpeedDialEntity;

  // One delete-by-id statement reused across calls; each acquire must be paired with a release so
  // the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInternal;

  // Reused statement that sets a card's active flag from a read flag; acquire and release must
  // pair as with the delete statement.
  private final SharedSQLiteStatement __preparedStmtOfSetReadInternal;

  // Builds all write adapters and shared statements up front against the given database, so every
  // write method depends on this constructor having run.
  public CardsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedDialEntity = new EntityInsertionAdapter<SpeedDialEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 is not written with a
        // literal 0 key, while any other id replaces the row that already has it.
        return "INSERT OR REPLACE INTO `speed_dial` (`_id`,`active`,`cr_time`,`bookmark_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedDialEntity value) {
        // Parameter positions follow the column list in createQuery: 1 id, 2 state, 3 creation
        // time, 4 bookmark id, 5 sort.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        // A creation time that converts to null is stored as SQL NULL, since bindLong takes only a
        // primitive long.
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getBookmarkId());
        stmt.bindLong(5, value.getSort());
      }
    };
    this.__insertionAdapterOfDynamicCardEntity = new EntityInsertionAdapter<DynamicCardEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a card that conflicts with a stored row keeps the stored values, so inserting
        // the same card list again leaves the earlier rows as they were.
        return "INSERT OR IGNORE INTO `dynamiccards` (`_id`,`active`,`cr_time`,`priority`,`title`,`content`,`action`,`url`,`ic_small`,`ic_large`,`header_img`,`header_fx`,`header_fy`,`main_bg`,`action_bg`,`title_fg`,`content_fg`,`action_fg`,`close_fg`,`gradient_bg`,`delay`,`expires_at`,`updated_at`,`notification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicCardEntity value) {
        // The 24 bindings must stay in the same order as the 24 columns in createQuery; a shift
        // here would store values in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getPriorityPeriod());
        // Each nullable text field binds NULL when absent, because bindString rejects a null
        // value.
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAction());
        }
        if (value.getActionUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActionUrl());
        }
        if (value.getIconUrlSmall() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconUrlSmall());
        }
        if (value.getIconUrlLarge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrlLarge());
        }
        if (value.getHeaderImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHeaderImageUrl());
        }
        // Focus coordinates are nullable boxed numbers bound as doubles; the read path turns them
        // back into Float with getFloat.
        if (value.getHeaderFocusX() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getHeaderFocusX());
        }
        if (value.getHeaderFocusY() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getHeaderFocusY());
        }
        // These six int fields are widened to long for binding and read back with getInt, so
        // values keep their int range.
        stmt.bindLong(14, value.getMainBg());
        stmt.bindLong(15, value.getActionBg());
        stmt.bindLong(16, value.getTitleFg());
        stmt.bindLong(17, value.getContentFg());
        stmt.bindLong(18, value.getActionFg());
        stmt.bindLong(19, value.getCloseFg());
        if (value.getBackgroundGradientSource() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBackgroundGradientSource());
        }
        stmt.bindLong(21, value.getDelay());
        stmt.bindLong(22, value.getExpiresAt());
        stmt.bindLong(23, value.getUpdatedAt());
        final int _tmp_1;
        // The flag is stored as 1 or 0; the read path treats any nonzero value as true.
        _tmp_1 = value.isNotification() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
      }
    };
    this.__updateAdapterOfSpeedDialEntity = new EntityDeletionOrUpdateAdapter<SpeedDialEntity>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET and the WHERE clause, so the row keeps its key; OR REPLACE
        // makes a conflict with another row delete that row instead of failing the update.
        return "UPDATE OR REPLACE `speed_dial` SET `_id` = ?,`active` = ?,`cr_time` = ?,`bookmark_id` = ?,`sort` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedDialEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getState());
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getBookmarkId());
        stmt.bindLong(5, value.getSort());
        // Position 6 feeds the WHERE clause; an id with no matching row updates nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteInternal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from speed_dial WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetReadInternal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NOT inverts the bound flag: read = true binds 1 and stores active = 0, which drops the
        // card from loadUnreadDynamicCards (active = 1); read = false stores active = 1.
        final String _query = "UPDATE dynamiccards SET active = NOT ? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  protected long insertInternal(SpeedDialEntity card) {
    // Room rejects this blocking call when made inside a suspending transaction, before any
    // database work starts.
    __db.assertNotSuspendingTransaction();
    // The insert commits only once setTransactionSuccessful is reached; if insertAndReturnId
    // throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // Returns the row id of the row written, which for an entity with id 0 is the key the table
      // assigned to it.
      long _result = __insertionAdapterOfSpeedDialEntity.insertAndReturnId(card);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Stores a batch of dynamic cards in one transaction.
  @Override
  protected void insertInternal(List<DynamicCardEntity> cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All cards go in one transaction, so an exception part way leaves none of this batch
      // stored; ignored conflicts do not count as failures.
      __insertionAdapterOfDynamicCardEntity.insert(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given speed dial by its id inside a single transaction.
  @Override
  protected void updateInternal(List<SpeedDialEntity> cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity; the count of changed rows it returns is
      // not used here.
      __updateAdapterOfSpeedDialEntity.handleMultiple(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the speed-dial row with the given id.
  @Override
  protected void deleteInternal(long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released in finally
    // after endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInternal.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that has no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInternal.release(_stmt);
    }
  }

  // Marks one dynamic card read or unread by flipping its active column through the NOT in the
  // shared statement.
  @Override
  protected void setReadInternal(long id, boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadInternal.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean becomes 1 or 0 so that NOT in the SQL can invert it.
    _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetReadInternal.release(_stmt);
    }
  }

  // Counts speed-dial rows by distinct id with a one-shot query.
  @Override
  protected int count() {
    // DISTINCT counts each id once; an empty table makes COUNT return 0.
    final String _sql = "SELECT COUNT(DISTINCT _id) FROM speed_dial";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields one row, so the 0 fallback only covers a cursor that
      // has no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, because this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SpeedDial> loadSpeedDial(long dialId) {
    // Columns prefixed b_ hold the bookmark part of the row; _id and sort belong to the speed dial
    // itself.
    final String _sql = "SELECT `b__id`, `b_category_id`, `b_url`, `b_title`, `b_favicon_id`, `b_category_name`, `b_favicon`, `_id`, `sort` FROM speeddial_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dialId);
    // The LiveData reruns call() whenever the invalidation tracker reports a change to
    // speeddial_view; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"speeddial_view"}, false, new Callable<SpeedDial>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SpeedDial call() throws Exception {
        // Runs on each emission; the cursor is closed in finally but the statement is kept for
        // later reruns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a view lacking any of these columns throws
          // instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
          final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_name");
          final int _cursorIndexOfFaviconBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final SpeedDial _result;
          // No row for the id emits null rather than an empty SpeedDial.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final Bookmark _tmpBookmark;
            // A Bookmark is built unless all seven b_ columns are NULL; one non-null column among
            // them is enough to build it, with the other columns read as they are.
            if (!(_cursor.isNull(_cursorIndexOfId)
                            && _cursor.isNull(_cursorIndexOfCategoryId)
                            && _cursor.isNull(_cursorIndexOfUrl)
                            && _cursor.isNull(_cursorIndexOfTitle)
                            && _cursor.isNull(_cursorIndexOfFaviconId)
                            && _cursor.isNull(_cursorIndexOfCategoryName)
                            && _cursor.isNull(_cursorIndexOfFaviconBase64))) {
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
              final long _tmpCategoryId;
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final long _tmpFaviconId;
              _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
              final String _tmpCategoryName;
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              final String _tmpFaviconBase64;
              _tmpFaviconBase64 = _cursor.getString(_cursorIndexOfFaviconBase64);
              _tmpBookmark = new Bookmark(_tmpId_1,_tmpCategoryId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpCategoryName,_tmpFaviconBase64);
            }  else  {
              // A null bookmark marks a speed dial whose seven bookmark columns are all NULL.
              _tmpBookmark = null;
            }
            _result = new SpeedDial(_tmpId,_tmpSort,_tmpBookmark);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Same query and row mapping as loadSpeedDial, but run once on the calling thread; returns null
  // when no row has the id.
  @Override
  public SpeedDial getSpeedDial(long dialId) {
    final String _sql = "SELECT `b__id`, `b_category_id`, `b_url`, `b_title`, `b_favicon_id`, `b_category_name`, `b_favicon`, `_id`, `sort` FROM speeddial_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dialId);
    // Checked before querying, as in every blocking method here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_name");
      final int _cursorIndexOfFaviconBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final SpeedDial _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final Bookmark _tmpBookmark;
        if (!(_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfCategoryId)
                && _cursor.isNull(_cursorIndexOfUrl)
                && _cursor.isNull(_cursorIndexOfTitle)
                && _cursor.isNull(_cursorIndexOfFaviconId)
                && _cursor.isNull(_cursorIndexOfCategoryName)
                && _cursor.isNull(_cursorIndexOfFaviconBase64))) {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
          final long _tmpCategoryId;
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
          final String _tmpCategoryName;
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          final String _tmpFaviconBase64;
          _tmpFaviconBase64 = _cursor.getString(_cursorIndexOfFaviconBase64);
          _tmpBookmark = new Bookmark(_tmpId_1,_tmpCategoryId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpCategoryName,_tmpFaviconBase64);
        }  else  {
          _tmpBookmark = null;
        }
        _result = new SpeedDial(_tmpId,_tmpSort,_tmpBookmark);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, unlike the LiveData variants, since nothing reruns this query.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SpeedDial>> loadSpeedDials(int limit) {
    // Rows come in ascending sort order; SQLite treats a negative limit as no limit, and a limit
    // of 0 yields an empty list.
    final String _sql = "SELECT `b__id`, `b_category_id`, `b_url`, `b_title`, `b_favicon_id`, `b_category_name`, `b_favicon`, `_id`, `sort` FROM speeddial_view ORDER BY sort ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"speeddial_view"}, false, new Callable<List<SpeedDial>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SpeedDial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
          final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_name");
          final int _cursorIndexOfFaviconBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // The row count sizes the list up front; an empty result gives an empty list, never
          // null.
          final List<SpeedDial> _result = new ArrayList<SpeedDial>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpeedDial _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final Bookmark _tmpBookmark;
            if (!(_cursor.isNull(_cursorIndexOfId)
                            && _cursor.isNull(_cursorIndexOfCategoryId)
                            && _cursor.isNull(_cursorIndexOfUrl)
                            && _cursor.isNull(_cursorIndexOfTitle)
                            && _cursor.isNull(_cursorIndexOfFaviconId)
                            && _cursor.isNull(_cursorIndexOfCategoryName)
                            && _cursor.isNull(_cursorIndexOfFaviconBase64))) {
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
              final long _tmpCategoryId;
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final long _tmpFaviconId;
              _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
              final String _tmpCategoryName;
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              final String _tmpFaviconBase64;
              _tmpFaviconBase64 = _cursor.getString(_cursorIndexOfFaviconBase64);
              _tmpBookmark = new Bookmark(_tmpId_1,_tmpCategoryId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpCategoryName,_tmpFaviconBase64);
            }  else  {
              _tmpBookmark = null;
            }
            // Every row produces one SpeedDial, including rows whose bookmark is null.
            _item = new SpeedDial(_tmpId,_tmpSort,_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Unlimited, one-shot form of loadSpeedDials, returning all speed dials in ascending sort order.
  @Override
  protected List<SpeedDial> getSpeedDials() {
    final String _sql = "SELECT `b__id`, `b_category_id`, `b_url`, `b_title`, `b_favicon_id`, `b_category_name`, `b_favicon`, `_id`, `sort` FROM speeddial_view ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_category_name");
      final int _cursorIndexOfFaviconBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // An empty view gives an empty list here too.
      final List<SpeedDial> _result = new ArrayList<SpeedDial>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpeedDial _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final Bookmark _tmpBookmark;
        if (!(_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfCategoryId)
                && _cursor.isNull(_cursorIndexOfUrl)
                && _cursor.isNull(_cursorIndexOfTitle)
                && _cursor.isNull(_cursorIndexOfFaviconId)
                && _cursor.isNull(_cursorIndexOfCategoryName)
                && _cursor.isNull(_cursorIndexOfFaviconBase64))) {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
          final long _tmpCategoryId;
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
          final String _tmpCategoryName;
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          final String _tmpFaviconBase64;
          _tmpFaviconBase64 = _cursor.getString(_cursorIndexOfFaviconBase64);
          _tmpBookmark = new Bookmark(_tmpId_1,_tmpCategoryId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpCategoryName,_tmpFaviconBase64);
        }  else  {
          _tmpBookmark = null;
        }
        _item = new SpeedDial(_tmpId,_tmpSort,_tmpBookmark);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the dynamic cards whose active column is 1, re-querying as the table changes.
  @Override
  public LiveData<List<DynamicCard>> loadUnreadDynamicCards() {
    // setReadInternal with read = true sets active to 0 and so moves a card out of this result.
    final String _sql = "SELECT `_id`, `active`, `cr_time`, `priority`, `title`, `content`, `action`, `url`, `ic_small`, `ic_large`, `header_img`, `header_fx`, `header_fy`, `main_bg`, `action_bg`, `title_fg`, `content_fg`, `action_fg`, `close_fg`, `gradient_bg`, `delay`, `expires_at`, `updated_at`, `notification` FROM dynamiccards WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing dynamiccards makes inserts through insertInternal and flag changes through
    // setReadInternal emit a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dynamiccards"}, false, new Callable<List<DynamicCard>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DynamicCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
          final int _cursorIndexOfPriorityPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIconUrlSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "ic_small");
          final int _cursorIndexOfIconUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "ic_large");
          final int _cursorIndexOfHeaderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "header_img");
          final int _cursorIndexOfHeaderFocusX = CursorUtil.getColumnIndexOrThrow(_cursor, "header_fx");
          final int _cursorIndexOfHeaderFocusY = CursorUtil.getColumnIndexOrThrow(_cursor, "header_fy");
          final int _cursorIndexOfMainBg = CursorUtil.getColumnIndexOrThrow(_cursor, "main_bg");
          final int _cursorIndexOfActionBg = CursorUtil.getColumnIndexOrThrow(_cursor, "action_bg");
          final int _cursorIndexOfTitleFg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_fg");
          final int _cursorIndexOfContentFg = CursorUtil.getColumnIndexOrThrow(_cursor, "content_fg");
          final int _cursorIndexOfActionFg = CursorUtil.getColumnIndexOrThrow(_cursor, "action_fg");
          final int _cursorIndexOfCloseFg = CursorUtil.getColumnIndexOrThrow(_cursor, "close_fg");
          final int _cursorIndexOfBackgroundGradientSource = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_bg");
          final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final List<DynamicCard> _result = new ArrayList<DynamicCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DynamicCard _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte _tmpState;
            // State is read as a short and narrowed to byte, so only the low 8 bits survive: a
            // stored 300 becomes 44.
            _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
            final Long _tmp;
            // A NULL creation time is passed on as null to DateConverter.toDate.
            if (_cursor.isNull(_cursorIndexOfCreationTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
            }
            final Date _tmpCreationTime;
            _tmpCreationTime = DateConverter.toDate(_tmp);
            final int _tmpPriorityPeriod;
            _tmpPriorityPeriod = _cursor.getInt(_cursorIndexOfPriorityPeriod);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            final String _tmpActionUrl;
            _tmpActionUrl = _cursor.getString(_cursorIndexOfActionUrl);
            final String _tmpIconUrlSmall;
            _tmpIconUrlSmall = _cursor.getString(_cursorIndexOfIconUrlSmall);
            final String _tmpIconUrlLarge;
            _tmpIconUrlLarge = _cursor.getString(_cursorIndexOfIconUrlLarge);
            final String _tmpHeaderImageUrl;
            _tmpHeaderImageUrl = _cursor.getString(_cursorIndexOfHeaderImageUrl);
            final Float _tmpHeaderFocusX;
            // NULL focus values stay null rather than becoming 0.
            if (_cursor.isNull(_cursorIndexOfHeaderFocusX)) {
              _tmpHeaderFocusX = null;
            } else {
              _tmpHeaderFocusX = _cursor.getFloat(_cursorIndexOfHeaderFocusX);
            }
            final Float _tmpHeaderFocusY;
            if (_cursor.isNull(_cursorIndexOfHeaderFocusY)) {
              _tmpHeaderFocusY = null;
            } else {
              _tmpHeaderFocusY = _cursor.getFloat(_cursorIndexOfHeaderFocusY);
            }
            final int _tmpMainBg;
            _tmpMainBg = _cursor.getInt(_cursorIndexOfMainBg);
            final int _tmpActionBg;
            _tmpActionBg = _cursor.getInt(_cursorIndexOfActionBg);
            final int _tmpTitleFg;
            _tmpTitleFg = _cursor.getInt(_cursorIndexOfTitleFg);
            final int _tmpContentFg;
            _tmpContentFg = _cursor.getInt(_cursorIndexOfContentFg);
            final int _tmpActionFg;
            _tmpActionFg = _cursor.getInt(_cursorIndexOfActionFg);
            final int _tmpCloseFg;
            _tmpCloseFg = _cursor.getInt(_cursorIndexOfCloseFg);
            final String _tmpBackgroundGradientSource;
            _tmpBackgroundGradientSource = _cursor.getString(_cursorIndexOfBackgroundGradientSource);
            final long _tmpDelay;
            _tmpDelay = _cursor.getLong(_cursorIndexOfDelay);
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsNotification;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotification);
            // Any nonzero value, not only 1, reads as true.
            _tmpIsNotification = _tmp_1 != 0;
            // Arguments follow the DynamicCard constructor order, which matches the column order
            // of the query.
            _item = new DynamicCard(_tmpId,_tmpState,_tmpCreationTime,_tmpPriorityPeriod,_tmpTitle,_tmpContent,_tmpAction,_tmpActionUrl,_tmpIconUrlSmall,_tmpIconUrlLarge,_tmpHeaderImageUrl,_tmpHeaderFocusX,_tmpHeaderFocusY,_tmpMainBg,_tmpActionBg,_tmpTitleFg,_tmpContentFg,_tmpActionFg,_tmpCloseFg,_tmpBackgroundGradientSource,_tmpDelay,_tmpExpiresAt,_tmpUpdatedAt,_tmpIsNotification);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Returns the latest card creation time, converted through DateConverter.
  @Override
  public Date getLastCardTimestamp() {
    // COALESCE turns the NULL that MAX gives for an empty table into 0, so for an empty table
    // DateConverter receives 0 rather than null.
    final String _sql = "SELECT COALESCE(MAX(cr_time), 0) FROM dynamiccards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Date _result;
      // An aggregate without GROUP BY yields one row, so the null fallback only applies to a
      // cursor with no rows.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = DateConverter.toDate(_tmp);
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
