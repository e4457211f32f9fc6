/*
 * Opens and migrates the single encrypted SQLite database that holds the tables of every
 * registered data source. Each data source adds an Initializer to a fixed register; onCreate runs
 * their create statements and seeding. onUpgrade either drops and recreates everything when a
 * reset version is crossed, or runs global before-scripts, per-initializer parsed scripts,
 * per-version upgrade SQL and global after-scripts, in that order. The key comes from one of two
 * schemes chosen by AuthenticaionUtils.getPinVersion: a pin kept in preferences and decrypted with
 * Crypto, or a key object from AuthenticaionUtils. One shared instance lives in a static field and
 * is replaced by reload.
 */
package com.torbelix.android.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.SparseBooleanArray;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.sqlitecrypt.SQLException;
import com.sqlitecrypt.database.SQLiteDatabase;
import com.sqlitecrypt.database.SQLiteOpenHelper;
import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.util.TentaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SqLiteHelper
 */
public class SqLiteHelper extends SQLiteOpenHelper implements ISqLiteHelper {

    private static final String DB_NAME = "tenta.db";

    /**
     * Raising this makes the next open call onUpgrade with the stored version as oldVersion.
     */
    private static final int DB_VERSION = 45;

    private static final String KEY_ENCRYPTION_PIN = "encryption.pin";

    private static final String PREF_ENCRYPTION = "tenta-enc";

    private static SqLiteHelper instance;


    /**
     * Crossing any of these versions forces a drop-and-recreate of all registered tables instead
     * of incremental upgrades. For example, going from 5 to 10 crosses 6 and 7, so everything is
     * reset.
     */
    private static final SparseBooleanArray MUST_RESET = new SparseBooleanArray ();
    static {
        MUST_RESET.put (4, true);
        MUST_RESET.put (6, true);
        MUST_RESET.put (7, true);
    }
    /**
     * Filled once by getRegister. Its order fixes the order in which tables are created, upgraded
     * and dropped.
     */
    private static final ArrayList<ATentaDataSource.Initializer> REGISTER = new ArrayList<> ();
    private Context                             context;

    private SqLiteHelper (Context context) {
        super (context, DB_NAME, null, DB_VERSION);
        // Loads the native database libraries before anything is opened through this helper.
        SQLiteDatabase.loadLibs (context);
        this.context = context;
    }

    public static void init () {
        SqLiteHelper.getRegister ();
    }

    /**
     * Use only this method to get instance
     *
     * @param context context
     * @return manager
     */
    public static SqLiteHelper getInstance (@NonNull Context context) {
        // The first call's Context is the one kept; the argument is ignored while an instance
        // exists.
        if (instance == null) {
            instance = new SqLiteHelper (context);
        }
        return instance;
    }

    public static SqLiteHelper reload (@NonNull Context context) {
        // Closes the current instance before building a new one, so anyone still holding the old
        // object holds a closed helper.
        if (instance != null) {
            instance.close ();
        }
        instance = null;
        return getInstance (context);
    }

    private static ArrayList<ATentaDataSource.Initializer> getRegister () {
        if (REGISTER.isEmpty ()) {
            REGISTER.add (LocationDataSource.INITIALIZER ());
            REGISTER.add (VPNDataSource.INITIALIZER ());
            REGISTER.add (MimicDataSource.INITIALIZER ());
            REGISTER.add (ProxyDataSource.INITIALIZER ());
            REGISTER.add (ZoneDataSource.INITIALIZER ());
            REGISTER.add (TabDatasource.INITIALIZER ());
            REGISTER.add (AddressDataSource.INITIALIZER ());
            REGISTER.add (BookmarkDataSource.INITIALIZER ());
            REGISTER.add (SpeedDialDataSource.INITIALIZER ());
            REGISTER.add (NeverSaveDataSource.INITIALIZER ());
            REGISTER.add (CategoryDataSource.INITIALIZER ());
            REGISTER.add (NotificationSiteDataSource.INITIALIZER ());
            REGISTER.add (NotificationDataSource.INITIALIZER ());
            REGISTER.add (DnsDataSource.INITIALIZER ());
            REGISTER.add (MetaFsLogDataSource.INITIALIZER ());
            REGISTER.add (MetaFsDownloadDataSource.INITIALIZER ());
            REGISTER.add (DynamicCardDataSource.INITIALIZER ());
        }
        return REGISTER;
    }

    @Override
    public void onCreate (SQLiteDatabase database) {
        for (ATentaDataSource.Initializer initializer : SqLiteHelper.getRegister ()) {
            // An SQLException from one initializer is caught and the loop moves on, so the
            // remaining tables are still created.
            try {
                database.execSQL (initializer.CREATE_STATEMENT);
                initializer.init (database);
            } catch (SQLException e) {
            }
        }
    }

