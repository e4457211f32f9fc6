// Stand-in for SQLCipher's native library (libsqlcipher), which the JVM does not have: under Robolectric
// (registered in src/test/resources/robolectric.properties) net.sqlcipher.database.SQLiteDatabase.loadLibs
// has nothing to load, since the databases are handed to the framework's android.database.sqlite (see
// ShadowSupportFactory), whose engine Robolectric has loaded already; the database's other natives do nothing.
package net.sqlcipher.natives;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SQLiteDatabase.class)
public class ShadowSQLiteDatabase {

    @Implementation
    protected static void loadLibs(Context context) {
        loadLibs(context, context.getFilesDir(), null);
    }

    @Implementation
    protected static void loadLibs(Context context, File workingDir) {
        loadLibs(context, workingDir, null);
    }

    @Implementation
    protected static void loadLibs(Context context, SQLiteDatabase.LibraryLoader loader) {
        loadLibs(context, context.getFilesDir(), loader);
    }

    /** The library would unpack its ICU data into workingDir; the framework engine needs none, so only the folder is made. */
    @Implementation
    protected static void loadLibs(Context context, File workingDir, SQLiteDatabase.LibraryLoader loader) {
        workingDir.mkdirs();
    }

    /** The stand-in database (FrameworkBackedDatabase) stands on a framework database that is open already: it keys nothing. */
    @Implementation
    protected void openDatabaseInternal(byte[] password, SQLiteDatabaseHook hook) {}
}
