// Stand-in for the encrypted-SQLite library's SQLiteDatabase (com.sqlitecrypt.database), which no registry
// serves. Every call is handed to an android.database.sqlite.SQLiteDatabase (which Robolectric runs); that
// engine has no cipher, so keys are accepted and not applied (PRAGMA key/rekey are no-ops there), and the
// library's native code needs no loading. Failures are raised as com.sqlitecrypt.SQLException.
package com.sqlitecrypt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import com.sqlitecrypt.Cursor;
import com.sqlitecrypt.SQLException;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The library loads its native code here; the platform engine this stand-in hands on to is part of the
     * framework and is loaded already, so there is nothing to load.
     */
    public static void loadLibs(Context context) {
    }

    private static final class CrossCursor extends CursorWrapper implements Cursor {
        CrossCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    private static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new CrossCursor(cursor);
    }

    private static SQLException fail(android.database.SQLException e) {
        return new SQLException(e.getMessage(), e);
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    /**
     * Runs a statement that may return rows (a PRAGMA, say), stepping through and dropping them.
     */
    public void rawExecSQL(String sql) {
        try (android.database.Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToLast();
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return wrap(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        try {
            return wrap(db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        try {
            return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
                                    int conflictAlgorithm) {
        try {
            return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public SQLiteStatement compileStatement(String sql) {
        try {
            return new SQLiteStatement(db.compileStatement(sql));
        } catch (android.database.SQLException e) {
            throw fail(e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void beginTransactionWithListener(final SQLiteTransactionListener listener) {
        db.beginTransactionWithListener(new android.database.sqlite.SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                listener.onBegin();
            }

            @Override
            public void onCommit() {
                listener.onCommit();
            }

            @Override
            public void onRollback() {
                listener.onRollback();
            }
        });
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void setForeignKeyConstraintsEnabled(boolean enable) {
        db.setForeignKeyConstraintsEnabled(enable);
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    /**
     * The library rekeys the file here; the platform engine keeps no key, so the file stays as it is.
     */
    public void changePassword(String password) {
        rawExecSQL("PRAGMA rekey = '" + password.replace("'", "''") + "';");
    }

    public void changePassword(char[] password) {
        changePassword(new String(password));
    }

    public void close() {
        db.close();
    }
}
