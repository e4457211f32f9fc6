/*
 * Stores and reads ad counts in the adblock_statistics table, keyed by hour_stamp and zone. Writes
 * go through one insert adapter, one update adapter and two shared delete statements, all built on
 * the same database. Each write runs in its own transaction, which is rolled back if the statement
 * throws. Three reads sum ad_count for one zone over the last 24 hours, 7 days or 30 days,
 * comparing hour_stamp against the current UTC time.
 */
package com.torbelix.android.privacystatistics.adblock;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AdBlockStatisticsDao_Impl extends AdBlockStatisticsDao {
    /**
     * Every adapter and statement is built on this database, and every method opens its
     * transaction on it.
     */
    public final RoomDatabase database;

    public final AdBlockStatisticsInsertAdapter insertAdapter;

    public final AdBlockStatisticsUpdateAdapter updateAdapter;

    public final AdBlockStatisticsDeleteOldStatement deleteOldStatement;

    public final AdBlockStatisticsDeleteAllStatement deleteAllStatement;

    /**
     * Each helper is created once here and reused on every later call.
     */
    public AdBlockStatisticsDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AdBlockStatisticsInsertAdapter(database);
        this.updateAdapter = new AdBlockStatisticsUpdateAdapter(database);
        this.deleteOldStatement = new AdBlockStatisticsDeleteOldStatement(database);
        this.deleteAllStatement = new AdBlockStatisticsDeleteAllStatement(database);
    }

    @Override
    public void insert(final AdBlockStatisticsEntity statistics) {
        database.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        database.beginTransaction();
        try {
            insertAdapter.insert(statistics);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final AdBlockStatisticsEntity statistics) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(statistics);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteOldStatistics() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally, after it
        // ends, so a throwing delete still hands it back for reuse.
        final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
        database.beginTransaction();
        try {
            // The result is the number of rows removed: three rows older than 30 days gives 3, and
            // none gives 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteOldStatement.release(_stmt);
        }
    }

    @Override
    public void delete() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The row count is dropped, and rows of every zone are removed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int getCountLastDay(final long zoneId) {
        // hour_stamp/1000 turns milliseconds into Unix seconds, so 1,700,000,000,000 becomes
        // 1,700,000,000. BETWEEN includes both ends, so a stamp exactly 24 hours old still counts.
        final String _sql = "SELECT SUM(ad_count) FROM adblock_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') AND datetime('now') AND zone_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zoneId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // SUM always gives one row, holding NULL when nothing matches, so the else branch
            // covers only a cursor with no rows.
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
    public int getCountLastWeek(final long zoneId) {
        // Same as getCountLastDay, with a 7-day window.
        final String _sql = "SELECT SUM(ad_count) FROM adblock_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') AND datetime('now') AND zone_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zoneId);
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

    @Override
    public int getCountLastMonth(final long zoneId) {
        // Its 30-day cutoff matches deleteOldStatistics, so every row summed here survives that
        // delete.
        final String _sql = "SELECT SUM(ad_count) FROM adblock_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') AND datetime('now') AND zone_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zoneId);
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
     * Returns an immutable empty list: this DAO names no converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
