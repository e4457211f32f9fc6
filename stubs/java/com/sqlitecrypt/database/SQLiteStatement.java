// Stand-in for the encrypted-SQLite library's SQLiteStatement (com.sqlitecrypt.database), which no registry
// serves: hands each call to an android.database.sqlite.SQLiteStatement.
package com.sqlitecrypt.database;

import com.sqlitecrypt.SQLException;

import java.io.Closeable;

/**
 * Forwards every bind, execute and query call to the wrapped platform statement. The four execute
 * and simple-query calls rethrow the platform's SQLException as com.sqlitecrypt.SQLException,
 * keeping its message and cause.
 */
public class SQLiteStatement implements Closeable {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void execute() {
        try {
            statement.execute();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public int executeUpdateDelete() {
        try {
            return statement.executeUpdateDelete();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public long executeInsert() {
        try {
            return statement.executeInsert();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public long simpleQueryForLong() {
        try {
            return statement.simpleQueryForLong();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public String simpleQueryForString() {
        try {
            return statement.simpleQueryForString();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        statement.close();
    }
}