    @Override
    public void onUpgrade (SQLiteDatabase database, int oldVersion, int newVersion) {
        // A stored version newer than the code's goes to onDowngrade, which discards all data.
        if (oldVersion > newVersion) {
            onDowngrade (database, oldVersion, newVersion);
            return;
        }
        boolean resetRequired = false;
        // Walks from newVersion down to oldVersion+1. oldVersion itself is excluded because the
        // database already reached it.
        for (int i = newVersion; i > oldVersion; i--) {
            if (MUST_RESET.get(i, false)) {
                resetRequired = true;
                break;
            }
        }
        if (resetRequired) {
            for (ATentaDataSource.Initializer initializer : getRegister ()) {
                database.execSQL ("DROP TABLE IF EXISTS " + initializer.TABLE);
            }
            onCreate (database);
            return;
        }
        // Collects the global upgrades between the two versions in ascending order. Their
        // before-scripts run now and their after-scripts at the very end.
        ArrayList<GlobalUpgradeScript> affected = getAffectedUpgrades (oldVersion, newVersion);
        for (GlobalUpgradeScript gus : affected) {
            for (GlobalUpgradeScript.IScript script : gus.beforeScripts) {
                script.execute (database, context);
            }
        }
        for (ATentaDataSource.Initializer initializer : getRegister ()) {
            // Each initializer may yield a script from parseScript; null means there is nothing to
            // run for it.
            GlobalUpgradeScript.IScript script = GlobalUpgradeScript.create ().parseScript(initializer);
            if (script == null) {
                continue;
            }
            script.execute (database, context);
        }
        // For each version above oldVersion up to newVersion, runs every initializer's script for
        // that version, so going from 12 to 16 runs SpeedDialDataSource's version 13 script and
        // then its version 16 script. Scripts are split on semicolons so each statement gets its
        // own execSQL call, and fragments of one character or less are skipped.
        for (int i = 0; i <= newVersion; i++) {
            if (oldVersion < i) {
                for (ATentaDataSource.Initializer initializer : getRegister ()) {
                    String script = initializer.UPGRADE_SCRIPTS.get (i);
                    if (script != null) {
                        for (String upgrade : script.split ("\\;")) {
                            if (upgrade == null || upgrade.length () <= 1) {
                                continue;
                            }
                            database.execSQL(upgrade);
                        }
                    }
                }
            }
        }
        for (GlobalUpgradeScript gus : affected) {
            for (GlobalUpgradeScript.IScript script : gus.afterScripts) {
                script.execute (database, context);
            }
        }
    }

    private void onDowngrade (SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops every registered table and recreates them, losing all stored data.
        for (ATentaDataSource.Initializer initializer : getRegister ()) {
            database.execSQL ("DROP TABLE IF EXISTS "+ initializer.TABLE);
        }
        onCreate (database);
    }

