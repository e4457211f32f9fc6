/*
 * Reads and writes the sync tables of a RoomDatabase: reads turn cursor rows into sync entities
 * and models, and writes bind arguments into pooled statements or insert and update adapters. Each
 * write that uses a pooled statement follows the same order: check for a suspending transaction,
 * acquire, bind, begin, execute, mark successful, end, release. A failure therefore rolls the
 * change back and still returns the statement to its pool. Composite operations from the base
 * class are run through super inside one transaction. Profile loads read the sync_profile row
 * first, then fill six related lists keyed by the profile _id through the __fetch helpers, all in
 * one transaction.
 */
package com.torbelix.android.sync.repo;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.favicons.FaviconEntity;
import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.BookmarkEntity;
import com.torbelix.android.sync.entities.SyncEncryptedEntity;
import com.torbelix.android.sync.entities.SyncFlagEntity;
import com.torbelix.android.sync.entities.SyncMarkerEntity;
import com.torbelix.android.sync.entities.SyncNigoriEntity;
import com.torbelix.android.sync.entities.SyncProfileEntity;
import com.torbelix.android.sync.entities.ZoneHistoryEntity;
import com.torbelix.android.sync.models.IChanges;
import com.torbelix.android.sync.models.SyncProfile;
import com.torbelix.android.sync.models.SyncUpdateChangeSet;
import com.torbelix.android.sync.models.SyncingBookmark;
import com.torbelix.android.sync.models.SyncingBookmarkChange;
import com.torbelix.android.sync.models.SyncingHistoryChange;
import com.torbelix.android.sync.models.SyncingNigoriChange;
import com.torbelix.android.sync.models.ZoneHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each abstract query of SyncDao gets its SQL and argument binding here. Each composite base-class
 * operation is called through super, so that it runs inside a transaction that this class opens
 * and closes.
 */
public final class SyncDao_Impl extends SyncDao {
  /**
   * Single database handle shared by every query, adapter and pooled statement below. Transactions
   * opened through it nest: a method called inside another method's transaction joins the outer
   * one, and nothing commits until the outermost endTransaction.
   */
  public final RoomDatabase database;

  /**
   * Used only by insertSyncProfile, which returns this adapter's insertAndReturnId result
   * unchanged as the new row id.
   */
  public final SyncProfileInsertOrIgnoreAdapter syncProfileInserter;

  /**
   * Used only by insertOrReplaceSyncProfile, the second way to write a whole SyncProfileEntity.
   * Callers choose the write behaviour by choosing which of the two DAO methods to call.
   */
  public final SyncProfileInsertOrReplaceAdapter
      syncProfileUpserter;

  /**
   * Each insert adapter is paired with one or two insert methods below. Those methods return a
   * single row id, a list of ids in input order, or nothing at all.
   */
  public final SyncFlagInsertAdapter syncFlagInserter;

  public final SyncMarkerInsertAdapter syncMarkerInserter;

  /**
   * Shared by insertEncryptedEntity, which returns one id, and insertEncryptedEntities, which
   * returns an id list.
   */
  public final SyncEncryptedInsertAdapter encryptedEntityInserter;

  /**
   * Shared by insertNigori, which drops the row id, and insertNigoris, which returns the id list.
   */
  public final SyncNigoriInsertAdapter nigoriInserter;

  public final BookmarkInsertAdapter bookmarkInserter;

  /**
   * Used by insertFavicon. getFaviconIdForUrl can later find the stored row again through its
   * icon_url.
   */
  public final FaviconInsertAdapter faviconInserter;

  public final ZoneHistoryInsertAdapter zoneHistoryInserter;

  /**
   * Update adapters: handle applies one object and returns the number of rows changed, and
   * handleMultiple applies a list. Only updateSyncProfile and updateNigori pass that count back to
   * their callers.
   */
  public final SyncProfileUpdateAdapter syncProfileUpdater;

  public final SyncFlagUpdateAdapter syncFlagUpdater;

  public final SyncMarkerUpdateAdapter syncMarkerUpdater;

  public final SyncEncryptedUpdateAdapter encryptedEntityUpdater;

  /**
   * Shared by updateNigori, which returns a count, and updateNigoris, which returns nothing.
   */
  public final SyncNigoriUpdateAdapter nigoriUpdater;

  /**
   * Pooled single statements begin here. acquire hands out a compiled statement and release
   * returns it to the pool, so each method that acquires one calls release in its finally block.
   */
  public final SyncProfileDeleteByZoneStatement syncProfileTruncater;

  /**
   * Run with no bound arguments by resetBookmarkIdStrings.
   */
  public final BookmarkSyncedResetStatement bookmarkIdStringResetter;

  /**
   * Takes one nullable root id as its only argument.
   */
  public final BookmarkClientIdClearStatement bookmarkIdStringDetacher;

  /**
   * Takes one nullable bookmark id as its only argument.
   */
  public final BookmarkUnsyncByParentStatement bookmarkRootSyncedResetter;

  /**
   * Expects six arguments: zone id, email, store birthday, server chips, last update time and last
   * commit time. addSyncProfile binds them in exactly that order.
   */
  public final SyncProfileInsertStatement syncProfileAdder;

  /**
   * Takes a profile id, a datatype id and a 1 or 0 enabled flag, and is executed with
   * executeInsert.
   */
  public final SyncFlagsReplaceStatement syncEnabler;

  /**
   * Expects eight arguments. The client id string is bound twice, at positions 2 and 8.
   */
  public final BookmarkUpdateIdsStatement bookmarkUpdater;

  /**
   * Takes one bookmark row id.
   */
  public final BookmarkDeleteByIdStatement bookmarkDeleter;

  /**
   * Takes an id string, then a client id string.
   */
  public final BookmarkDeleteByIdOrClientIdStatement bookmarkByIdStringDeleter;

  /**
   * Takes one id string.
   */
  public final SyncEntityDeleteStatement encryptedEntityDeleter;

  /**
   * Run with no bound arguments.
   */
  public final BookmarksMarkAllSyncedStatement bookmarksSyncedSetter;

  /**
   * Takes one nullable id, bound from setBookmarkSynced.
   */
  public final BookmarkMarkSyncedStatement bookmarkSyncedSetter;

  /**
   * Expects the bookmark id first and the parent id second, the reverse of the parameter order of
   * updateBookmarkHierarchy.
   */
  public final BookmarkUpdateParentStatement bookmarkHierarchyUpdater;

  /**
   * Expects the bookmark id first and the favicon id second, the reverse of the parameter order of
   * updateBookmarkFavicon.
   */
  public final BookmarkUpdateFaviconStatement bookmarkFaviconUpdater;

  /**
   * Expects five arguments in this order: title, url, synced flag, row id, id string.
   */
  public final ZoneHistoryUpdateIdsStatement historyItemUpdater;

  /**
   * Takes one zone id.
   */
  public final ZoneHistoryMarkSyncedStatement historyItemsSyncedSetter;

  /**
   * Takes one zone id.
   */
  public final ZoneHistoryDeleteStatement syncedZoneHistoryDeleter;

  /**
   * Expects the same target zone id at both of its two argument positions.
   */
  public final BookmarkDeleteNotInZoneStatement syncedBookmarksDeleter;

  /**
   * Run with no arguments. removeHeadlessBookmarks returns its affected-row count.
   */
  public final BookmarkDeleteOrphanStatement headlessBookmarkRemover;

