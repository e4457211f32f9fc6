/*
 * Implements the speed dial data access on a Room database. Suspending writes (insert, batch
 * update, delete by id and a fixed delete) go through CoroutinesRoom, while the blocking reads map
 * rows of speed_dial, speeddial_view, tabs_view and favicons into SpeedDial objects, id arrays, a
 * count or a string. Every write opens an explicit transaction and marks it successful only after
 * its statement runs, so a thrown exception leaves endTransaction to roll the write back. The
 * constructor builds one insert adapter, one update adapter and two shared delete statements on
 * the same database, and each reusable statement is acquired and released around a single use. The
 * two Flow methods bind their query once and run it again whenever Room reports a change to
 * speeddial_view.
 */
package com.torbelix.android.amp.tiles.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity;
import com.torbelix.android.amp.tiles.data.model.SpeedDial;
import com.torbelix.android.repo.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class CardsDao_Impl extends CardsDao {
    /**
     * Owner of every query and transaction in this DAO; all adapters and shared statements are
     * built on this same instance.
     */
    public final RoomDatabase database;
    /**
     * Binds a SpeedDialEntity into an INSERT OR REPLACE and returns the row id; insert is its only
     * user.
     */
    public final SpeedDialInsertAdapter insertAdapter;
    /**
     * Runs one UPDATE OR REPLACE per entity, keyed by _id; update is its only user.
     */
    public final SpeedDialUpdateAdapter updateAdapter;
    /**
     * Shared DELETE by _id: it must be acquired before binding and released after each use so the
     * compiled statement can be reused.
     */
    public final DeleteSpeedDialStatement deleteStatement;
    /**
     * Shared DELETE with no parameters that removes the fixed rows chosen in its own class.
     */
    public final DeleteAmazonTileStatement deleteAmazonTileStatement;

    public CardsDao_Impl(RoomDatabase room) {
        database = room;
        insertAdapter = new SpeedDialInsertAdapter(room);
        updateAdapter = new SpeedDialUpdateAdapter(room);
        deleteStatement = new DeleteSpeedDialStatement(room);
        deleteAmazonTileStatement = new DeleteAmazonTileStatement(room);
    }

    /**
     * Reports no type converters; the date columns below are converted by calling
     * DateConverter.INSTANCE directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Suspends until the insert finishes. The true flag asks Room to run the callable in its
     * transaction context, and the callable still opens its own transaction, so the row is
     * committed only if insertAndReturnId returns without throwing; the id it returns is boxed
     * into the Long the continuation expects.
     */
    @Override
    public Object insert(final SpeedDialEntity speedDialEntity,
            Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                final long _result = insertAdapter.insertAndReturnId(speedDialEntity);
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    /**
     * Applies every entity in one transaction: if any single UPDATE throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An entity
     * whose _id matches no row changes nothing, and an empty list commits an empty transaction.
     */
    @Override
    public Object update(final List<SpeedDialEntity> entity,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                updateAdapter.handleMultiple(entity);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    /**
     * Deletes the row whose _id equals speedDialId; an id with no row deletes nothing and still
     * completes normally.
     */
    @Override
    public Object delete(final long speedDialId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the finally
                // after endTransaction, so the shared statement goes back even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, speedDialId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes the fixed rows chosen by DeleteAmazonTileStatement in their own transaction; running
     * it again once they are gone deletes nothing.
     */
    @Override
    public Object deleteAmazonTile(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAmazonTileStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAmazonTileStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns the ids of speed_dial rows that have an impression_url, whose click_url contains
     * host as a substring, and that lack an icon: favicon_id 0, or image_url null or empty.
     * Example: host "abc" matches click_url "x.abc.y" on a row with favicon_id 0, so that row's
     * _id is returned. A null host makes the concatenated pattern NULL, so LIKE matches no row and
     * the array is empty; % and _ inside host act as LIKE wildcards.
     */
    @Override
    public long[] getSpeedDialIdsWithMissingFaviconForHost(final String host) {
        final String _sql = "SELECT _id FROM speed_dial WHERE impression_url IS NOT NULL"
                + " AND click_url LIKE ('%'||?||'%') AND (favicon_id = 0 OR image_url IS NULL OR image_url = '')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (host == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, host);
        }
        // Room checks that this blocking query is not being made from inside a suspending Room
        // transaction and throws if it is.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The array is sized from the cursor's row count up front, and _index fills it in row
            // order.
            final long[] _result = new long[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final long _item;
                _item = _cursor.getLong(0);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets image_url and favicon_id on every row whose _id is in speedDialIds, in one transaction.
     * The SQL is rebuilt on each call because the IN list needs one placeholder per id; duplicate
     * ids add placeholders, but each matching row is still updated only once.
     */
    @Override
    public void updateSpeedDialFavicon(long[] speedDialIds, final String imageUrl,
            final long faviconId) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE speed_dial SET image_url = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", favicon_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE _id IN (");
        final int _inputSize = speedDialIds.length;
        // Example: ids {4, 9} give "WHERE _id IN (?,?)", with imageUrl bound at 1, faviconId at 2
        // and the ids at 3 and 4.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A null imageUrl is stored as SQL NULL.
        if (imageUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, imageUrl);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, faviconId);
        // Id placeholders start at 3 because slots 1 and 2 hold imageUrl and faviconId; this order
        // must match the SQL built above.
        _argIndex = 3;
        for (long _item : speedDialIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the speeddial_view row with this _id and returns null when none matches. Because the
     * query is SELECT *, column positions are looked up by name, and getColumnIndexOrThrow throws
     * if the view lacks one of them.
     */
    @Override
    public SpeedDial getSpeedDial(final long speedDialId) {
        final String _sql = "SELECT * FROM speeddial_view WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, speedDialId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfClickUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "click_url");
            final int _cursorIndexOfImpressionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_url");
            final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
            final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
            final int _cursorIndexOfFaviconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_path");
            final SpeedDial _result;
            // Only the first row is read; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmp;
                // cr_time is read as a long and turned into a Date by DateConverter, favicon_id is
                // read as a long, and each text column maps SQL NULL to Java null.
                _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
                final Date _tmpCreationTime;
                _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpClickUrl;
                if (_cursor.isNull(_cursorIndexOfClickUrl)) {
                    _tmpClickUrl = null;
                } else {
                    _tmpClickUrl = _cursor.getString(_cursorIndexOfClickUrl);
                }
                final String _tmpImpressionUrl;
                if (_cursor.isNull(_cursorIndexOfImpressionUrl)) {
                    _tmpImpressionUrl = null;
                } else {
                    _tmpImpressionUrl = _cursor.getString(_cursorIndexOfImpressionUrl);
                }
                final long _tmpFaviconId;
                _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
                final String _tmpFaviconUrl;
                if (_cursor.isNull(_cursorIndexOfFaviconUrl)) {
                    _tmpFaviconUrl = null;
                } else {
                    _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
                }
                final String _tmpFaviconPath;
                if (_cursor.isNull(_cursorIndexOfFaviconPath)) {
                    _tmpFaviconPath = null;
                } else {
                    _tmpFaviconPath = _cursor.getString(_cursorIndexOfFaviconPath);
                }
                _result = new SpeedDial(_tmpId, _tmpCreationTime, _tmpName, _tmpClickUrl, _tmpImpressionUrl, _tmpFaviconId, _tmpFaviconUrl, _tmpFaviconPath);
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
     * Returns every row of speeddial_view, or an empty list when there are none. The explicit
     * column list fixes the indices 0 to 7 used below, so reordering the SELECT means renumbering
     * every getter.
     */
    @Override
    public List<SpeedDial> getSpeedDials() {
        final String _sql = "SELECT `_id`, `cr_time`, `name`, `click_url`, `impression_url`, `favicon_id`, `favicon_url`, `favicon_path` FROM speeddial_view";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The list's capacity is set from the row count so it does not grow while rows are
            // added.
            final List<SpeedDial> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SpeedDial _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(0);
                final Long _tmp;
                _tmp = _cursor.getLong(1);
                final Date _tmpCreationTime;
                _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
                final String _tmpName;
                if (_cursor.isNull(2)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(2);
                }
                final String _tmpClickUrl;
                if (_cursor.isNull(3)) {
                    _tmpClickUrl = null;
                } else {
                    _tmpClickUrl = _cursor.getString(3);
                }
                final String _tmpImpressionUrl;
                if (_cursor.isNull(4)) {
                    _tmpImpressionUrl = null;
                } else {
                    _tmpImpressionUrl = _cursor.getString(4);
                }
                final long _tmpFaviconId;
                _tmpFaviconId = _cursor.getLong(5);
                final String _tmpFaviconUrl;
                if (_cursor.isNull(6)) {
                    _tmpFaviconUrl = null;
                } else {
                    _tmpFaviconUrl = _cursor.getString(6);
                }
                final String _tmpFaviconPath;
                if (_cursor.isNull(7)) {
                    _tmpFaviconPath = null;
                } else {
                    _tmpFaviconPath = _cursor.getString(7);
                }
                _item = new SpeedDial(_tmpId, _tmpCreationTime, _tmpName, _tmpClickUrl, _tmpImpressionUrl, _tmpFaviconId, _tmpFaviconUrl, _tmpFaviconPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the highest favicon id among tabs_view rows whose address_url contains clickUrl.
     * COALESCE turns a NULL favicon_id into 0 before sorting, so rows without an icon sort last.
     * Example: matches with favicon_id NULL and 17 become 0 and 17, and 17 is returned; no match,
     * or a null clickUrl, yields 0.
     */
    @Override
    public long getFaviconIdInternal(final String clickUrl) {
        final String _sql = "SELECT COALESCE(favicon_id, 0) as fav_id FROM tabs_view WHERE address_url LIKE ('%'||?||'%') ORDER BY fav_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (clickUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clickUrl);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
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

    /**
     * Looks up icon_url for one favicon _id. It returns null both when no row exists and when the
     * stored value is NULL, so a caller cannot tell these two cases apart.
     */
    @Override
    public String getFaviconUrlInternal(final long faviconId) {
        final String _sql = "SELECT icon_url FROM favicons WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, faviconId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Counts the distinct _id values in speed_dial. COUNT always yields one row, so the 0 fallback
     * only covers an empty cursor.
     */
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(DISTINCT _id) FROM speed_dial";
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
     * Emits the speeddial_view row with this id, or null when it is absent, and emits again each
     * time Room's invalidation tracker reports a change to speeddial_view. The statement is bound
     * once and reused by every query run, so call closes only the cursor.
     */
    @Override
    public Flow<SpeedDial> loadSpeedDial(final long id) {
        final String _sql = "SELECT * FROM speeddial_view WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return CoroutinesRoom.createFlow(database, false, new String[] {"speeddial_view"}, new Callable<SpeedDial>() {
            @Override
            public SpeedDial call() throws Exception {
                // Runs on each emission without an explicit transaction, as the false flag above
                // requests; the row mapping is the same as in getSpeedDial.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfClickUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "click_url");
                    final int _cursorIndexOfImpressionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_url");
                    final int _cursorIndexOfFaviconId = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_id");
                    final int _cursorIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_url");
                    final int _cursorIndexOfFaviconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon_path");
                    final SpeedDial _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
                        final Date _tmpCreationTime;
                        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpClickUrl;
                        if (_cursor.isNull(_cursorIndexOfClickUrl)) {
                            _tmpClickUrl = null;
                        } else {
                            _tmpClickUrl = _cursor.getString(_cursorIndexOfClickUrl);
                        }
                        final String _tmpImpressionUrl;
                        if (_cursor.isNull(_cursorIndexOfImpressionUrl)) {
                            _tmpImpressionUrl = null;
                        } else {
                            _tmpImpressionUrl = _cursor.getString(_cursorIndexOfImpressionUrl);
                        }
                        final long _tmpFaviconId;
                        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
                        final String _tmpFaviconUrl;
                        if (_cursor.isNull(_cursorIndexOfFaviconUrl)) {
                            _tmpFaviconUrl = null;
                        } else {
                            _tmpFaviconUrl = _cursor.getString(_cursorIndexOfFaviconUrl);
                        }
                        final String _tmpFaviconPath;
                        if (_cursor.isNull(_cursorIndexOfFaviconPath)) {
                            _tmpFaviconPath = null;
                        } else {
                            _tmpFaviconPath = _cursor.getString(_cursorIndexOfFaviconPath);
                        }
                        _result = new SpeedDial(_tmpId, _tmpCreationTime, _tmpName, _tmpClickUrl, _tmpImpressionUrl, _tmpFaviconId, _tmpFaviconUrl, _tmpFaviconPath);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared query is released only when the callable is finalized, because every new
            // query run needs it still bound.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the full list, possibly empty, when collected and again after every change to
     * speeddial_view; indices 0 to 7 follow the SELECT column order, as in getSpeedDials.
     */
    @Override
    public Flow<List<SpeedDial>> loadSpeedDials() {
        final String _sql = "SELECT `_id`, `cr_time`, `name`, `click_url`, `impression_url`, `favicon_id`, `favicon_url`, `favicon_path` FROM speeddial_view";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {"speeddial_view"}, new Callable<List<SpeedDial>>() {
            @Override
            public List<SpeedDial> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<SpeedDial> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SpeedDial _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(0);
                        final Long _tmp;
                        _tmp = _cursor.getLong(1);
                        final Date _tmpCreationTime;
                        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        final String _tmpClickUrl;
                        if (_cursor.isNull(3)) {
                            _tmpClickUrl = null;
                        } else {
                            _tmpClickUrl = _cursor.getString(3);
                        }
                        final String _tmpImpressionUrl;
                        if (_cursor.isNull(4)) {
                            _tmpImpressionUrl = null;
                        } else {
                            _tmpImpressionUrl = _cursor.getString(4);
                        }
                        final long _tmpFaviconId;
                        _tmpFaviconId = _cursor.getLong(5);
                        final String _tmpFaviconUrl;
                        if (_cursor.isNull(6)) {
                            _tmpFaviconUrl = null;
                        } else {
                            _tmpFaviconUrl = _cursor.getString(6);
                        }
                        final String _tmpFaviconPath;
                        if (_cursor.isNull(7)) {
                            _tmpFaviconPath = null;
                        } else {
                            _tmpFaviconPath = _cursor.getString(7);
                        }
                        _item = new SpeedDial(_tmpId, _tmpCreationTime, _tmpName, _tmpClickUrl, _tmpImpressionUrl, _tmpFaviconId, _tmpFaviconUrl, _tmpFaviconPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released only when the callable is finalized, since each new query run reuses the
            // same statement.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
