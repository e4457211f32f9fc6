// Stand-in for SQLCipher's Room open-helper factory under Robolectric (registered in
// src/test/resources/robolectric.properties): SQLCipher's engine is native code the JVM lacks, so the
// database is opened through androidx.sqlite's framework factory on android.database.sqlite, which Robolectric
// runs, and handed out as the library's type (net.sqlcipher.database.FrameworkBackedDatabase). That engine has
// no cipher: the factory's key is accepted and not applied, and the file is plain.
package net.sqlcipher.natives;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.sqlcipher.database.FrameworkBackedDatabase;
import net.sqlcipher.database.SupportFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportFactory.class)
public class ShadowSupportFactory {
    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper framework = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        return new SupportSQLiteOpenHelper() {
            private FrameworkBackedDatabase database;

            @Override public String getDatabaseName() { return framework.getDatabaseName(); }
            @Override public void setWriteAheadLoggingEnabled(boolean enabled) { framework.setWriteAheadLoggingEnabled(enabled); }
            @Override public SupportSQLiteDatabase getWritableDatabase() { return backed(framework.getWritableDatabase()); }
            @Override public SupportSQLiteDatabase getReadableDatabase() { return backed(framework.getReadableDatabase()); }
            @Override public void close() { framework.close(); }

            private synchronized SupportSQLiteDatabase backed(SupportSQLiteDatabase opened) {
                if (database == null || !database.backs(opened)) {
                    database = new FrameworkBackedDatabase(opened);
                }
                return database;
            }
        };
    }
}
