// Stand-in for SQLCipher's native statement compile under Robolectric (registered in
// src/test/resources/robolectric.properties): a net.sqlcipher.database.FrameworkBackedStatement runs on a
// framework statement, so the program's constructor compiles nothing.
package net.sqlcipher.natives;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteProgram;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SQLiteProgram.class)
public class ShadowSQLiteProgram {

    @Implementation
    protected void __constructor__(SQLiteDatabase database, String sql) {}
}
