// Stand-in for the database that SQLCipher's Room factory hands out (its native engine is missing here): the
// library's type, net.sqlcipher.database.SQLiteDatabase, so callers' casts hold, backed by the framework
// database that androidx.sqlite's framework helper opened (see net.sqlcipher.natives.ShadowSupportFactory).
// The factory's key is accepted and not applied, and so is changePassword's (the library's own, whose natives do
// nothing here).
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Hands every overridden SQLiteDatabase call, close included, to the wrapped framework database,
 * so code written against SQLCipher's type runs on the framework engine that ShadowSupportFactory
 * opened.
 */
public class FrameworkBackedDatabase extends SQLiteDatabase {
    private final SupportSQLiteDatabase framework;

    public FrameworkBackedDatabase(SupportSQLiteDatabase framework) {
        // A framework database with no path, which is one held in memory, goes to the super
        // constructor as MEMORY.
        super(framework.getPath() == null ? MEMORY : framework.getPath(), (byte[]) null, null, OPEN_READWRITE, null);
        this.framework = framework;
    }

    /** Whether this is the stand-in of the given framework database. */
    public boolean backs(SupportSQLiteDatabase database) {
        // Compares by identity: ShadowSupportFactory keeps one wrapper until its helper hands back
        // a different framework database, and then makes a new one.
        return framework == database;
    }

    @Override public SQLiteStatement compileStatement(String sql) throws SQLException {
        return new FrameworkBackedStatement(this, framework.compileStatement(sql));
    }
    @Override public void beginTransaction() { framework.beginTransaction(); }
    @Override public void beginTransactionNonExclusive() { framework.beginTransactionNonExclusive(); }
    @Override public void beginTransactionWithListener(SQLiteTransactionListener listener) { framework.beginTransactionWithListener(listener); }
    @Override public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) { framework.beginTransactionWithListenerNonExclusive(listener); }
    @Override public void endTransaction() { framework.endTransaction(); }
    @Override public void setTransactionSuccessful() { framework.setTransactionSuccessful(); }
    @Override public boolean inTransaction() { return framework.inTransaction(); }
    @Override public boolean isDbLockedByCurrentThread() { return framework.isDbLockedByCurrentThread(); }
    @Override public boolean yieldIfContendedSafely() { return framework.yieldIfContendedSafely(); }
    @Override public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) { return framework.yieldIfContendedSafely(sleepAfterYieldDelay); }
    @Override public int getVersion() { return framework.getVersion(); }
    @Override public void setVersion(int version) { framework.setVersion(version); }
    @Override public long getMaximumSize() { return framework.getMaximumSize(); }
    @Override public long setMaximumSize(long numBytes) { return framework.setMaximumSize(numBytes); }
    @Override public long getPageSize() { return framework.getPageSize(); }
    @Override public void setPageSize(long numBytes) { framework.setPageSize(numBytes); }
    @Override public Cursor query(String query) { return framework.query(query); }
    @Override public Cursor query(String query, Object[] bindArgs) { return framework.query(query, bindArgs); }
    @Override public Cursor query(SupportSQLiteQuery query) { return framework.query(query); }
    @Override public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) { return framework.query(query, signal); }
    @Override public long insert(String table, int conflictAlgorithm, ContentValues values) { return framework.insert(table, conflictAlgorithm, values); }
    @Override public int delete(String table, String whereClause, Object[] whereArgs) { return framework.delete(table, whereClause, whereArgs); }
    @Override public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return framework.update(table, conflictAlgorithm, values, whereClause, whereArgs);
    }
    @Override public void execSQL(String sql) throws SQLException { framework.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) throws SQLException { framework.execSQL(sql, bindArgs); }
    @Override public boolean isReadOnly() { return framework.isReadOnly(); }
    @Override public boolean isOpen() { return framework.isOpen(); }
    @Override public boolean needUpgrade(int newVersion) { return framework.needUpgrade(newVersion); }
    @Override public void setLocale(Locale locale) { framework.setLocale(locale); }
    @Override public void setMaxSqlCacheSize(int cacheSize) { framework.setMaxSqlCacheSize(cacheSize); }
    @Override public void setForeignKeyConstraintsEnabled(boolean enable) { framework.setForeignKeyConstraintsEnabled(enable); }
    @Override public boolean enableWriteAheadLogging() { return framework.enableWriteAheadLogging(); }
    @Override public void disableWriteAheadLogging() { framework.disableWriteAheadLogging(); }
    @Override public boolean isWriteAheadLoggingEnabled() { return framework.isWriteAheadLoggingEnabled(); }
    @Override public List<Pair<String, String>> getAttachedDbs() { return framework.getAttachedDbs(); }
    @Override public boolean isDatabaseIntegrityOk() { return framework.isDatabaseIntegrityOk(); }

    @Override public void close() {
        try {
            framework.close();
        } catch (IOException e) {
            // SupportSQLiteDatabase's close declares IOException, which an override of SQLCipher's
            // close can't throw, so it comes back unchecked as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
