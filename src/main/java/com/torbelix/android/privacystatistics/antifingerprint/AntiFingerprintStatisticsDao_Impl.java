/*
 * Stores and reads anti-fingerprint counts in the antifingerpr_statistics table, keyed by
 * hour_stamp and zone. Writes pass through an insert adapter, an update adapter and two shared
 * delete statements, all tied to the one database given to the constructor. Each write runs inside
 * its own transaction and is rolled back if it throws. Three reads sum antifingerpr_count for a
 * single zone over the past 24 hours, 7 days or 30 days, measured against the current UTC time.
 */
package com.torbelix.android.privacystatistics.antifingerprint;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AntiFingerprintStatisticsDao_Impl extends AntiFingerprintStatisticsDao {
    /**
     * This single database backs every adapter and statement, and every method opens its
     * transaction on it.
     */
    public final RoomDatabase database;

    public final AntiFingerprintStatisticsInsertAdapter insertAdapter;

    public final AntiFingerprintStatisticsUpdateAdapter updateAdapter;

    public final AntiFingerprintStatisticsDeleteOldStatement deleteOldStatement;

    public final AntiFingerprintStatisticsDeleteAllStatement deleteAllStatement;

    /**
     * The helpers are created once and reused for the life of this object.
     */
    public AntiFingerprintStatisticsDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AntiFingerprintStatisticsInsertAdapter(database);
        this.updateAdapter = new AntiFingerprintStatisticsUpdateAdapter(database);
        this.deleteOldStatement = new AntiFingerprintStatisticsDeleteOldStatement(database);
        this.deleteAllStatement = new AntiFingerprintStatisticsDeleteAllStatement(database);
    }

    @Override
    public void insert(final AntiFingerprintStatisticsEntity statistics) {
        database.assertNotSuspendingTransaction();
        // A throw inside the try skips setTransactionSuccessful, so endTransaction in finally
        // undoes the insert.
        database.beginTransaction();
        try {
            insertAdapter.insert(statistics);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final AntiFingerprintStatisticsEntity statistics) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An entity whose id matches no row leaves the table unchanged.
            updateAdapter.handle(statistics);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteOldStatistics() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in finally after it ends, so the
        // statement is returned for reuse even on failure.
        final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
        database.beginTransaction();
        try {
            // Returns how many rows were removed, for example 0 when no row is older than 30 days.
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
            // All rows are removed regardless of zone, and the count is ignored.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int getCountLastDay(final long zoneId) {
        // Dividing hour_stamp by 1000 turns milliseconds into seconds, so 1,700,000,000,000
        // becomes 1,700,000,000 before datetime reads it as Unix time. The inclusive BETWEEN also
        // counts a stamp exactly 24 hours old.
        final String _sql = "SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') AND datetime('now')AND zone_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zoneId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // SUM yields a single row even with no matches, holding NULL then, so the else branch
            // is only for an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are freed even if reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCountLastWeek(final long zoneId) {
        // Same as getCountLastDay, with a 7-day window.
        final String _sql = "SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') AND datetime('now')AND zone_id = ?";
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
        // Its 30-day bound equals the cutoff used by deleteOldStatistics, so the rows summed here
        // are ones that delete keeps.
        final String _sql = "SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') AND datetime('now')AND zone_id = ?";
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
     * Returns an immutable empty list, so no converter classes are named for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
