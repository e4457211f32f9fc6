package com.torbelix.android.repo;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Tells whether a database file is encrypted, and encrypts a plain one in place with SQLCipher.
 */
public class SQLCipherUtils {

    public enum State {
        DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
    }

    /**
     * A file that opens with an empty key and reads its header is unencrypted; one that does not is
     * encrypted.
     * @param context           application context
     * @param name              name of db
     * @return the state of the db file
     */
    public static State getDatabaseState(final Context context, final String name) {
        SQLiteDatabase.loadLibs(context);
        final File file = context.getDatabasePath(name);
        if (!file.exists())
            return State.DOES_NOT_EXIST;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READONLY);
            db.getVersion();
            return State.UNENCRYPTED;
        } catch (Exception e) {
            return State.ENCRYPTED;
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Exports the plain db into a new file encrypted with the key, keeps its version, and puts the
     * new file in the plain one's place.
     * @param context           application context
     * @param name              name of db
     * @param passphrase        key of the encrypted db
     */
    public static void encrypt(final Context context, final String name, final char[] passphrase) throws IOException {
        SQLiteDatabase.loadLibs(context);
        final File original = context.getDatabasePath(name);
        final File encrypted = File.createTempFile(name, ".encrypting", original.getParentFile());
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(original.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
        final int version;
        try {
            version = db.getVersion();
            db.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", new Object[]{encrypted.getAbsolutePath(), String.valueOf(passphrase)});
            db.rawExecSQL("SELECT sqlcipher_export('encrypted');");
            db.rawExecSQL("DETACH DATABASE encrypted;");
        } finally {
            db.close();
        }
        final SQLiteDatabase encryptedDb = SQLiteDatabase.openDatabase(encrypted.getAbsolutePath(), passphrase, null, SQLiteDatabase.OPEN_READWRITE);
        encryptedDb.setVersion(version);
        encryptedDb.close();
        if (!original.delete() || !encrypted.renameTo(original))
            throw new IOException("could not replace " + original + " with its encrypted copy");
    }
}