    private ArrayList<GlobalUpgradeScript> getAffectedUpgrades (int oldVersion, int newVersion) {
        ArrayList<GlobalUpgradeScript> script = new ArrayList<> ();
        // Checks each version from oldVersion+1 through newVersion; for example, 40→45 checks 41
        // to 45 and keeps those that have a global upgrade.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            if (ScriptRepository.GLOBAL_UPGRADES ().get (i) != null) {
                script.add (ScriptRepository.GLOBAL_UPGRADES ().get (i));
            }
        }
        return script;
    }

    @Nullable
    @Override
    public synchronized SQLiteDatabase getWritableDatabase () {
        // A non-zero pin version selects the key from AuthenticaionUtils; zero selects the pin
        // decrypted from the default preferences. The result may be null.
        return AuthenticaionUtils.getPinVersion(context) != 0 ?
                getWritableDatabasePhaseOne() : getWritableDatabaseOldSchool();
    }

    @Nullable
    private synchronized SQLiteDatabase getWritableDatabaseOldSchool () {
        // Any exception while decrypting the pin or opening the database becomes a null result.
        try {
            String pin = PreferenceManager.getDefaultSharedPreferences (
                    context).getString ("Tenta.Key.Pin", "");
            Crypto crypto = new Crypto (new SharedPrefsBackedKeyChain (context), new SystemNativeCryptoLibrary());
            return super.getWritableDatabase (decrypt (crypto, pin));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private synchronized SQLiteDatabase getWritableDatabasePhaseOne () {
        return super.getWritableDatabase(AuthenticaionUtils.getDBKey(context).stringForm());
    }

    @Override
    public void onOpen (SQLiteDatabase db) {
        super.onOpen (db);
        // Enables foreign-key enforcement on each opened connection; the ON DELETE CASCADE clauses
        // in the tables depend on it.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public synchronized void close () {
        // Exceptions thrown while closing are ignored.
        try {
            super.close();
        } catch (Exception e) {}
    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void ensureEncryption (@NonNull Context context) {
        if (AuthenticaionUtils.getPinVersion (context) != 0) {
            ensureEncryptionPhaseOne (context);
        } else {
            ensureEncryptionOldSchool (context);
        }
    }

    @SuppressLint("CommitPrefEdits")
    private static synchronized void ensureEncryptionOldSchool (@NonNull Context context) {
        // Copies the pin from the default preferences into the private encryption preferences, but
        // only when a pin exists and nothing is saved there yet; an existing saved value is kept.
        String pin = PreferenceManager.getDefaultSharedPreferences (context).getString (
                "Tenta.Key.Pin", "");
        if (pin.isEmpty ()) {
            return;
        }

        SharedPreferences enc = context.getSharedPreferences (PREF_ENCRYPTION, Context.MODE_PRIVATE);
        String savedPin = enc.getString (KEY_ENCRYPTION_PIN, "");
        if (savedPin.equals ("")) {
            enc.edit ().putString (KEY_ENCRYPTION_PIN, pin).commit ();
        }
    }

    private static synchronized void ensureEncryptionPhaseOne (@NonNull Context context) {

    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void changeEncryptionKey (@NonNull Context context, String newKey) {
        if (AuthenticaionUtils.getPinVersion (context) != 0) {
            changeEncryptionKeyPhaseOne (context, newKey);
        } else {
            changeEncryptionKeyOldSchool (context, newKey);
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void changeEncryptionKeyPhaseOne (@NonNull Context context, String newKey) {
        String oldKey = AuthenticaionUtils.getDBKey(context).stringForm();
        // Opens with the current key, then rekeys with changePassword. A null database leaves the
        // key unchanged.
        SQLiteDatabase writableDatabase = getInstance (context).getWritableDatabase (oldKey);
        if (writableDatabase == null) {
            return;
        }
        writableDatabase.changePassword (newKey);
    }

    @SuppressLint("CommitPrefEdits")
    private static synchronized void changeEncryptionKeyOldSchool (@NonNull Context context, String newKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences (PREF_ENCRYPTION, Context.MODE_PRIVATE);
        // When no pin is stored yet, this only records newKey and does not rekey. Otherwise it
        // decrypts the stored pin, opens the database with it and rekeys; any failure is rethrown
        // as IllegalStateException.
        if (!sharedPreferences.contains (KEY_ENCRYPTION_PIN)) {
            sharedPreferences.edit ().putString (KEY_ENCRYPTION_PIN, newKey).commit ();
            return;
        }
        try {
            String pin = sharedPreferences.getString (KEY_ENCRYPTION_PIN, "");
            Crypto crypto = new Crypto (new SharedPrefsBackedKeyChain (context), new SystemNativeCryptoLibrary());
            String oldKey =  decrypt (crypto, pin);
            SQLiteDatabase writableDatabase = getInstance (context).getWritableDatabase (oldKey);
            if (writableDatabase == null) {
                return;
            }
            writableDatabase.changePassword (newKey);
        } catch (Exception e) {
            throw new IllegalStateException ("Could not change database encryption key", e);
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void reset (Context context) {
        // Deletes the database file and clears every value in the private encryption preferences.
        context.deleteDatabase (DB_NAME);
        context.getSharedPreferences (PREF_ENCRYPTION, Context.MODE_PRIVATE).edit ().clear ().commit ();
    }

    @NonNull
    private static String decrypt (Crypto crypto, String pin) throws KeyChainException, CryptoInitializationException, IOException {
        // Returns early without decrypting when the pin is empty or Crypto is unavailable.
        // Otherwise the pin is Base64-decoded and decrypted under an Entity named by the hex form
        // of a fixed string.
        if (pin == null || pin.isEmpty ()) {
            return "";
        }
        if (!crypto.isAvailable()) {
            return "";
        }
        String key = "TENTABROWSER";
        String stringKey = getEncryptionKey(key.getBytes ());
        Entity entity = new Entity (stringKey);

        byte[] encrypted = Base64.decode (pin, Base64.NO_WRAP);
        byte[] decrypted = crypto.decrypt (encrypted, entity);
        String res = TentaUtils.byteArrayToString (decrypted);
        return res;
    }

    public static String getEncryptionKey (@NonNull byte[] cType) {
        // Hex-encodes each byte as two uppercase digits and joins them, so the bytes 0x0A and 0xFF
        // give "0AFF". The spaces added by the format are stripped at the end.
        StringBuilder stringBuilder = new StringBuilder ();
        for (byte b: cType) {
            stringBuilder.append (String.format ("%02X ", b));
        }
        return stringBuilder.toString ().replaceAll (" ", "");
    }

    public static void renameDB (Context context, File oldDb, File newDb) throws IOException {
        // A false result from File.renameTo becomes an IOException naming both paths.
        if (!oldDb.renameTo (newDb)) {
            throw new IOException ("Could not rename " + oldDb + " to " + newDb);
        }
    }
}
