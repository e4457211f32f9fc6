// Stand-in for SQLCipher's compiled statement (see FrameworkBackedDatabase): the library's type, backed by the
// framework statement; net.sqlcipher.natives.ShadowSQLiteProgram leaves the native compile out of its constructor.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

/**
 * Runs each overridden statement call on the wrapped framework statement; the super constructor
 * gets null SQL, since ShadowSQLiteProgram compiles nothing.
 */
class FrameworkBackedStatement extends SQLiteStatement {
    private final SupportSQLiteStatement framework;

    FrameworkBackedStatement(SQLiteDatabase database, SupportSQLiteStatement framework) {
        super(database, null);
        this.framework = framework;
    }

    @Override public void execute() { framework.execute(); }
    @Override public long executeInsert() { return framework.executeInsert(); }
    @Override public int executeUpdateDelete() { return framework.executeUpdateDelete(); }
    @Override public long simpleQueryForLong() { return framework.simpleQueryForLong(); }
    @Override public String simpleQueryForString() { return framework.simpleQueryForString(); }
    @Override public void bindNull(int index) { framework.bindNull(index); }
    @Override public void bindLong(int index, long value) { framework.bindLong(index, value); }
    @Override public void bindDouble(int index, double value) { framework.bindDouble(index, value); }
    @Override public void bindString(int index, String value) { framework.bindString(index, value); }
    @Override public void bindBlob(int index, byte[] value) { framework.bindBlob(index, value); }
    @Override public void clearBindings() { framework.clearBindings(); }

    @Override public void close() {
        try {
            framework.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