  /**
   * Builds every adapter and pooled statement once, against the given database. All of them share
   * its connection and transaction state, and none is created later on demand.
   */
  public SyncDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.syncProfileInserter = new SyncProfileInsertOrIgnoreAdapter(__db);
    this.syncProfileUpserter = new SyncProfileInsertOrReplaceAdapter(__db);
    this.syncFlagInserter = new SyncFlagInsertAdapter(__db);
    this.syncMarkerInserter = new SyncMarkerInsertAdapter(__db);
    this.encryptedEntityInserter = new SyncEncryptedInsertAdapter(__db);
    this.nigoriInserter = new SyncNigoriInsertAdapter(__db);
    this.bookmarkInserter = new BookmarkInsertAdapter(__db);
    this.faviconInserter = new FaviconInsertAdapter(__db);
    this.zoneHistoryInserter = new ZoneHistoryInsertAdapter(__db);
    this.syncProfileUpdater = new SyncProfileUpdateAdapter(__db);
    this.syncFlagUpdater = new SyncFlagUpdateAdapter(__db);
    this.syncMarkerUpdater = new SyncMarkerUpdateAdapter(__db);
    this.encryptedEntityUpdater = new SyncEncryptedUpdateAdapter(__db);
    this.nigoriUpdater = new SyncNigoriUpdateAdapter(__db);
    this.syncProfileTruncater = new SyncProfileDeleteByZoneStatement(__db);
    this.bookmarkIdStringResetter = new BookmarkSyncedResetStatement(__db);
    this.bookmarkIdStringDetacher = new BookmarkClientIdClearStatement(__db);
    this.bookmarkRootSyncedResetter = new BookmarkUnsyncByParentStatement(__db);
    this.syncProfileAdder = new SyncProfileInsertStatement(__db);
    this.syncEnabler = new SyncFlagsReplaceStatement(__db);
    this.bookmarkUpdater = new BookmarkUpdateIdsStatement(__db);
    this.bookmarkDeleter = new BookmarkDeleteByIdStatement(__db);
    this.bookmarkByIdStringDeleter = new BookmarkDeleteByIdOrClientIdStatement(__db);
    this.encryptedEntityDeleter = new SyncEntityDeleteStatement(__db);
    this.bookmarksSyncedSetter = new BookmarksMarkAllSyncedStatement(__db);
    this.bookmarkSyncedSetter = new BookmarkMarkSyncedStatement(__db);
    this.bookmarkHierarchyUpdater = new BookmarkUpdateParentStatement(__db);
    this.bookmarkFaviconUpdater = new BookmarkUpdateFaviconStatement(__db);
    this.historyItemUpdater = new ZoneHistoryUpdateIdsStatement(__db);
    this.historyItemsSyncedSetter = new ZoneHistoryMarkSyncedStatement(__db);
    this.syncedZoneHistoryDeleter = new ZoneHistoryDeleteStatement(__db);
    this.syncedBookmarksDeleter = new BookmarkDeleteNotInZoneStatement(__db);
    this.headlessBookmarkRemover = new BookmarkDeleteOrphanStatement(__db);
  }

  /**
   * No type converters are registered for this DAO. Date columns are converted by calling
   * DateConverter.INSTANCE directly while rows are read.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the zone-scoped profile statement with the target zone id as its only argument and
   * discards the affected-row count, so callers cannot tell whether any profile matched.
   */
  @Override
  public void truncateSyncProfile(final long targetZoneId) {
    // Throws if the calling thread is inside a suspending transaction started through Room's
    // coroutine support. Blocking calls like this one are refused on that path.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = syncProfileTruncater.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, targetZoneId);
    // Binding happens before the transaction opens, and only execution runs inside it. If execute
    // throws, setTransactionSuccessful is never reached and endTransaction rolls the change back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction comes before release, and both sit in finally. The statement therefore
      // returns to its pool even when execution throws.
      database.endTransaction();
      syncProfileTruncater.release(_stmt);
    }
  }

  /**
   * Executes a statement with no arguments in its own transaction. No count is returned, so
   * callers cannot tell how many rows changed.
   */
  @Override
  public void resetBookmarkIdStrings() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkIdStringResetter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkIdStringResetter.release(_stmt);
    }
  }

  /**
   * A null rootId is not rejected; it is bound as SQL NULL and the statement runs with that NULL
   * argument.
   */
  @Override
  public void detachBookmarkIdStrings(final Long rootId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkIdStringDetacher.acquire();
    int _argIndex = 1;
    // Nullable Long arguments need this branch because bindLong takes a primitive. Unboxing a null
    // would throw NullPointerException before the statement ran.
    if (rootId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, rootId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkIdStringDetacher.release(_stmt);
    }
  }

  /**
   * Same shape as detachBookmarkIdStrings: a null bookmarkId is bound as SQL NULL and the
   * statement still executes.
   */
  @Override
  public void resetBookmarkRootSynced(final Long bookmarkId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkRootSyncedResetter.acquire();
    int _argIndex = 1;
    if (bookmarkId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, bookmarkId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkRootSyncedResetter.release(_stmt);
    }
  }

  /**
   * Writes a new profile row from separate values instead of an entity. Arguments are bound in
   * signature order, positions 1 to 6, and the inserted row id is not returned.
   */
  @Override
  public final void addSyncProfile(final long targetZoneId, final String emailAddress,
      final String storeBirthday, final byte[] serverChips, final long lastUpdateTime,
      final long lastCommitTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = syncProfileAdder.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, targetZoneId);
    _argIndex = 2;
    // The email and store birthday strings may be null; each null is stored as SQL NULL rather
    // than as an empty string.
    if (emailAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailAddress);
    }
    _argIndex = 3;
    if (storeBirthday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storeBirthday);
    }
    _argIndex = 4;
    // The server chips byte array is stored as a BLOB, and a null array becomes SQL NULL.
    if (serverChips == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, serverChips);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, lastCommitTime);
    database.beginTransaction();
    try {
      // executeInsert returns the new row id, which this method drops. Use insertSyncProfile when
      // the caller needs the id.
      _stmt.executeInsert();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      syncProfileAdder.release(_stmt);
    }
  }

  /**
   * Removes zone history through the pooled statement, with the zone id as its only argument. The
   * deleted-row count is discarded.
   */
  @Override
  public final void deleteSyncedZoneHistory(final long zoneId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = syncedZoneHistoryDeleter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, zoneId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      syncedZoneHistoryDeleter.release(_stmt);
    }
  }

  /**
   * Binds in statement order, not signature order. Title, url, synced, id and idString take
   * positions 1 to 5, so id and idString go last although they come first in the signature.
   * Example: updateHistoryItemInternal(12, "s", "T", "u", true) binds "T", "u", 1, 12, "s".
   */
  @Override
  public final void updateHistoryItemInternal(final long id, final String idString, final String title,
      final String url, final boolean synced) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = historyItemUpdater.acquire();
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
    // Booleans are stored as integers, 1 for true and 0 for false. The readers below treat any
    // nonzero value as true.
    _stmt.bindLong(_argIndex, synced ? 1L : 0L);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 5;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      historyItemUpdater.release(_stmt);
    }
  }

  /**
   * Runs the zone-scoped synced statement in its own transaction. The number of history rows it
   * touched is not reported back.
   */
  @Override
  public void setHistoryItemsSynced(final long zoneId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = historyItemsSyncedSetter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, zoneId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      historyItemsSyncedSetter.release(_stmt);
    }
  }

  /**
   * Writes one flag row from a profile id, a datatype id and the enabled boolean, stored as 1 or
   * 0, in its own transaction.
   */
  @Override
  public void enableSyncFor(final long syncProfileId, final int dataTypeId, final boolean enabled) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = syncEnabler.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncProfileId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, dataTypeId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, enabled ? 1L : 0L);
    database.beginTransaction();
    try {
      // The insert's row id is discarded. Callers needing ids can use insertSyncFlags with
      // entities instead.
      _stmt.executeInsert();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      syncEnabler.release(_stmt);
    }
  }

  /**
   * Reads every sync_flags row for every profile. The columns are aliased in a fixed select list,
   * so positions 0, 1 and 2 are used directly without a name lookup.
   */
  @Override
  public List<SyncFlagEntity> getFlags() {
    final java.lang.String _sql = "SELECT `sync_flags`.`sp_id` AS `sp_id`, `sync_flags`.`datatype_id` AS `datatype_id`, `sync_flags`.`enabled` AS `enabled` FROM sync_flags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSpId = 0;
      final int _cursorIndexOfDataTypeId = 1;
      final int _cursorIndexOfIsEnabled = 2;
      // The list is presized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<SyncFlagEntity> _result = new ArrayList<SyncFlagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncFlagEntity _item;
        final long _tmpSpId;
        _tmpSpId = _cursor.getLong(_cursorIndexOfSpId);
        final int _tmpDataTypeId;
        _tmpDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
        final boolean _tmpIsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
        // Any nonzero stored value counts as enabled. Example: a stored 2 reads as true, just like
        // 1.
        _tmpIsEnabled = _tmp != 0;
        _item = new SyncFlagEntity(_tmpSpId,_tmpDataTypeId,_tmpIsEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts flag rows whose owning profile targets the zone. After the outer join, a flag with no
   * matching profile has a NULL target_zone_id and fails the WHERE test. Flags are counted whether
   * enabled is 1 or 0. Example: one profile for zone 7 with flags for datatypes 3 and 5 gives
   * countSyncOn(7) = 2.
   */
  @Override
  public final int countSyncOn(final long zoneId) {
    final java.lang.String _sql = "SELECT COUNT(datatype_id) FROM sync_flags F LEFT OUTER JOIN sync_profile SP ON (SP._id = F.sp_id) WHERE target_zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // An aggregate COUNT produces one row even when nothing matches, so the result is then 0.
      // The fallback covers a cursor that has no row at all.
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
   * Counts all sync_profile rows regardless of zone or the active column. An empty table yields 0.
   */
  @Override
  public final int countSyncProfiles() {
    final java.lang.String _sql = "SELECT COUNT(*) FROM sync_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Returns the _id of a profile targeting the zone, or null when there is none. LIMIT 1 keeps a
   * single row, and the read is wrapped in a transaction that commits only after the cursor has
   * been read.
   */
  @Override
  public Long getSyncProfileId(final long targetZoneId) {
    final java.lang.String _sql = "SELECT _id FROM sync_profile WHERE target_zone_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, targetZoneId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          // Checks for NULL before getLong, so a NULL _id in the returned row also maps to null
          // instead of a number.
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getLong(0);
          }
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * COALESCE takes the target zone of a sync_profile row. Only when that subquery yields NULL does
   * it fall back to the earliest-created active zone with preset_id 1. Example: no profiles, plus
   * active preset-1 zones 4 (cr_time 200) and 2 (cr_time 100), gives 2. With profiles and no ORDER
   * BY, which profile's zone is used is not fixed.
   */
  @Override
  public Long getDefaultSyncTargetZoneId() {
    final java.lang.String _sql = "SELECT COALESCE((SELECT target_zone_id FROM sync_profile LIMIT 1), (SELECT _id FROM zones WHERE active = 1 AND preset_id = 1 ORDER BY preset_id, cr_time ASC LIMIT 1))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // When both subqueries are empty, the query still returns one row whose value is NULL, and
        // that is mapped to null here.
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

  /**
   * The email is compared with LIKE, so in SQLite the match ignores ASCII letter case and treats
   * '%' or '_' in the argument as wildcards. getSyncProfileInternal with an email uses '='
   * instead. A null zone id or null email binds NULL, matches no row, and gives null.
   */
  @Override
  public final SyncProfileEntity getSyncProfileEntity(final Long targetZoneId,
      final String emailAddress) {
    final java.lang.String _sql = "SELECT * FROM sync_profile WHERE target_zone_id = ? AND email_address LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (targetZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, targetZoneId);
    }
    _argIndex = 2;
    if (emailAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailAddress);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name because the query selects '*'. A missing column throws
      // IllegalArgumentException instead of silently reading the wrong position.
      final int _cursorIndexOfTargetZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_zone_id");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
      final int _cursorIndexOfStoreBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "store_birthday");
      final int _cursorIndexOfServerChips = CursorUtil.getColumnIndexOrThrow(_cursor, "server_chips");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfLastCommitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_commit_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final SyncProfileEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTargetZoneId;
        _tmpTargetZoneId = _cursor.getLong(_cursorIndexOfTargetZoneId);
        final String _tmpEmailAddress;
        if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
          _tmpEmailAddress = null;
        } else {
          _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
        }
        final String _tmpStoreBirthday;
        if (_cursor.isNull(_cursorIndexOfStoreBirthday)) {
          _tmpStoreBirthday = null;
        } else {
          _tmpStoreBirthday = _cursor.getString(_cursorIndexOfStoreBirthday);
        }
        final byte[] _tmpServerChips;
        if (_cursor.isNull(_cursorIndexOfServerChips)) {
          _tmpServerChips = null;
        } else {
          _tmpServerChips = _cursor.getBlob(_cursorIndexOfServerChips);
        }
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final long _tmpLastCommitTime;
        _tmpLastCommitTime = _cursor.getLong(_cursorIndexOfLastCommitTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpActive;
        // The active column is read as a short and narrowed to a byte, so values outside -128..127
        // wrap. Example: a stored 300 becomes 44.
        _tmpActive = (byte) _cursor.getShort(_cursorIndexOfActive);
        final Date _tmpCreationTime;
        final Long _tmp;
        // The time is read with getLong, which yields a primitive, so the converter never receives
        // null from this path.
        _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
        // The constructor's order differs from the column order. Id, active and creation time come
        // first, then zone id, email, birthday, chips and the two sync times.
        _result = new SyncProfileEntity(_tmpId,_tmpActive,_tmpCreationTime,_tmpTargetZoneId,_tmpEmailAddress,_tmpStoreBirthday,_tmpServerChips,_tmpLastUpdateTime,_tmpLastCommitTime);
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
   * Writes the whole entity through the upsert adapter inside one transaction and returns the
   * adapter's row id. Inside an outer transaction it joins that transaction instead of committing
   * by itself.
   */
  @Override
  public long insertOrReplaceSyncProfile(final SyncProfileEntity profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = syncProfileUpserter.insertAndReturnId(profile);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the entity through the plain insert adapter in its own transaction. The adapter's row
   * id is the return value, so callers learn the id the profile was stored under.
   */
  @Override
  public long insertSyncProfile(final SyncProfileEntity profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = syncProfileInserter.insertAndReturnId(profile);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows the update adapter changed, 0 when nothing matched. The sum starts
   * at 0 and adds a single handle result.
   */
  @Override
  public final int updateSyncProfile(final SyncProfileEntity profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      _total += syncProfileUpdater.handle(profile);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts all flags in one transaction and returns their row ids in input order. If any insert
   * throws, none of the flags is kept. An empty list commits nothing and returns an empty list.
   */
  @Override
  public final List<Long> insertSyncFlags(final List<SyncFlagEntity> flags) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = syncFlagInserter.insertAndReturnIdsList(flags);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Applies each flag through the update adapter in one transaction. Counts are not returned, so a
   * flag that matched no stored row produces no error.
   */
  @Override
  public final void updateSyncFlags(final List<SyncFlagEntity> flags) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      syncFlagUpdater.handleMultiple(flags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the progress markers in one transaction and returns their row ids in input order. A
   * failure on any marker rolls back all of them.
   */
  @Override
  public final List<Long> insertProgressMarkers(final List<SyncMarkerEntity> markers) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = syncMarkerInserter.insertAndReturnIdsList(markers);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates the given markers in one transaction. A marker with no stored counterpart changes
   * nothing and raises no error.
   */
  @Override
  public final void updateProgressMarkers(final List<SyncMarkerEntity> markers) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      syncMarkerUpdater.handleMultiple(markers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts one encrypted entity in its own transaction and returns the adapter's row id for it.
   */
  @Override
  public final long insertEncryptedEntity(final SyncEncryptedEntity encrypted) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = encryptedEntityInserter.insertAndReturnId(encrypted);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Batch form of insertEncryptedEntity: one transaction for the whole list, ids returned in input
   * order, and all rows rolled back if one fails.
   */
  @Override
  public final List<Long> insertEncryptedEntities(final List<SyncEncryptedEntity> encrypted) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = encryptedEntityInserter.insertAndReturnIdsList(encrypted);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates the listed encrypted entities together. The whole batch commits or none of it does,
   * and per-row counts are not reported.
   */
  @Override
  public final void updateEncryptedEntities(final List<SyncEncryptedEntity> encrypted) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      encryptedEntityUpdater.handleMultiple(encrypted);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes through the id-string statement with one argument. A null idString binds NULL rather
   * than being rejected.
   */
  @Override
  public final void deleteEncrypted(final String idString) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = encryptedEntityDeleter.acquire();
    int _argIndex = 1;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      encryptedEntityDeleter.release(_stmt);
    }
  }

  /**
   * The statement refers to the target zone twice, so the same id is bound at positions 1 and 2. A
   * null id binds NULL at both. Example: deleteSyncedBookmarks(5L) binds 5 and 5.
   */
  @Override
  public final void deleteSyncedBookmarks(final Long targetZoneId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = syncedBookmarksDeleter.acquire();
    int _argIndex = 1;
    if (targetZoneId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, targetZoneId);
    }
    _argIndex = 2;
    if (targetZoneId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, targetZoneId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      syncedBookmarksDeleter.release(_stmt);
    }
  }

  /**
   * Unlike insertNigoris, this single insert uses insert rather than insertAndReturnId, so the new
   * row id is not available to callers.
   */
  @Override
  public final void insertNigori(final SyncNigoriEntity nigori) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      nigoriInserter.insert(nigori);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts a list of nigori rows in one transaction and returns their ids in input order.
   */
  @Override
  public final List<Long> insertNigoris(final List<SyncNigoriEntity> nigoris) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = nigoriInserter.insertAndReturnIdsList(nigoris);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the adapter's changed-row count for the one nigori, 0 when no stored row matched.
   */
  @Override
  public final int updateNigori(final SyncNigoriEntity nigori) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      _total += nigoriUpdater.handle(nigori);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * List form of updateNigori. It runs in one transaction and returns no count.
   */
  @Override
  public final void updateNigoris(final List<SyncNigoriEntity> nigori) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      nigoriUpdater.handleMultiple(nigori);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts a favicon row in its own transaction and returns the new row id. updateBookmarkFavicon
   * can then link that id to a bookmark.
   */
  @Override
  public final long insertFavicon(final FaviconEntity favicon) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = faviconInserter.insertAndReturnId(favicon);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * No LIMIT or ORDER BY is used. If several favicons share an icon_url, the id of the row the
   * cursor returns first is used. No match, or a null url, gives null.
   */
  @Override
  public final Long getFaviconIdForUrl(final String url) {
    final java.lang.String _sql = "SELECT _id FROM favicons WHERE icon_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Inserts one bookmark in its own transaction and returns its row id.
   */
  @Override
  public final long insertBookmark(final BookmarkEntity bookmark) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = bookmarkInserter.insertAndReturnId(bookmark);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes by numeric row id in its own transaction. Deleting an id that does not exist is not an
   * error, and no count comes back.
   */
  @Override
  public final void deleteBookmark(final long bookmarkId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkDeleter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookmarkId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkDeleter.release(_stmt);
    }
  }

  /**
   * Deletes by id string and client id string together. Each null argument is bound as SQL NULL,
   * and the statement still runs.
   */
  @Override
  public final void deleteBookmark(final String idString, final String clientIdString) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkByIdStringDeleter.acquire();
    int _argIndex = 1;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (clientIdString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientIdString);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkByIdStringDeleter.release(_stmt);
    }
  }

  /**
   * Binds idString last. ParentIdString, clientIdString, parentId, imageUrl, imageFileName and the
   * synced flag take positions 1 to 6, then idString takes 7 and clientIdString is bound again at
   * 8. The return value is the number of rows changed, so 0 means no bookmark matched.
   */
  @Override
  public final int updateBookmark(final String idString, final String parentIdString,
      final String clientIdString, final long parentId, final String imageUrl,
      final String imageFileName, final boolean synced) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkUpdater.acquire();
    int _argIndex = 1;
    if (parentIdString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentIdString);
    }
    _argIndex = 2;
    if (clientIdString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientIdString);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, parentId);
    _argIndex = 4;
    if (imageUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUrl);
    }
    _argIndex = 5;
    if (imageFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageFileName);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, synced ? 1L : 0L);
    _argIndex = 7;
    if (idString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idString);
    }
    _argIndex = 8;
    if (clientIdString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientIdString);
    }
    database.beginTransaction();
    try {
      // The affected-row count is captured before the transaction is marked successful, so a
      // caller sees the count of the committed change.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      bookmarkUpdater.release(_stmt);
    }
  }

  /**
   * Binds the argument named entitySpId as the statement's only value. A null binds NULL.
   */
  @Override
  public void setBookmarkSynced(final Long entitySpId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkSyncedSetter.acquire();
    int _argIndex = 1;
    if (entitySpId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, entitySpId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkSyncedSetter.release(_stmt);
    }
  }

  /**
   * The signature takes (parentId, bookmarkId), but the statement expects the bookmark id first.
   * Example: updateBookmarkHierarchy(3L, 40L) binds 40 at position 1 and 3 at position 2.
   * Reordering these binds would swap the two ids in the database.
   */
  @Override
  public final void updateBookmarkHierarchy(final Long parentId, final Long bookmarkId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkHierarchyUpdater.acquire();
    int _argIndex = 1;
    if (bookmarkId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, bookmarkId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, parentId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkHierarchyUpdater.release(_stmt);
    }
  }

  /**
   * Runs a statement with no arguments in its own transaction. It takes no profile or zone, so its
   * scope is fixed by the statement alone.
   */
  @Override
  public final void setBookmarksSynced() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarksSyncedSetter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarksSyncedSetter.release(_stmt);
    }
  }

  /**
   * Returns how many rows the removal statement deleted or changed. A result of 0 means nothing
   * matched.
   */
  @Override
  public final int removeHeadlessBookmarks() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = headlessBookmarkRemover.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      headlessBookmarkRemover.release(_stmt);
    }
  }

  /**
   * Stores the given history entities in one transaction and returns their new row ids in input
   * order. If one insert fails, the whole batch rolls back.
   */
  @Override
  public final List<Long> insertHistoryItems(final List<ZoneHistoryEntity> rawServerItems) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = zoneHistoryInserter.insertAndReturnIdsList(rawServerItems);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every zone_history row for the zone, synced or not, in whatever order SQLite yields
   * them. An unknown zone gives an empty list.
   */
  @Override
  public final List<ZoneHistoryEntity> getHistoryItems(final long zoneId) {
    final java.lang.String _sql = "SELECT * FROM zone_history WHERE zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final List<ZoneHistoryEntity> _result = new ArrayList<ZoneHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZoneHistoryEntity _item;
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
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
        final Date _tmpLastAccessed;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastAccessTime);
        _tmpLastAccessed = DateConverter.INSTANCE.toDate(_tmp);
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
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
        final Date _tmpCreationTime;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_2);
        // ZoneHistoryEntity takes id, active and creation time first, then zone id, url, title,
        // favicon id, last access, the two id strings and the synced flag.
        _item = new ZoneHistoryEntity(_tmpId,_tmpIsActive,_tmpCreationTime,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpLastAccessed,_tmpIdString,_tmpClientIdString,_tmpIsSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the base-class upsert inside one transaction, so all of its writes commit together or
   * roll back together. Unlike the single-statement methods, this wrapper does not first check for
   * a suspending transaction.
   */
  @Override
  public final void upsertHistoryItems(final SyncProfile sp,
      final Map<String, ? extends IChanges<ZoneHistoryEntity>> changes) {
    database.beginTransaction();
    try {
      super.upsertHistoryItems(sp, changes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The same idString is bound twice so that it can match either id_string or client_id_string. If
   * both columns match different rows, the first row the cursor returns wins, and no match gives
   * null.
   */
  @Override
  public final Long getEncryptedEntityId(final String idString) {
    final java.lang.String _sql = "SELECT _id FROM sync_entities WHERE id_string = ? OR client_id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Uses the same two-column match as getEncryptedEntityId, but returns the full row. null means
   * no match.
   */
  @Override
  public final SyncEncryptedEntity getEncryptedEntity(final String idString) {
    final java.lang.String _sql = "SELECT * FROM sync_entities WHERE id_string = ? OR client_id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSecuredId = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_id");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfDataTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // The update_time column fills the entity's last constructor argument, held here in a
      // variable named for a creation time.
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final SyncEncryptedEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSyncProfileId;
        // The profile id comes from sp_id, read through an index variable named differently from
        // the column.
        _tmpSyncProfileId = _cursor.getLong(_cursorIndexOfSecuredId);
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
        final int _tmpSyncDataTypeId;
        _tmpSyncDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final Date _tmpCreationTime;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new SyncEncryptedEntity(_tmpId,_tmpSyncProfileId,_tmpIdString,_tmpClientIdString,_tmpSyncDataTypeId,_tmpData,_tmpIsDeleted,_tmpVersion,_tmpCreationTime);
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
   * Finds a bookmark's row id by server id string only. A null idString binds NULL, matches
   * nothing, and returns null.
   */
  @Override
  public final Long getBookmarkIdForIdString(final String idString) {
    final java.lang.String _sql = "SELECT _id FROM bookmarks WHERE id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Matches on id string, or on a non-null client id string. A null clientIdString binds NULL and
   * can only match through the id-string test. If different rows match each test, the first row
   * the cursor returns is used.
   */
  @Override
  public final Long getBookmarkIdForIdString(final String idString, final String clientIdString) {
    final java.lang.String _sql = "SELECT _id FROM bookmarks WHERE id_string = ? OR (client_id_string IS NOT NULL AND client_id_string = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (clientIdString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientIdString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Requires both the entity id and the key name to match. A null keyName binds NULL, matches no
   * row, and gives null.
   */
  @Override
  public final SyncNigoriEntity getNigori(final long entityId, final String keyName) {
    final java.lang.String _sql = "SELECT * FROM sync_nigori WHERE entity_id = ? AND key_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    _argIndex = 2;
    if (keyName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyName);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
      final int _cursorIndexOfPassphraseType = CursorUtil.getColumnIndexOrThrow(_cursor, "passphrase_type");
      final int _cursorIndexOfPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "passphrase");
      final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfMigrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "migration_time");
      final SyncNigoriEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final int _tmpPassphraseType;
        _tmpPassphraseType = _cursor.getInt(_cursorIndexOfPassphraseType);
        final byte[] _tmpHashedPassphrase;
        if (_cursor.isNull(_cursorIndexOfPassphrase)) {
          _tmpHashedPassphrase = null;
        } else {
          _tmpHashedPassphrase = _cursor.getBlob(_cursorIndexOfPassphrase);
        }
        final byte[] _tmpSalt;
        if (_cursor.isNull(_cursorIndexOfSalt)) {
          _tmpSalt = null;
        } else {
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
        }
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        final Date _tmpMigrationTime;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMigrationTime);
        _tmpMigrationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new SyncNigoriEntity(_tmpEntityId,_tmpKeyName,_tmpPassphraseType,_tmpHashedPassphrase,_tmpSalt,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpMigrationTime);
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
   * Runs the base-class marker upsert in one transaction, so a mid-way failure undoes every marker
   * already written in the call.
   */
  @Override
  public final void upsertProgressMarkers(final List<SyncMarkerEntity> markers) {
    database.beginTransaction();
    try {
      super.upsertProgressMarkers(markers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Transaction wrapper around the base-class flag upsert. It commits only if super returns
   * normally.
   */
  @Override
  public final void upsertSyncFlags(final List<SyncFlagEntity> flags) {
    database.beginTransaction();
    try {
      super.upsertSyncFlags(flags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Transaction wrapper around the base-class nigori upsert. An exception from super rolls back
   * all its writes.
   */
  @Override
  public final void upsertNigoris(final List<SyncNigoriEntity> nigoris) {
    database.beginTransaction();
    try {
      super.upsertNigoris(nigoris);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Looks up one row of sync_bookmarks_view by id string. The SQL is the same as the
   * single-argument getBookmarkForIdString, so both behave alike for the same argument. No match
   * gives null.
   */
  @Override
  public final SyncingBookmark getSyncBookmarkEntity(final String id) {
    final java.lang.String _sql = "SELECT * FROM sync_bookmarks_view WHERE id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A view selected with '*' has its column positions found by name. The values are then
      // passed to SyncingBookmark, whose constructor takes parent id and folder flag before url
      // and title.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfParentIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id_string");
      final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
      final int _cursorIndexOfFaviconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_filename");
      final SyncingBookmark _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
        final Date _tmpCreation;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreation);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_1 != 0;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpIsSynced = _tmp_2 != 0;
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
        final String _tmpParentIdString;
        if (_cursor.isNull(_cursorIndexOfParentIdString)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(_cursorIndexOfParentIdString);
        }
        final String _tmpFaviconUrl;
        if (_cursor.isNull(_cursorIndexOfFaviconUrl)) {
          _tmpFaviconUrl = null;
        } else {
          _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
        }
        final String _tmpFaviconFilename;
        if (_cursor.isNull(_cursorIndexOfFaviconFilename)) {
          _tmpFaviconFilename = null;
        } else {
          _tmpFaviconFilename = _cursor.getString(_cursorIndexOfFaviconFilename);
        }
        // Both favicon columns are placed after the synced flag in the constructor, and the parent
        // id string comes last.
        _result = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpFaviconUrl,_tmpFaviconFilename,_tmpParentIdString);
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
   * Single-argument lookup in sync_bookmarks_view that matches only id_string. The two-argument
   * overload also falls back to the client id string.
   */
  @Override
  public final SyncingBookmark getBookmarkForIdString(final String idString) {
    final java.lang.String _sql = "SELECT * FROM sync_bookmarks_view WHERE id_string = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfParentIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id_string");
      final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
      final int _cursorIndexOfFaviconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_filename");
      final SyncingBookmark _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
        final Date _tmpCreation;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreation);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_1 != 0;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpIsSynced = _tmp_2 != 0;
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
        final String _tmpParentIdString;
        if (_cursor.isNull(_cursorIndexOfParentIdString)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(_cursorIndexOfParentIdString);
        }
        final String _tmpFaviconUrl;
        if (_cursor.isNull(_cursorIndexOfFaviconUrl)) {
          _tmpFaviconUrl = null;
        } else {
          _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
        }
        final String _tmpFaviconFilename;
        if (_cursor.isNull(_cursorIndexOfFaviconFilename)) {
          _tmpFaviconFilename = null;
        } else {
          _tmpFaviconFilename = _cursor.getString(_cursorIndexOfFaviconFilename);
        }
        _result = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpFaviconUrl,_tmpFaviconFilename,_tmpParentIdString);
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
   * Finds a view row by server id string, or by a non-null client id string. This lets a bookmark
   * be found before and after the server assigns it an id string.
   */
  @Override
  public final SyncingBookmark getBookmarkForIdString(final String idString,
      final String clientIdString) {
    final java.lang.String _sql = "SELECT * FROM sync_bookmarks_view WHERE id_string = ? OR (client_id_string IS NOT NULL AND client_id_string = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idString);
    }
    _argIndex = 2;
    if (clientIdString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientIdString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "id_string");
      final int _cursorIndexOfClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id_string");
      final int _cursorIndexOfParentIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id_string");
      final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
      final int _cursorIndexOfFaviconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_filename");
      final SyncingBookmark _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
        final Date _tmpCreation;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreation);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_1 != 0;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpIsSynced = _tmp_2 != 0;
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
        final String _tmpParentIdString;
        if (_cursor.isNull(_cursorIndexOfParentIdString)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(_cursorIndexOfParentIdString);
        }
        final String _tmpFaviconUrl;
        if (_cursor.isNull(_cursorIndexOfFaviconUrl)) {
          _tmpFaviconUrl = null;
        } else {
          _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
        }
        final String _tmpFaviconFilename;
        if (_cursor.isNull(_cursorIndexOfFaviconFilename)) {
          _tmpFaviconFilename = null;
        } else {
          _tmpFaviconFilename = _cursor.getString(_cursorIndexOfFaviconFilename);
        }
        _result = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpFaviconUrl,_tmpFaviconFilename,_tmpParentIdString);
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
   * Returns the pending change for one bookmark id string that belongs to the profile or to no
   * profile (se_sp_id NULL). Rows whose parent id string is 'BOOKMARKS_ROOT' are excluded. The
   * parent must be synced or unknown, and the row must show a change: nonzero state, b_synced 0,
   * or a deleted server entity. Example: state 0, b_synced 1, se_deleted 0 is filtered out.
   */
  @Override
  public final SyncingBookmarkChange getChangedBookmark(final long syncProfileId,
      final String bookmarkIdString) {
    final java.lang.String _sql = "SELECT * FROM sync_bookmark_changemap WHERE (se_sp_id IS NULL OR se_sp_id = ?) AND b_id_string = ? AND ((b_parent_id_string IS NULL AND b_id_string IS NULL) OR b_parent_id_string <> 'BOOKMARKS_ROOT') AND (parent_synced IS NULL OR parent_synced = 1) AND (state <> 0 OR b_synced = 0 OR se_deleted)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncProfileId);
    _argIndex = 2;
    if (bookmarkIdString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookmarkIdString);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfParentSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_synced");
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
      final int _cursorIndexOfBIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "b_active");
      final int _cursorIndexOfBCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "b_cr_time");
      final int _cursorIndexOfBIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "b_is_folder");
      final int _cursorIndexOfBUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
      final int _cursorIndexOfBTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
      final int _cursorIndexOfBFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
      final int _cursorIndexOfBIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id_string");
      final int _cursorIndexOfBImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_url");
      final int _cursorIndexOfBImageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_filename");
      final int _cursorIndexOfBParentIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_parent_id_string");
      final int _cursorIndexOfBParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_parent_id");
      final int _cursorIndexOfBClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_client_id_string");
      final int _cursorIndexOfBIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "b_synced");
      final int _cursorIndexOfSeId = CursorUtil.getColumnIndexOrThrow(_cursor, "se__id");
      final int _cursorIndexOfSeSyncProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "se_sp_id");
      final int _cursorIndexOfSeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "se_id_string");
      final int _cursorIndexOfSeClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "se_client_id_string");
      final int _cursorIndexOfSeDataTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "se_datatype_id");
      final int _cursorIndexOfSeData = CursorUtil.getColumnIndexOrThrow(_cursor, "se_data");
      final int _cursorIndexOfSeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "se_deleted");
      final int _cursorIndexOfSeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "se_version");
      final int _cursorIndexOfSeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "se_update_time");
      final SyncingBookmarkChange _result;
      if (_cursor.moveToFirst()) {
        final byte _tmpState;
        // The state is narrowed from a short to a byte, like the active columns elsewhere.
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final boolean _tmpParentSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentSynced);
        _tmpParentSynced = _tmp != 0;
        final SyncingBookmark _tmpBookmark;
        // A bookmark is built only when at least one b_ column is non-null. A row whose bookmark
        // side of the join is entirely NULL yields a change with a null bookmark.
        if (_cursor.isNull(_cursorIndexOfBId) && _cursor.isNull(_cursorIndexOfBIsActive) && _cursor.isNull(_cursorIndexOfBCreation) && _cursor.isNull(_cursorIndexOfBIsFolder) && _cursor.isNull(_cursorIndexOfBUrl) && _cursor.isNull(_cursorIndexOfBTitle) && _cursor.isNull(_cursorIndexOfBFaviconId) && _cursor.isNull(_cursorIndexOfBIdString) && _cursor.isNull(_cursorIndexOfBImageUrl) && _cursor.isNull(_cursorIndexOfBImageFileName) && _cursor.isNull(_cursorIndexOfBParentIdString) && _cursor.isNull(_cursorIndexOfBParentId) && _cursor.isNull(_cursorIndexOfBClientIdString) && _cursor.isNull(_cursorIndexOfBIsSynced)) {
          _tmpBookmark = null;
        } else {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfBId);
          final byte _tmpIsActive;
          _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfBIsActive);
          final Date _tmpCreation;
          final Long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfBCreation);
          _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_1);
          final boolean _tmpIsFolder;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfBIsFolder);
          _tmpIsFolder = _tmp_2 != 0;
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfBUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfBUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfBTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfBTitle);
          }
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfBFaviconId);
          final String _tmpIdString;
          if (_cursor.isNull(_cursorIndexOfBIdString)) {
            _tmpIdString = null;
          } else {
            _tmpIdString = _cursor.getString(_cursorIndexOfBIdString);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfBImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfBImageUrl);
          }
          final String _tmpImageFileName;
          if (_cursor.isNull(_cursorIndexOfBImageFileName)) {
            _tmpImageFileName = null;
          } else {
            _tmpImageFileName = _cursor.getString(_cursorIndexOfBImageFileName);
          }
          final String _tmpParentIdString;
          if (_cursor.isNull(_cursorIndexOfBParentIdString)) {
            _tmpParentIdString = null;
          } else {
            _tmpParentIdString = _cursor.getString(_cursorIndexOfBParentIdString);
          }
          final long _tmpParentId;
          _tmpParentId = _cursor.getLong(_cursorIndexOfBParentId);
          final String _tmpClientIdString;
          if (_cursor.isNull(_cursorIndexOfBClientIdString)) {
            _tmpClientIdString = null;
          } else {
            _tmpClientIdString = _cursor.getString(_cursorIndexOfBClientIdString);
          }
          final boolean _tmpIsSynced;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBIsSynced);
          _tmpIsSynced = _tmp_3 != 0;
          _tmpBookmark = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
        }
        final SyncEncryptedEntity _tmpEncrypted;
        // Likewise, the encrypted entity is null only when every se_ column is NULL, which is how
        // a row without a server-side entity is represented.
        if (_cursor.isNull(_cursorIndexOfSeId) && _cursor.isNull(_cursorIndexOfSeSyncProfileId) && _cursor.isNull(_cursorIndexOfSeIdString) && _cursor.isNull(_cursorIndexOfSeClientIdString) && _cursor.isNull(_cursorIndexOfSeDataTypeId) && _cursor.isNull(_cursorIndexOfSeData) && _cursor.isNull(_cursorIndexOfSeDeleted) && _cursor.isNull(_cursorIndexOfSeVersion) && _cursor.isNull(_cursorIndexOfSeUpdateTime)) {
          _tmpEncrypted = null;
        } else {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfSeId);
          final long _tmpSyncProfileId;
          _tmpSyncProfileId = _cursor.getLong(_cursorIndexOfSeSyncProfileId);
          final String _tmpIdString_1;
          if (_cursor.isNull(_cursorIndexOfSeIdString)) {
            _tmpIdString_1 = null;
          } else {
            _tmpIdString_1 = _cursor.getString(_cursorIndexOfSeIdString);
          }
          final String _tmpClientIdString_1;
          if (_cursor.isNull(_cursorIndexOfSeClientIdString)) {
            _tmpClientIdString_1 = null;
          } else {
            _tmpClientIdString_1 = _cursor.getString(_cursorIndexOfSeClientIdString);
          }
          final int _tmpSyncDataTypeId;
          _tmpSyncDataTypeId = _cursor.getInt(_cursorIndexOfSeDataTypeId);
          final byte[] _tmpDataData;
          if (_cursor.isNull(_cursorIndexOfSeData)) {
            _tmpDataData = null;
          } else {
            _tmpDataData = _cursor.getBlob(_cursorIndexOfSeData);
          }
          final boolean _tmpIsDeleted;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfSeDeleted);
          _tmpIsDeleted = _tmp_4 != 0;
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfSeVersion);
          final Date _tmpCreationTime;
          final Long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfSeUpdateTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_5);
          _tmpEncrypted = new SyncEncryptedEntity(_tmpId_1,_tmpSyncProfileId,_tmpIdString_1,_tmpClientIdString_1,_tmpSyncDataTypeId,_tmpDataData,_tmpIsDeleted,_tmpVersion,_tmpCreationTime);
        }
        // The constructor takes the encrypted side first, then the bookmark, the parent-synced
        // flag and the state. Either side may be null, as decided above.
        _result = new SyncingBookmarkChange(_tmpEncrypted,_tmpBookmark,_tmpParentSynced,_tmpState);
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
   * Applies the same filters as getChangedBookmark without the id-string match, so it returns
   * every pending change the profile can see. Without an id-string argument, rows whose bookmark
   * and parent id strings are both NULL can pass the root filter here.
   */
  @Override
  public final List<SyncingBookmarkChange> getChangedBookmarks(final long syncProfileId) {
    final java.lang.String _sql = "SELECT * FROM sync_bookmark_changemap WHERE (se_sp_id IS NULL OR se_sp_id = ?) AND ((b_parent_id_string IS NULL AND b_id_string IS NULL) OR b_parent_id_string <> 'BOOKMARKS_ROOT') AND (parent_synced IS NULL OR parent_synced = 1) AND (state <> 0 OR b_synced = 0 OR se_deleted)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncProfileId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfParentSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_synced");
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b__id");
      final int _cursorIndexOfBIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "b_active");
      final int _cursorIndexOfBCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "b_cr_time");
      final int _cursorIndexOfBIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "b_is_folder");
      final int _cursorIndexOfBUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_url");
      final int _cursorIndexOfBTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "b_title");
      final int _cursorIndexOfBFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_id");
      final int _cursorIndexOfBIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id_string");
      final int _cursorIndexOfBImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_url");
      final int _cursorIndexOfBImageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "b_favicon_filename");
      final int _cursorIndexOfBParentIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_parent_id_string");
      final int _cursorIndexOfBParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_parent_id");
      final int _cursorIndexOfBClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "b_client_id_string");
      final int _cursorIndexOfBIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "b_synced");
      final int _cursorIndexOfSeId = CursorUtil.getColumnIndexOrThrow(_cursor, "se__id");
      final int _cursorIndexOfSeSyncProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "se_sp_id");
      final int _cursorIndexOfSeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "se_id_string");
      final int _cursorIndexOfSeClientIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "se_client_id_string");
      final int _cursorIndexOfSeDataTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "se_datatype_id");
      final int _cursorIndexOfSeData = CursorUtil.getColumnIndexOrThrow(_cursor, "se_data");
      final int _cursorIndexOfSeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "se_deleted");
      final int _cursorIndexOfSeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "se_version");
      final int _cursorIndexOfSeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "se_update_time");
      // One SyncingBookmarkChange is produced per qualifying row, and no changes gives an empty
      // list. Each row is mapped the same way as the single-row lookup above.
      final List<SyncingBookmarkChange> _result = new ArrayList<SyncingBookmarkChange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncingBookmarkChange _item;
        final byte _tmpState;
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final boolean _tmpParentSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentSynced);
        _tmpParentSynced = _tmp != 0;
        final SyncingBookmark _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBId) && _cursor.isNull(_cursorIndexOfBIsActive) && _cursor.isNull(_cursorIndexOfBCreation) && _cursor.isNull(_cursorIndexOfBIsFolder) && _cursor.isNull(_cursorIndexOfBUrl) && _cursor.isNull(_cursorIndexOfBTitle) && _cursor.isNull(_cursorIndexOfBFaviconId) && _cursor.isNull(_cursorIndexOfBIdString) && _cursor.isNull(_cursorIndexOfBImageUrl) && _cursor.isNull(_cursorIndexOfBImageFileName) && _cursor.isNull(_cursorIndexOfBParentIdString) && _cursor.isNull(_cursorIndexOfBParentId) && _cursor.isNull(_cursorIndexOfBClientIdString) && _cursor.isNull(_cursorIndexOfBIsSynced)) {
          _tmpBookmark = null;
        } else {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfBId);
          final byte _tmpIsActive;
          _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfBIsActive);
          final Date _tmpCreation;
          final Long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfBCreation);
          _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_1);
          final boolean _tmpIsFolder;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfBIsFolder);
          _tmpIsFolder = _tmp_2 != 0;
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfBUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfBUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfBTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfBTitle);
          }
          final long _tmpFaviconId;
          _tmpFaviconId = _cursor.getLong(_cursorIndexOfBFaviconId);
          final String _tmpIdString;
          if (_cursor.isNull(_cursorIndexOfBIdString)) {
            _tmpIdString = null;
          } else {
            _tmpIdString = _cursor.getString(_cursorIndexOfBIdString);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfBImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfBImageUrl);
          }
          final String _tmpImageFileName;
          if (_cursor.isNull(_cursorIndexOfBImageFileName)) {
            _tmpImageFileName = null;
          } else {
            _tmpImageFileName = _cursor.getString(_cursorIndexOfBImageFileName);
          }
          final String _tmpParentIdString;
          if (_cursor.isNull(_cursorIndexOfBParentIdString)) {
            _tmpParentIdString = null;
          } else {
            _tmpParentIdString = _cursor.getString(_cursorIndexOfBParentIdString);
          }
          final long _tmpParentId;
          _tmpParentId = _cursor.getLong(_cursorIndexOfBParentId);
          final String _tmpClientIdString;
          if (_cursor.isNull(_cursorIndexOfBClientIdString)) {
            _tmpClientIdString = null;
          } else {
            _tmpClientIdString = _cursor.getString(_cursorIndexOfBClientIdString);
          }
          final boolean _tmpIsSynced;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBIsSynced);
          _tmpIsSynced = _tmp_3 != 0;
          _tmpBookmark = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
        }
        final SyncEncryptedEntity _tmpEncrypted;
        if (_cursor.isNull(_cursorIndexOfSeId) && _cursor.isNull(_cursorIndexOfSeSyncProfileId) && _cursor.isNull(_cursorIndexOfSeIdString) && _cursor.isNull(_cursorIndexOfSeClientIdString) && _cursor.isNull(_cursorIndexOfSeDataTypeId) && _cursor.isNull(_cursorIndexOfSeData) && _cursor.isNull(_cursorIndexOfSeDeleted) && _cursor.isNull(_cursorIndexOfSeVersion) && _cursor.isNull(_cursorIndexOfSeUpdateTime)) {
          _tmpEncrypted = null;
        } else {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfSeId);
          final long _tmpSyncProfileId;
          _tmpSyncProfileId = _cursor.getLong(_cursorIndexOfSeSyncProfileId);
          final String _tmpIdString_1;
          if (_cursor.isNull(_cursorIndexOfSeIdString)) {
            _tmpIdString_1 = null;
          } else {
            _tmpIdString_1 = _cursor.getString(_cursorIndexOfSeIdString);
          }
          final String _tmpClientIdString_1;
          if (_cursor.isNull(_cursorIndexOfSeClientIdString)) {
            _tmpClientIdString_1 = null;
          } else {
            _tmpClientIdString_1 = _cursor.getString(_cursorIndexOfSeClientIdString);
          }
          final int _tmpSyncDataTypeId;
          _tmpSyncDataTypeId = _cursor.getInt(_cursorIndexOfSeDataTypeId);
          final byte[] _tmpDataData;
          if (_cursor.isNull(_cursorIndexOfSeData)) {
            _tmpDataData = null;
          } else {
            _tmpDataData = _cursor.getBlob(_cursorIndexOfSeData);
          }
          final boolean _tmpIsDeleted;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfSeDeleted);
          _tmpIsDeleted = _tmp_4 != 0;
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfSeVersion);
          final Date _tmpCreationTime;
          final Long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfSeUpdateTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_5);
          _tmpEncrypted = new SyncEncryptedEntity(_tmpId_1,_tmpSyncProfileId,_tmpIdString_1,_tmpClientIdString_1,_tmpSyncDataTypeId,_tmpDataData,_tmpIsDeleted,_tmpVersion,_tmpCreationTime);
        }
        _item = new SyncingBookmarkChange(_tmpEncrypted,_tmpBookmark,_tmpParentSynced,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the whole view with folders first (is_folder DESC), then by parent_id ascending.
   * Example: folder under parent 2, folder under 1, item under 1 come out as folder 1, folder 2,
   * item 1.
   */
  @Override
  public List<SyncingBookmark> getBookmarks() {
    final java.lang.String _sql = "SELECT `favicon_url`, `favicon_filename`, `parent_id_string`, `parent_id`, `is_folder`, `url`, `title`, `favicon_id`, `id_string`, `client_id_string`, `synced`, `_id`, `active`, `cr_time` FROM sync_bookmarks_view ORDER BY is_folder DESC, parent_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Positions 0 to 13 follow the explicit column list in the query. Changing that list means
      // renumbering every index below.
      final List<SyncingBookmark> _result = new ArrayList<SyncingBookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncingBookmark _item;
        final String _tmpImageUrl;
        if (_cursor.isNull(0)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(0);
        }
        final String _tmpImageFileName;
        if (_cursor.isNull(1)) {
          _tmpImageFileName = null;
        } else {
          _tmpImageFileName = _cursor.getString(1);
        }
        final String _tmpParentIdString;
        if (_cursor.isNull(2)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(2);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(3);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpIsFolder = _tmp != 0;
        final String _tmpUrl;
        if (_cursor.isNull(5)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(5);
        }
        final String _tmpTitle;
        if (_cursor.isNull(6)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(6);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(7);
        final String _tmpIdString;
        if (_cursor.isNull(8)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(8);
        }
        final String _tmpClientIdString;
        if (_cursor.isNull(9)) {
          _tmpClientIdString = null;
        } else {
          _tmpClientIdString = _cursor.getString(9);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(10);
        _tmpIsSynced = _tmp_1 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(11);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(12);
        final Date _tmpCreation;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(13);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_2);
        _item = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the view row whose _id is 1 and returns null if there is none.
   */
  @Override
  public SyncingBookmark getLocalRoot() {
    final java.lang.String _sql = "SELECT `favicon_url`, `favicon_filename`, `parent_id_string`, `parent_id`, `is_folder`, `url`, `title`, `favicon_id`, `id_string`, `client_id_string`, `synced`, `_id`, `active`, `cr_time` FROM sync_bookmarks_view WHERE _id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final SyncingBookmark _result;
      if (_cursor.moveToFirst()) {
        final String _tmpImageUrl;
        if (_cursor.isNull(0)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(0);
        }
        final String _tmpImageFileName;
        if (_cursor.isNull(1)) {
          _tmpImageFileName = null;
        } else {
          _tmpImageFileName = _cursor.getString(1);
        }
        final String _tmpParentIdString;
        if (_cursor.isNull(2)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(2);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(3);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpIsFolder = _tmp != 0;
        final String _tmpUrl;
        if (_cursor.isNull(5)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(5);
        }
        final String _tmpTitle;
        if (_cursor.isNull(6)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(6);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(7);
        final String _tmpIdString;
        if (_cursor.isNull(8)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(8);
        }
        final String _tmpClientIdString;
        if (_cursor.isNull(9)) {
          _tmpClientIdString = null;
        } else {
          _tmpClientIdString = _cursor.getString(9);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(10);
        _tmpIsSynced = _tmp_1 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(11);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(12);
        final Date _tmpCreation;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(13);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_2);
        _result = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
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
   * Same mapping as getBookmarks, restricted to view rows with synced = 0, in no set order.
   */
  @Override
  public List<SyncingBookmark> getBookmarksWithLocalChange() {
    final java.lang.String _sql = "SELECT `favicon_url`, `favicon_filename`, `parent_id_string`, `parent_id`, `is_folder`, `url`, `title`, `favicon_id`, `id_string`, `client_id_string`, `synced`, `_id`, `active`, `cr_time` FROM sync_bookmarks_view WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SyncingBookmark> _result = new ArrayList<SyncingBookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncingBookmark _item;
        final String _tmpImageUrl;
        if (_cursor.isNull(0)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(0);
        }
        final String _tmpImageFileName;
        if (_cursor.isNull(1)) {
          _tmpImageFileName = null;
        } else {
          _tmpImageFileName = _cursor.getString(1);
        }
        final String _tmpParentIdString;
        if (_cursor.isNull(2)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(2);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(3);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpIsFolder = _tmp != 0;
        final String _tmpUrl;
        if (_cursor.isNull(5)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(5);
        }
        final String _tmpTitle;
        if (_cursor.isNull(6)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(6);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(7);
        final String _tmpIdString;
        if (_cursor.isNull(8)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(8);
        }
        final String _tmpClientIdString;
        if (_cursor.isNull(9)) {
          _tmpClientIdString = null;
        } else {
          _tmpClientIdString = _cursor.getString(9);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(10);
        _tmpIsSynced = _tmp_1 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(11);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(12);
        final Date _tmpCreation;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(13);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_2);
        _item = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getBookmarks, restricted to view rows with synced = 1.
   */
  @Override
  public List<SyncingBookmark> getBookmarksWithRemoteChange() {
    final java.lang.String _sql = "SELECT `favicon_url`, `favicon_filename`, `parent_id_string`, `parent_id`, `is_folder`, `url`, `title`, `favicon_id`, `id_string`, `client_id_string`, `synced`, `_id`, `active`, `cr_time` FROM sync_bookmarks_view WHERE synced = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SyncingBookmark> _result = new ArrayList<SyncingBookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncingBookmark _item;
        final String _tmpImageUrl;
        if (_cursor.isNull(0)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(0);
        }
        final String _tmpImageFileName;
        if (_cursor.isNull(1)) {
          _tmpImageFileName = null;
        } else {
          _tmpImageFileName = _cursor.getString(1);
        }
        final String _tmpParentIdString;
        if (_cursor.isNull(2)) {
          _tmpParentIdString = null;
        } else {
          _tmpParentIdString = _cursor.getString(2);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(3);
        final boolean _tmpIsFolder;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpIsFolder = _tmp != 0;
        final String _tmpUrl;
        if (_cursor.isNull(5)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(5);
        }
        final String _tmpTitle;
        if (_cursor.isNull(6)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(6);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(7);
        final String _tmpIdString;
        if (_cursor.isNull(8)) {
          _tmpIdString = null;
        } else {
          _tmpIdString = _cursor.getString(8);
        }
        final String _tmpClientIdString;
        if (_cursor.isNull(9)) {
          _tmpClientIdString = null;
        } else {
          _tmpClientIdString = _cursor.getString(9);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(10);
        _tmpIsSynced = _tmp_1 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(11);
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(12);
        final Date _tmpCreation;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(13);
        _tmpCreation = DateConverter.INSTANCE.toDate(_tmp_2);
        _item = new SyncingBookmark(_tmpId,_tmpIsActive,_tmpCreation,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the base-class bookmark upsert inside one transaction, so its writes are kept all
   * together or discarded all together.
   */
  @Override
  public final void upsertBookmarks(final SyncProfile sp,
      final Map<String, ? extends IChanges<SyncingBookmark>> changes) {
    database.beginTransaction();
    try {
      super.upsertBookmarks(sp, changes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Parameters arrive as (faviconId, bookmarkId) but are bound bookmark first. Example:
   * updateBookmarkFavicon(9, 42) binds 42 at position 1 and 9 at position 2. Swapping these binds
   * would link the wrong rows.
   */
  @Override
  public final void updateBookmarkFavicon(final long faviconId, final long bookmarkId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = bookmarkFaviconUpdater.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookmarkId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, faviconId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      bookmarkFaviconUpdater.release(_stmt);
    }
  }

  /**
   * Returns unsynced nigori rows whose joined entity belongs to the profile. Filtering on SE.sp_id
   * drops nigori rows with no entity, because SE.sp_id is NULL for them. Each change carries its
   * entity and the nigori looked up by entity _id, all read in one transaction.
   */
  @Override
  public final List<SyncingNigoriChange> getChangedNigoris(final long syncProfileId) {
    final java.lang.String _sql = "SELECT SN.id_string, SN.client_id_string, _id, sp_id, SE.id_string, SE.client_id_string, datatype_id, data, deleted, version, update_time FROM sync_nigori SN LEFT OUTER JOIN sync_entities SE ON (SE._id = SN.entity_id) WHERE SE.sp_id = ? AND SN.synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncProfileId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        // Positions are fixed by the select list. Positions 4 and 5 are not read, so the entity
        // built below takes its id strings from positions 0 and 1, the nigori row's SN columns.
        final int _cursorIndexOfIdString = 0;
        final int _cursorIndexOfClientIdString = 1;
        final int _cursorIndexOfId = 2;
        final int _cursorIndexOfSecuredId = 3;
        final int _cursorIndexOfDataTypeId = 6;
        final int _cursorIndexOfData = 7;
        final int _cursorIndexOfIsDeleted = 8;
        final int _cursorIndexOfVersion = 9;
        final int _cursorIndexOfCreationTime = 10;
        // First pass: each non-null entity id becomes a key with a null value. The fetch helper
        // then replaces each value with the matching nigori row.
        final LongSparseArray<SyncNigoriEntity> _collectionNigori = new LongSparseArray<SyncNigoriEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionNigori.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so that the second loop sees every row again.
        _cursor.moveToPosition(-1);
        __fetchNigoriByEntityId(_collectionNigori);
        final List<SyncingNigoriChange> _result = new ArrayList<SyncingNigoriChange>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SyncingNigoriChange _item;
          final SyncEncryptedEntity _tmpEntity;
          // The entity is null only when all nine mapped positions are NULL. Otherwise every field
          // is read, with NULL strings and blobs kept as null.
          if (_cursor.isNull(_cursorIndexOfIdString) && _cursor.isNull(_cursorIndexOfClientIdString) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSecuredId) && _cursor.isNull(_cursorIndexOfDataTypeId) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfCreationTime)) {
            _tmpEntity = null;
          } else {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSyncProfileId;
            _tmpSyncProfileId = _cursor.getLong(_cursorIndexOfSecuredId);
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
            final int _tmpSyncDataTypeId;
            _tmpSyncDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
            final byte[] _tmpDataData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpDataData = null;
            } else {
              _tmpDataData = _cursor.getBlob(_cursorIndexOfData);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final Date _tmpCreationTime;
            final Long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
            _tmpEntity = new SyncEncryptedEntity(_tmpId,_tmpSyncProfileId,_tmpIdString,_tmpClientIdString,_tmpSyncDataTypeId,_tmpDataData,_tmpIsDeleted,_tmpVersion,_tmpCreationTime);
          }
          final SyncNigoriEntity _tmpNigori;
          final long _tmpKey_1;
          // Looks up the nigori for this row's entity id. It stays null when no sync_nigori row
          // had that entity_id, or when the id itself is NULL.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpNigori = _collectionNigori.get(_tmpKey_1);
          } else {
            _tmpNigori = null;
          }
          _item = new SyncingNigoriChange(_tmpNigori);
          _item.setEntity(_tmpEntity);
          _result.add(_item);
        }
        // The transaction commits only after both passes and the nigori fetch have finished, so
        // all of them read the same database state.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns unsynced history rows of the zone that the profile targets. Filtering on SP._id keeps
   * only history rows with a matching profile. The entity is built from positions 0 to 10, and
   * each row becomes one SyncingHistoryChange.
   */
  @Override
  public final List<SyncingHistoryChange> getChangedHistoryItems(final long syncProfileId) {
    final java.lang.String _sql = "SELECT zone_id, url, title, favicon_id, last_access_time, id_string, client_id_string, synced, ZH._id, ZH.active, ZH.cr_time, SP._id, SP.active, SP.cr_time FROM zone_history ZH LEFT OUTER JOIN sync_profile SP ON (ZH.zone_id = SP.target_zone_id) WHERE SP._id = ? AND ZH.synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncProfileId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfZoneId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfFaviconId = 3;
      final int _cursorIndexOfLastAccessTime = 4;
      final int _cursorIndexOfIdString = 5;
      final int _cursorIndexOfClientIdString = 6;
      final int _cursorIndexOfIsSynced = 7;
      final int _cursorIndexOfId = 8;
      final int _cursorIndexOfIsActive = 9;
      final int _cursorIndexOfCreationTime = 10;
      final List<SyncingHistoryChange> _result = new ArrayList<SyncingHistoryChange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncingHistoryChange _item;
        final ZoneHistoryEntity _tmpEntity;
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
        final Date _tmpLastAccessed;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastAccessTime);
        _tmpLastAccessed = DateConverter.INSTANCE.toDate(_tmp);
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
        final byte _tmpIsActive;
        _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
        final Date _tmpCreationTime;
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_2);
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
        _tmpEntity = new ZoneHistoryEntity(_tmpId,_tmpIsActive,_tmpCreationTime,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpLastAccessed,_tmpIdString,_tmpClientIdString,_tmpIsSynced);
        _item = new SyncingHistoryChange(_tmpEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams history entries of the zone whose id_string is set and client_id_string is NULL,
   * newest access first. The single argument is compared with zone_id. The title falls back to the
   * url when NULL, and favicon is the joined file name or null when there is no favicon row.
   */
  @Override
  public Flow<List<ZoneHistory>> loadSyncedHistory(final Long activeSyncProfileId) {
    final java.lang.String _sql = "SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, H.last_access_time, F.file_name as favicon FROM zone_history H LEFT OUTER JOIN favicons F ON (H.favicon_id = F._id) WHERE zone_id = ? AND id_string IS NOT NULL AND client_id_string IS NULL ORDER BY H.last_access_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeSyncProfileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, activeSyncProfileId);
    }
    // The Flow reruns the callable whenever zone_history or favicons change, and emits a new list
    // each time. false means the read runs without an explicit transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"zone_history",
        "favicons"}, new Callable<List<ZoneHistory>>() {
      @Override
      public final List<ZoneHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfZoneId = 1;
          final int _cursorIndexOfUrl = 2;
          final int _cursorIndexOfTitle = 3;
          final int _cursorIndexOfLastAccessTime = 4;
          final int _cursorIndexOfFavicon = 5;
          final List<ZoneHistory> _result = new ArrayList<ZoneHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ZoneHistory _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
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
            final Date _tmpLastAccessed;
            final Long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfLastAccessTime);
            _tmpLastAccessed = DateConverter.INSTANCE.toDate(_tmp);
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            _item = new ZoneHistory(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpLastAccessed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused for every emission, so it is released only when the callable
      // object is finalized, not after each query.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the profile whose target_zone_id equals the argument, with all six related lists
   * attached. It emits null when no such profile exists.
   */
  @Override
  public Flow<SyncProfile> loadSyncProfile(final Long activeSyncProfileId) {
    final java.lang.String _sql = "SELECT * FROM sync_profile WHERE target_zone_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeSyncProfileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, activeSyncProfileId);
    }
    // Any change to the listed tables, including the bookmark view's name, triggers a fresh load.
    // true runs each load inside a transaction, so the profile row and its relations come from one
    // consistent state.
    return CoroutinesRoom.createFlow(database, true, new String[]{"sync_flags",
        "sync_markers","sync_entities","sync_nigori","sync_bookmarks_view","zone_history","sync_profile"},
        new Callable<SyncProfile>() {
      @Override
      public final SyncProfile call() throws Exception {
        // Each run of the callable opens its own transaction. It commits only after the profile
        // and all relations are built.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfTargetZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_zone_id");
            final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
            final int _cursorIndexOfStoreBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "store_birthday");
            final int _cursorIndexOfServerChips = CursorUtil.getColumnIndexOrThrow(_cursor, "server_chips");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfLastCommitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_commit_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
            final LongSparseArray<ArrayList<SyncFlagEntity>> _collectionFlags = new LongSparseArray<ArrayList<SyncFlagEntity>>();
            final LongSparseArray<ArrayList<SyncMarkerEntity>> _collectionMarkers = new LongSparseArray<ArrayList<SyncMarkerEntity>>();
            final LongSparseArray<ArrayList<SyncEncryptedEntity>> _collectionEncrypted = new LongSparseArray<ArrayList<SyncEncryptedEntity>>();
            final LongSparseArray<ArrayList<SyncNigoriEntity>> _collectionNigoris = new LongSparseArray<ArrayList<SyncNigoriEntity>>();
            final LongSparseArray<ArrayList<SyncingBookmark>> _collectionBookmarks = new LongSparseArray<ArrayList<SyncingBookmark>>();
            final LongSparseArray<ArrayList<ZoneHistoryEntity>> _collectionZoneHistory = new LongSparseArray<ArrayList<ZoneHistoryEntity>>();
            // First pass: for the profile id on each row, an empty list is registered in all six
            // maps. The fetch helpers then fill those same list objects in place.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SyncFlagEntity> _tmpFlagsCollection = _collectionFlags.get(_tmpKey);
              if (_tmpFlagsCollection == null) {
                _tmpFlagsCollection = new ArrayList<SyncFlagEntity>();
                _collectionFlags.put(_tmpKey, _tmpFlagsCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SyncMarkerEntity> _tmpMarkersCollection = _collectionMarkers.get(_tmpKey_1);
              if (_tmpMarkersCollection == null) {
                _tmpMarkersCollection = new ArrayList<SyncMarkerEntity>();
                _collectionMarkers.put(_tmpKey_1, _tmpMarkersCollection);
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection = _collectionEncrypted.get(_tmpKey_2);
              if (_tmpEncryptedCollection == null) {
                _tmpEncryptedCollection = new ArrayList<SyncEncryptedEntity>();
                _collectionEncrypted.put(_tmpKey_2, _tmpEncryptedCollection);
              }
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SyncNigoriEntity> _tmpNigorisCollection = _collectionNigoris.get(_tmpKey_3);
              if (_tmpNigorisCollection == null) {
                _tmpNigorisCollection = new ArrayList<SyncNigoriEntity>();
                _collectionNigoris.put(_tmpKey_3, _tmpNigorisCollection);
              }
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SyncingBookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_4);
              if (_tmpBookmarksCollection == null) {
                _tmpBookmarksCollection = new ArrayList<SyncingBookmark>();
                _collectionBookmarks.put(_tmpKey_4, _tmpBookmarksCollection);
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection = _collectionZoneHistory.get(_tmpKey_5);
              if (_tmpZoneHistoryCollection == null) {
                _tmpZoneHistoryCollection = new ArrayList<ZoneHistoryEntity>();
                _collectionZoneHistory.put(_tmpKey_5, _tmpZoneHistoryCollection);
              }
            }
            // Rewinds before reading the profile. All six relation fetches must run before the
            // lists are attached, or the profile would carry empty lists.
            _cursor.moveToPosition(-1);
            __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(_collectionFlags);
            __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(_collectionMarkers);
            __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(_collectionEncrypted);
            __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(_collectionNigoris);
            __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(_collectionBookmarks);
            __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(_collectionZoneHistory);
            final SyncProfile _result;
            // Only the first row is mapped, since the query has LIMIT 1. No row produces null.
            if (_cursor.moveToFirst()) {
              final SyncProfileEntity _tmpMostRecent;
              final long _tmpTargetZoneId;
              _tmpTargetZoneId = _cursor.getLong(_cursorIndexOfTargetZoneId);
              final String _tmpEmailAddress;
              if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                _tmpEmailAddress = null;
              } else {
                _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
              }
              final String _tmpStoreBirthday;
              if (_cursor.isNull(_cursorIndexOfStoreBirthday)) {
                _tmpStoreBirthday = null;
              } else {
                _tmpStoreBirthday = _cursor.getString(_cursorIndexOfStoreBirthday);
              }
              final byte[] _tmpServerChips;
              if (_cursor.isNull(_cursorIndexOfServerChips)) {
                _tmpServerChips = null;
              } else {
                _tmpServerChips = _cursor.getBlob(_cursorIndexOfServerChips);
              }
              final long _tmpLastUpdateTime;
              _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
              final long _tmpLastCommitTime;
              _tmpLastCommitTime = _cursor.getLong(_cursorIndexOfLastCommitTime);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final byte _tmpIsActive;
              _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
              final Date _tmpCreationTime;
              final Long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
              _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
              _tmpMostRecent = new SyncProfileEntity(_tmpId,_tmpIsActive,_tmpCreationTime,_tmpTargetZoneId,_tmpEmailAddress,_tmpStoreBirthday,_tmpServerChips,_tmpLastUpdateTime,_tmpLastCommitTime);
              // The lists are looked up again by profile id. A new empty list is used only if a
              // map has no entry, so the SyncProfile never receives a null list.
              ArrayList<SyncFlagEntity> _tmpFlagsCollection_1 = _collectionFlags.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpFlagsCollection_1 == null) {
                _tmpFlagsCollection_1 = new ArrayList<SyncFlagEntity>();
              }
              ArrayList<SyncMarkerEntity> _tmpMarkersCollection_1 = _collectionMarkers.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpMarkersCollection_1 == null) {
                _tmpMarkersCollection_1 = new ArrayList<SyncMarkerEntity>();
              }
              ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection_1 = _collectionEncrypted.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpEncryptedCollection_1 == null) {
                _tmpEncryptedCollection_1 = new ArrayList<SyncEncryptedEntity>();
              }
              ArrayList<SyncNigoriEntity> _tmpNigorisCollection_1 = _collectionNigoris.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpNigorisCollection_1 == null) {
                _tmpNigorisCollection_1 = new ArrayList<SyncNigoriEntity>();
              }
              ArrayList<SyncingBookmark> _tmpBookmarksCollection_1 = _collectionBookmarks.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpBookmarksCollection_1 == null) {
                _tmpBookmarksCollection_1 = new ArrayList<SyncingBookmark>();
              }
              ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection_1 = _collectionZoneHistory.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpZoneHistoryCollection_1 == null) {
                _tmpZoneHistoryCollection_1 = new ArrayList<ZoneHistoryEntity>();
              }
              _result = new SyncProfile(_tmpMostRecent,_tmpFlagsCollection_1,_tmpMarkersCollection_1,_tmpEncryptedCollection_1,_tmpNigorisCollection_1,_tmpBookmarksCollection_1,_tmpZoneHistoryCollection_1);
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the base-class change persistence in one transaction and returns its SyncProfile. If
   * super throws, every write it made in the call is rolled back.
   */
  @Override
  public SyncProfile persistChanges(final SyncProfile sp, final SyncUpdateChangeSet changeSet,
      final String syncToken) {
    database.beginTransaction();
    try {
      final com.torbelix.android.sync.models.SyncProfile _result = super.persistChanges(sp, changeSet, syncToken);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Transaction wrapper around the base-class profile lookup by zone. The result is returned only
   * after the transaction is marked successful.
   */
  @Override
  public SyncProfile getSyncProfile(final Long targetZoneId) {
    database.beginTransaction();
    try {
      final com.torbelix.android.sync.models.SyncProfile _result = super.getSyncProfile(targetZoneId);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the base-class nigori creation in one transaction and returns the resulting profile.
   */
  @Override
  public SyncProfile addNigoriWithCustomPassphrase(final SyncProfile sp) {
    database.beginTransaction();
    try {
      final com.torbelix.android.sync.models.SyncProfile _result = super.addNigoriWithCustomPassphrase(sp);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Transaction wrapper around the base-class lookup by zone and email.
   */
  @Override
  public SyncProfile getSyncProfile(final Long targetZoneId, final String emailAddress) {
    database.beginTransaction();
    try {
      final com.torbelix.android.sync.models.SyncProfile _result = super.getSyncProfile(targetZoneId, emailAddress);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Uses Room's suspending withTransaction instead of begin and end. The base-class suspend
   * function therefore runs inside one transaction, and its result is delivered through the
   * continuation.
   */
  @Override
  public Object clearSyncedBrowsingData(final SyncProfile sp,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(database, (__cont) -> SyncDao_Impl.super.clearSyncedBrowsingData(sp, __cont), continuation);
  }

  /**
   * Runs the base-class turn-off logic in one transaction, so it cannot leave the data half
   * changed.
   */
  @Override
  public void turnSyncOff(final SyncProfile sp) {
    database.beginTransaction();
    try {
      super.turnSyncOff(sp);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Passes the profile and the requested datatype ids to the base class inside one transaction. An
   * empty varargs array is forwarded as it is.
   */
  @Override
  public void turnSyncOn(final SyncProfile sp, final int... dataTypeIds) {
    database.beginTransaction();
    try {
      super.turnSyncOn(sp, dataTypeIds);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Blocking counterpart of loadSyncProfile: the same query and the same relation loading, run
   * once inside a transaction. A null zone id binds NULL, matches no profile, and returns null.
   */
  @Override
  public final SyncProfile getSyncProfileInternal(final Long targetZoneId) {
    final java.lang.String _sql = "SELECT * FROM sync_profile WHERE target_zone_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, targetZoneId);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfTargetZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_zone_id");
        final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
        final int _cursorIndexOfStoreBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "store_birthday");
        final int _cursorIndexOfServerChips = CursorUtil.getColumnIndexOrThrow(_cursor, "server_chips");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
        final int _cursorIndexOfLastCommitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_commit_time");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
        final LongSparseArray<ArrayList<SyncFlagEntity>> _collectionFlags = new LongSparseArray<ArrayList<SyncFlagEntity>>();
        final LongSparseArray<ArrayList<SyncMarkerEntity>> _collectionMarkers = new LongSparseArray<ArrayList<SyncMarkerEntity>>();
        final LongSparseArray<ArrayList<SyncEncryptedEntity>> _collectionEncrypted = new LongSparseArray<ArrayList<SyncEncryptedEntity>>();
        final LongSparseArray<ArrayList<SyncNigoriEntity>> _collectionNigoris = new LongSparseArray<ArrayList<SyncNigoriEntity>>();
        final LongSparseArray<ArrayList<SyncingBookmark>> _collectionBookmarks = new LongSparseArray<ArrayList<SyncingBookmark>>();
        final LongSparseArray<ArrayList<ZoneHistoryEntity>> _collectionZoneHistory = new LongSparseArray<ArrayList<ZoneHistoryEntity>>();
        // LIMIT 1 keeps at most one row, so each map gets at most one key: the profile _id. Its
        // empty list is shared by reference with the fetch helper.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncFlagEntity> _tmpFlagsCollection = _collectionFlags.get(_tmpKey);
          if (_tmpFlagsCollection == null) {
            _tmpFlagsCollection = new ArrayList<SyncFlagEntity>();
            _collectionFlags.put(_tmpKey, _tmpFlagsCollection);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncMarkerEntity> _tmpMarkersCollection = _collectionMarkers.get(_tmpKey_1);
          if (_tmpMarkersCollection == null) {
            _tmpMarkersCollection = new ArrayList<SyncMarkerEntity>();
            _collectionMarkers.put(_tmpKey_1, _tmpMarkersCollection);
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection = _collectionEncrypted.get(_tmpKey_2);
          if (_tmpEncryptedCollection == null) {
            _tmpEncryptedCollection = new ArrayList<SyncEncryptedEntity>();
            _collectionEncrypted.put(_tmpKey_2, _tmpEncryptedCollection);
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncNigoriEntity> _tmpNigorisCollection = _collectionNigoris.get(_tmpKey_3);
          if (_tmpNigorisCollection == null) {
            _tmpNigorisCollection = new ArrayList<SyncNigoriEntity>();
            _collectionNigoris.put(_tmpKey_3, _tmpNigorisCollection);
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncingBookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_4);
          if (_tmpBookmarksCollection == null) {
            _tmpBookmarksCollection = new ArrayList<SyncingBookmark>();
            _collectionBookmarks.put(_tmpKey_4, _tmpBookmarksCollection);
          }
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection = _collectionZoneHistory.get(_tmpKey_5);
          if (_tmpZoneHistoryCollection == null) {
            _tmpZoneHistoryCollection = new ArrayList<ZoneHistoryEntity>();
            _collectionZoneHistory.put(_tmpKey_5, _tmpZoneHistoryCollection);
          }
        }
        // The cursor is rewound and all six relations are fetched before the profile is mapped.
        // Reordering these steps would attach lists that had not been filled yet.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(_collectionFlags);
        __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(_collectionMarkers);
        __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(_collectionEncrypted);
        __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(_collectionNigoris);
        __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(_collectionBookmarks);
        __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(_collectionZoneHistory);
        final SyncProfile _result;
        // moveToFirst fails only when no profile matched, and the method then returns null.
        if (_cursor.moveToFirst()) {
          final SyncProfileEntity _tmpMostRecent;
          final long _tmpTargetZoneId;
          _tmpTargetZoneId = _cursor.getLong(_cursorIndexOfTargetZoneId);
          final String _tmpEmailAddress;
          if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
            _tmpEmailAddress = null;
          } else {
            _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
          }
          final String _tmpStoreBirthday;
          if (_cursor.isNull(_cursorIndexOfStoreBirthday)) {
            _tmpStoreBirthday = null;
          } else {
            _tmpStoreBirthday = _cursor.getString(_cursorIndexOfStoreBirthday);
          }
          final byte[] _tmpServerChips;
          if (_cursor.isNull(_cursorIndexOfServerChips)) {
            _tmpServerChips = null;
          } else {
            _tmpServerChips = _cursor.getBlob(_cursorIndexOfServerChips);
          }
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
          final long _tmpLastCommitTime;
          _tmpLastCommitTime = _cursor.getLong(_cursorIndexOfLastCommitTime);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final byte _tmpIsActive;
          _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
          final Date _tmpCreationTime;
          final Long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
          _tmpMostRecent = new SyncProfileEntity(_tmpId,_tmpIsActive,_tmpCreationTime,_tmpTargetZoneId,_tmpEmailAddress,_tmpStoreBirthday,_tmpServerChips,_tmpLastUpdateTime,_tmpLastCommitTime);
          // Falls back to a fresh empty list if a relation map lacks the key, so SyncProfile
          // always receives six non-null lists.
          ArrayList<SyncFlagEntity> _tmpFlagsCollection_1 = _collectionFlags.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpFlagsCollection_1 == null) {
            _tmpFlagsCollection_1 = new ArrayList<SyncFlagEntity>();
          }
          ArrayList<SyncMarkerEntity> _tmpMarkersCollection_1 = _collectionMarkers.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpMarkersCollection_1 == null) {
            _tmpMarkersCollection_1 = new ArrayList<SyncMarkerEntity>();
          }
          ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection_1 = _collectionEncrypted.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpEncryptedCollection_1 == null) {
            _tmpEncryptedCollection_1 = new ArrayList<SyncEncryptedEntity>();
          }
          ArrayList<SyncNigoriEntity> _tmpNigorisCollection_1 = _collectionNigoris.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpNigorisCollection_1 == null) {
            _tmpNigorisCollection_1 = new ArrayList<SyncNigoriEntity>();
          }
          ArrayList<SyncingBookmark> _tmpBookmarksCollection_1 = _collectionBookmarks.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpBookmarksCollection_1 == null) {
            _tmpBookmarksCollection_1 = new ArrayList<SyncingBookmark>();
          }
          ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection_1 = _collectionZoneHistory.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpZoneHistoryCollection_1 == null) {
            _tmpZoneHistoryCollection_1 = new ArrayList<ZoneHistoryEntity>();
          }
          _result = new SyncProfile(_tmpMostRecent,_tmpFlagsCollection_1,_tmpMarkersCollection_1,_tmpEncryptedCollection_1,_tmpNigorisCollection_1,_tmpBookmarksCollection_1,_tmpZoneHistoryCollection_1);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same loading as the single-argument overload, but the email must equal the stored value
   * exactly, unlike the LIKE match in getSyncProfileEntity. A null email binds NULL and finds
   * nothing.
   */
  @Override
  public SyncProfile getSyncProfileInternal(final Long targetZoneId, final String emailAddress) {
    final java.lang.String _sql = "SELECT * FROM sync_profile WHERE target_zone_id = ? AND email_address = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (targetZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, targetZoneId);
    }
    _argIndex = 2;
    if (emailAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailAddress);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfTargetZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_zone_id");
        final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
        final int _cursorIndexOfStoreBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "store_birthday");
        final int _cursorIndexOfServerChips = CursorUtil.getColumnIndexOrThrow(_cursor, "server_chips");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
        final int _cursorIndexOfLastCommitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_commit_time");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
        final LongSparseArray<ArrayList<SyncFlagEntity>> _collectionFlags = new LongSparseArray<ArrayList<SyncFlagEntity>>();
        final LongSparseArray<ArrayList<SyncMarkerEntity>> _collectionMarkers = new LongSparseArray<ArrayList<SyncMarkerEntity>>();
        final LongSparseArray<ArrayList<SyncEncryptedEntity>> _collectionEncrypted = new LongSparseArray<ArrayList<SyncEncryptedEntity>>();
        final LongSparseArray<ArrayList<SyncNigoriEntity>> _collectionNigoris = new LongSparseArray<ArrayList<SyncNigoriEntity>>();
        final LongSparseArray<ArrayList<SyncingBookmark>> _collectionBookmarks = new LongSparseArray<ArrayList<SyncingBookmark>>();
        final LongSparseArray<ArrayList<ZoneHistoryEntity>> _collectionZoneHistory = new LongSparseArray<ArrayList<ZoneHistoryEntity>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncFlagEntity> _tmpFlagsCollection = _collectionFlags.get(_tmpKey);
          if (_tmpFlagsCollection == null) {
            _tmpFlagsCollection = new ArrayList<SyncFlagEntity>();
            _collectionFlags.put(_tmpKey, _tmpFlagsCollection);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncMarkerEntity> _tmpMarkersCollection = _collectionMarkers.get(_tmpKey_1);
          if (_tmpMarkersCollection == null) {
            _tmpMarkersCollection = new ArrayList<SyncMarkerEntity>();
            _collectionMarkers.put(_tmpKey_1, _tmpMarkersCollection);
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection = _collectionEncrypted.get(_tmpKey_2);
          if (_tmpEncryptedCollection == null) {
            _tmpEncryptedCollection = new ArrayList<SyncEncryptedEntity>();
            _collectionEncrypted.put(_tmpKey_2, _tmpEncryptedCollection);
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncNigoriEntity> _tmpNigorisCollection = _collectionNigoris.get(_tmpKey_3);
          if (_tmpNigorisCollection == null) {
            _tmpNigorisCollection = new ArrayList<SyncNigoriEntity>();
            _collectionNigoris.put(_tmpKey_3, _tmpNigorisCollection);
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SyncingBookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_4);
          if (_tmpBookmarksCollection == null) {
            _tmpBookmarksCollection = new ArrayList<SyncingBookmark>();
            _collectionBookmarks.put(_tmpKey_4, _tmpBookmarksCollection);
          }
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection = _collectionZoneHistory.get(_tmpKey_5);
          if (_tmpZoneHistoryCollection == null) {
            _tmpZoneHistoryCollection = new ArrayList<ZoneHistoryEntity>();
            _collectionZoneHistory.put(_tmpKey_5, _tmpZoneHistoryCollection);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(_collectionFlags);
        __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(_collectionMarkers);
        __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(_collectionEncrypted);
        __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(_collectionNigoris);
        __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(_collectionBookmarks);
        __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(_collectionZoneHistory);
        final SyncProfile _result;
        if (_cursor.moveToFirst()) {
          final SyncProfileEntity _tmpMostRecent;
          final long _tmpTargetZoneId;
          _tmpTargetZoneId = _cursor.getLong(_cursorIndexOfTargetZoneId);
          final String _tmpEmailAddress;
          if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
            _tmpEmailAddress = null;
          } else {
            _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
          }
          final String _tmpStoreBirthday;
          if (_cursor.isNull(_cursorIndexOfStoreBirthday)) {
            _tmpStoreBirthday = null;
          } else {
            _tmpStoreBirthday = _cursor.getString(_cursorIndexOfStoreBirthday);
          }
          final byte[] _tmpServerChips;
          if (_cursor.isNull(_cursorIndexOfServerChips)) {
            _tmpServerChips = null;
          } else {
            _tmpServerChips = _cursor.getBlob(_cursorIndexOfServerChips);
          }
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
          final long _tmpLastCommitTime;
          _tmpLastCommitTime = _cursor.getLong(_cursorIndexOfLastCommitTime);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final byte _tmpIsActive;
          _tmpIsActive = (byte) _cursor.getShort(_cursorIndexOfIsActive);
          final Date _tmpCreationTime;
          final Long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
          _tmpMostRecent = new SyncProfileEntity(_tmpId,_tmpIsActive,_tmpCreationTime,_tmpTargetZoneId,_tmpEmailAddress,_tmpStoreBirthday,_tmpServerChips,_tmpLastUpdateTime,_tmpLastCommitTime);
          ArrayList<SyncFlagEntity> _tmpFlagsCollection_1 = _collectionFlags.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpFlagsCollection_1 == null) {
            _tmpFlagsCollection_1 = new ArrayList<SyncFlagEntity>();
          }
          ArrayList<SyncMarkerEntity> _tmpMarkersCollection_1 = _collectionMarkers.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpMarkersCollection_1 == null) {
            _tmpMarkersCollection_1 = new ArrayList<SyncMarkerEntity>();
          }
          ArrayList<SyncEncryptedEntity> _tmpEncryptedCollection_1 = _collectionEncrypted.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpEncryptedCollection_1 == null) {
            _tmpEncryptedCollection_1 = new ArrayList<SyncEncryptedEntity>();
          }
          ArrayList<SyncNigoriEntity> _tmpNigorisCollection_1 = _collectionNigoris.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpNigorisCollection_1 == null) {
            _tmpNigorisCollection_1 = new ArrayList<SyncNigoriEntity>();
          }
          ArrayList<SyncingBookmark> _tmpBookmarksCollection_1 = _collectionBookmarks.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpBookmarksCollection_1 == null) {
            _tmpBookmarksCollection_1 = new ArrayList<SyncingBookmark>();
          }
          ArrayList<ZoneHistoryEntity> _tmpZoneHistoryCollection_1 = _collectionZoneHistory.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpZoneHistoryCollection_1 == null) {
            _tmpZoneHistoryCollection_1 = new ArrayList<ZoneHistoryEntity>();
          }
          _result = new SyncProfile(_tmpMostRecent,_tmpFlagsCollection_1,_tmpMarkersCollection_1,_tmpEncryptedCollection_1,_tmpNigorisCollection_1,_tmpBookmarksCollection_1,_tmpZoneHistoryCollection_1);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Fills each profile's flag list from sync_flags rows whose sp_id is one of the map keys. The
   * lists are the caller's own objects, so nothing is returned.
   */
  public final void __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(
      final LongSparseArray<ArrayList<SyncFlagEntity>> _map) {
    // An empty key set would produce "IN ()", so the method returns before building any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk holds the same ArrayList objects as the outer map, so rows added in the
      // recursive call land in the caller's lists and no copy-back is needed. Example: with a
      // limit of 999, 2100 keys are fetched as 999, 999 and 102.
      LongSparseArray<ArrayList<SyncFlagEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SyncFlagEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SyncFlagEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipsyncFlagsAscomTentaAndroidSyncEntitiesSyncFlagEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds one placeholder per key. Example: three keys give "WHERE `sp_id` IN (?,?,?)", bound
    // with keyAt(0) to keyAt(2) in map order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sp_id`,`datatype_id`,`enabled` FROM `sync_flags` WHERE `sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // If the result has no sp_id column, no row can be matched to a profile, so the lists are
      // left as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sp_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSpId = 0;
      final int _cursorIndexOfDataTypeId = 1;
      final int _cursorIndexOfIsEnabled = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key has no list in the map are skipped. Otherwise each row is appended to its
        // profile's list in cursor order.
        final ArrayList<SyncFlagEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SyncFlagEntity _item_1;
          final long _tmpSpId;
          _tmpSpId = _cursor.getLong(_cursorIndexOfSpId);
          final int _tmpDataTypeId;
          _tmpDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
          _tmpIsEnabled = _tmp != 0;
          _item_1 = new SyncFlagEntity(_tmpSpId,_tmpDataTypeId,_tmpIsEnabled);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills marker lists per profile id with the same chunking and IN-list approach used for flags.
   */
  public final void __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(
      final LongSparseArray<ArrayList<SyncMarkerEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SyncMarkerEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SyncMarkerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SyncMarkerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipsyncMarkersAscomTentaAndroidSyncEntitiesSyncMarkerEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sp_id`,`datatype_id`,`token` FROM `sync_markers` WHERE `sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sp_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSpId = 0;
      final int _cursorIndexOfDataTypeId = 1;
      final int _cursorIndexOfToken = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SyncMarkerEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SyncMarkerEntity _item_1;
          final long _tmpSpId;
          _tmpSpId = _cursor.getLong(_cursorIndexOfSpId);
          final int _tmpDataTypeId;
          _tmpDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
          // A NULL token stays null rather than becoming an empty array.
          final byte[] _tmpToken;
          if (_cursor.isNull(_cursorIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _cursor.getBlob(_cursorIndexOfToken);
          }
          _item_1 = new SyncMarkerEntity(_tmpSpId,_tmpDataTypeId,_tmpToken);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads sync_entities rows by sp_id into each profile's list. One entity row adds one element.
   */
  public final void __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(
      final LongSparseArray<ArrayList<SyncEncryptedEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SyncEncryptedEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SyncEncryptedEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SyncEncryptedEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipsyncEntitiesAscomTentaAndroidSyncEntitiesSyncEncryptedEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`sp_id`,`id_string`,`client_id_string`,`datatype_id`,`data`,`deleted`,`version`,`update_time` FROM `sync_entities` WHERE `sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sp_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSecuredId = 1;
      final int _cursorIndexOfIdString = 2;
      final int _cursorIndexOfClientIdString = 3;
      final int _cursorIndexOfDataTypeId = 4;
      final int _cursorIndexOfData = 5;
      final int _cursorIndexOfIsDeleted = 6;
      final int _cursorIndexOfVersion = 7;
      final int _cursorIndexOfCreationTime = 8;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SyncEncryptedEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SyncEncryptedEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpSyncProfileId;
          _tmpSyncProfileId = _cursor.getLong(_cursorIndexOfSecuredId);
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
          final int _tmpSyncDataTypeId;
          _tmpSyncDataTypeId = _cursor.getInt(_cursorIndexOfDataTypeId);
          final byte[] _tmpData;
          if (_cursor.isNull(_cursorIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _cursor.getBlob(_cursorIndexOfData);
          }
          final boolean _tmpIsDeleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
          _tmpIsDeleted = _tmp != 0;
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final Date _tmpCreationTime;
          final Long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
          _item_1 = new SyncEncryptedEntity(_tmpId,_tmpSyncProfileId,_tmpIdString,_tmpClientIdString,_tmpSyncDataTypeId,_tmpData,_tmpIsDeleted,_tmpVersion,_tmpCreationTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reaches nigori rows through sync_entities. Each entity of the profile is joined to the nigori
   * whose entity_id is its _id, and entities without a nigori row drop out of the inner join.
   */
  public final void __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(
      final LongSparseArray<ArrayList<SyncNigoriEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SyncNigoriEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SyncNigoriEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SyncNigoriEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipsyncNigoriAscomTentaAndroidSyncEntitiesSyncNigoriEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sync_nigori`.`entity_id` AS `entity_id`,`sync_nigori`.`key_name` AS `key_name`,`sync_nigori`.`passphrase_type` AS `passphrase_type`,`sync_nigori`.`passphrase` AS `passphrase`,`sync_nigori`.`salt` AS `salt`,`sync_nigori`.`id_string` AS `id_string`,`sync_nigori`.`client_id_string` AS `client_id_string`,`sync_nigori`.`synced` AS `synced`,`sync_nigori`.`migration_time` AS `migration_time`,_junction.`sp_id` FROM `sync_entities` AS _junction INNER JOIN `sync_nigori` ON (_junction.`_id` = `sync_nigori`.`entity_id`) WHERE _junction.`sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // The junction's sp_id is appended after the nine nigori columns, at position 9, and serves
      // as the grouping key.
      final int _itemKeyIndex = 9;
      final int _cursorIndexOfEntityId = 0;
      final int _cursorIndexOfKeyName = 1;
      final int _cursorIndexOfPassphraseType = 2;
      final int _cursorIndexOfHashedPassphrase = 3;
      final int _cursorIndexOfSalt = 4;
      final int _cursorIndexOfIdString = 5;
      final int _cursorIndexOfClientIdString = 6;
      final int _cursorIndexOfSynced = 7;
      final int _cursorIndexOfMigrationTime = 8;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SyncNigoriEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SyncNigoriEntity _item_1;
          final long _tmpEntityId;
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
          final String _tmpKeyName;
          if (_cursor.isNull(_cursorIndexOfKeyName)) {
            _tmpKeyName = null;
          } else {
            _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
          }
          final int _tmpPassphraseType;
          _tmpPassphraseType = _cursor.getInt(_cursorIndexOfPassphraseType);
          final byte[] _tmpHashedPassphrase;
          if (_cursor.isNull(_cursorIndexOfHashedPassphrase)) {
            _tmpHashedPassphrase = null;
          } else {
            _tmpHashedPassphrase = _cursor.getBlob(_cursorIndexOfHashedPassphrase);
          }
          final byte[] _tmpSalt;
          if (_cursor.isNull(_cursorIndexOfSalt)) {
            _tmpSalt = null;
          } else {
            _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          }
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSynced);
          _tmpIsSynced = _tmp != 0;
          final Date _tmpMigrationTime;
          final Long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfMigrationTime);
          _tmpMigrationTime = DateConverter.INSTANCE.toDate(_tmp_1);
          _item_1 = new SyncNigoriEntity(_tmpEntityId,_tmpKeyName,_tmpPassphraseType,_tmpHashedPassphrase,_tmpSalt,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpMigrationTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Unlike the list helpers, this map holds single entities. Each key's null value is replaced by
   * the nigori whose entity_id equals the key, and keys without a row stay null.
   */
  public final void __fetchNigoriByEntityId(final LongSparseArray<SyncNigoriEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks and copy the results back.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<SyncNigoriEntity> _tmpInnerMap = new LongSparseArray<SyncNigoriEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchNigoriByEntityId(_tmpInnerMap);
          // The chunk map holds its own values rather than shared lists, so its results must be
          // copied back into the caller's map with putAll. Without that, every nigori found in a
          // chunk would be lost.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<SyncNigoriEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchNigoriByEntityId(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `entity_id`,`key_name`,`passphrase_type`,`passphrase`,`salt`,`id_string`,`client_id_string`,`synced`,`migration_time` FROM `sync_nigori` WHERE `entity_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entity_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEntityId = 0;
      final int _cursorIndexOfKeyName = 1;
      final int _cursorIndexOfPassphraseType = 2;
      final int _cursorIndexOfHashedPassphrase = 3;
      final int _cursorIndexOfSalt = 4;
      final int _cursorIndexOfIdString = 5;
      final int _cursorIndexOfClientIdString = 6;
      final int _cursorIndexOfSynced = 7;
      final int _cursorIndexOfMigrationTime = 8;
      while(_cursor.moveToNext()) {
        // Rows with a NULL entity_id are ignored. If two rows share an entity_id, the later row's
        // put overwrites the earlier one.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys the caller asked for are filled, so the map never gains extra entries from
          // this query.
          if (_map.containsKey(_tmpKey)) {
            final SyncNigoriEntity _item_1;
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final String _tmpKeyName;
            if (_cursor.isNull(_cursorIndexOfKeyName)) {
              _tmpKeyName = null;
            } else {
              _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
            }
            final int _tmpPassphraseType;
            _tmpPassphraseType = _cursor.getInt(_cursorIndexOfPassphraseType);
            final byte[] _tmpHashedPassphrase;
            if (_cursor.isNull(_cursorIndexOfHashedPassphrase)) {
              _tmpHashedPassphrase = null;
            } else {
              _tmpHashedPassphrase = _cursor.getBlob(_cursorIndexOfHashedPassphrase);
            }
            final byte[] _tmpSalt;
            if (_cursor.isNull(_cursorIndexOfSalt)) {
              _tmpSalt = null;
            } else {
              _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
            }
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpIsSynced = _tmp != 0;
            final Date _tmpMigrationTime;
            final Long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfMigrationTime);
            _tmpMigrationTime = DateConverter.INSTANCE.toDate(_tmp_1);
            _item_1 = new SyncNigoriEntity(_tmpEntityId,_tmpKeyName,_tmpPassphraseType,_tmpHashedPassphrase,_tmpSalt,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpMigrationTime);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads bookmarks for each profile by joining sync_entities to sync_bookmarks_view on id_string.
   * Each matching entity and bookmark pair adds one SyncingBookmark to that profile's list.
   */
  public final void __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(
      final LongSparseArray<ArrayList<SyncingBookmark>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SyncingBookmark>> _tmpInnerMap = new LongSparseArray<ArrayList<SyncingBookmark>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SyncingBookmark>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipsyncBookmarksViewAscomTentaAndroidSyncModelsSyncingBookmark(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sync_bookmarks_view`.`favicon_url` AS `favicon_url`,`sync_bookmarks_view`.`favicon_filename` AS `favicon_filename`,`sync_bookmarks_view`.`parent_id_string` AS `parent_id_string`,`sync_bookmarks_view`.`parent_id` AS `parent_id`,`sync_bookmarks_view`.`is_folder` AS `is_folder`,`sync_bookmarks_view`.`url` AS `url`,`sync_bookmarks_view`.`title` AS `title`,`sync_bookmarks_view`.`favicon_id` AS `favicon_id`,`sync_bookmarks_view`.`id_string` AS `id_string`,`sync_bookmarks_view`.`client_id_string` AS `client_id_string`,`sync_bookmarks_view`.`synced` AS `synced`,`sync_bookmarks_view`.`_id` AS `_id`,`sync_bookmarks_view`.`active` AS `active`,`sync_bookmarks_view`.`cr_time` AS `cr_time`,_junction.`sp_id` FROM `sync_entities` AS _junction INNER JOIN `sync_bookmarks_view` ON (_junction.`id_string` = `sync_bookmarks_view`.`id_string`) WHERE _junction.`sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // sp_id is the 15th selected column, at position 14, after the fourteen view columns at 0 to
      // 13.
      final int _itemKeyIndex = 14;
      final int _cursorIndexOfImageUrl = 0;
      final int _cursorIndexOfImageFileName = 1;
      final int _cursorIndexOfParentIdString = 2;
      final int _cursorIndexOfParentId = 3;
      final int _cursorIndexOfIsFolder = 4;
      final int _cursorIndexOfUrl = 5;
      final int _cursorIndexOfTitle = 6;
      final int _cursorIndexOfFaviconId = 7;
      final int _cursorIndexOfIdString = 8;
      final int _cursorIndexOfClientIdString = 9;
      final int _cursorIndexOfIsSynced = 10;
      final int _cursorIndexOfId = 11;
      final int _cursorIndexOfIsActive = 12;
      final int _cursorIndexOfCreation = 13;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SyncingBookmark> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SyncingBookmark _item_1;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpImageFileName;
          if (_cursor.isNull(_cursorIndexOfImageFileName)) {
            _tmpImageFileName = null;
          } else {
            _tmpImageFileName = _cursor.getString(_cursorIndexOfImageFileName);
          }
          final String _tmpParentIdString;
          if (_cursor.isNull(_cursorIndexOfParentIdString)) {
            _tmpParentIdString = null;
          } else {
            _tmpParentIdString = _cursor.getString(_cursorIndexOfParentIdString);
          }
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
          // The active column is read into a variable named for a version and passed as the second
          // constructor argument. That is the same slot getBookmarks fills from active.
          final byte _tmpVersion;
          _tmpVersion = (byte) _cursor.getShort(_cursorIndexOfIsActive);
          final Date _tmpCreationTime;
          final Long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreation);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_2);
          _item_1 = new SyncingBookmark(_tmpId,_tmpVersion,_tmpCreationTime,_tmpParentId,_tmpIsFolder,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpIdString,_tmpClientIdString,_tmpIsSynced,_tmpImageUrl,_tmpImageFileName,_tmpParentIdString);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads zone_history rows for each profile through sync_entities, matching id_string. A history
   * row is listed once for each entity of the profile that shares its id string.
   */
  public final void __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(
      final LongSparseArray<ArrayList<ZoneHistoryEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ZoneHistoryEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ZoneHistoryEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = 0;
      final int _mapSize = _map.size();
      while(_tmpIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _limit++;
        if(_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ZoneHistoryEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _limit = 0;
        }
      }
      if(_limit > 0) {
        __fetchRelationshipzoneHistoryAscomTentaAndroidSyncEntitiesZoneHistoryEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `zone_history`.`zone_id` AS `zone_id`,`zone_history`.`url` AS `url`,`zone_history`.`title` AS `title`,`zone_history`.`favicon_id` AS `favicon_id`,`zone_history`.`last_access_time` AS `last_access_time`,`zone_history`.`id_string` AS `id_string`,`zone_history`.`client_id_string` AS `client_id_string`,`zone_history`.`synced` AS `synced`,`zone_history`.`_id` AS `_id`,`zone_history`.`active` AS `active`,`zone_history`.`cr_time` AS `cr_time`,_junction.`sp_id` FROM `sync_entities` AS _junction INNER JOIN `zone_history` ON (_junction.`id_string` = `zone_history`.`id_string`) WHERE _junction.`sp_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // sp_id sits at position 11, after the eleven zone_history columns at 0 to 10.
      final int _itemKeyIndex = 11;
      final int _cursorIndexOfZoneId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfFaviconId = 3;
      final int _cursorIndexOfLastAccess = 4;
      final int _cursorIndexOfIdString = 5;
      final int _cursorIndexOfClientIdString = 6;
      final int _cursorIndexOfIsSynced = 7;
      final int _cursorIndexOfId = 8;
      final int _cursorIndexOfIsActive = 9;
      final int _cursorIndexOfCreation = 10;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ZoneHistoryEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ZoneHistoryEntity _item_1;
          final long _tmpZoneId;
          _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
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
          final Date _tmpLastAccessTime;
          final Long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfLastAccess);
          _tmpLastAccessTime = DateConverter.INSTANCE.toDate(_tmp);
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
          // As in the bookmark helper, the active value travels in a variable named for a version
          // into the entity's second constructor argument.
          final byte _tmpVersion;
          _tmpVersion = (byte) _cursor.getShort(_cursorIndexOfIsActive);
          final Date _tmpCreationTime;
          final Long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreation);
          _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_2);
          _item_1 = new ZoneHistoryEntity(_tmpId,_tmpVersion,_tmpCreationTime,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFaviconId,_tmpLastAccessTime,_tmpIdString,_tmpClientIdString,_tmpIsSynced);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
