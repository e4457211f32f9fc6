/*
 * Owns the single open helper for the encrypted preferences database "tprefs.db" and the keys used
 * to open it. Table creation and upgrades iterate a static register of three data-source
 * initializers. Upgrades interleave PropScriptRepository's version-keyed before- and after-scripts
 * with each initializer's versioned SQL. Opening, first-time setup and key changes branch on the
 * pin version: nonzero uses the key from AuthenticaionUtils, zero uses an older pin kept in
 * SharedPreferences and decrypted with Crypto. cleanInstall must be set before the first open,
 * because onCreate reads it to decide whether to migrate old settings.
 */
package com.torbelix.android.data.props;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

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
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.GlobalUpgradeScript;
import com.torbelix.android.data.ISqLiteHelper;
import com.torbelix.android.util.TentaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PropsHelper extends SQLiteOpenHelper implements ISqLiteHelper {
    /**
     * Passed as newVersion to onUpgrade; raising it runs every upgrade script above the stored
     * version.
     */
    private static final int DB_VERSION = 4;
    private static final String DB_NAME = "tprefs.db";

    private static final String PREF_ENCRYPTION = "tenta-enc";
    private static final String KEY_ENCRYPTION_PIN = "encryption.pin";

    /**
     * Filled lazily by getRegister. Its order (global, pref, VPN) is the order in which tables are
     * created, upgraded and dropped.
     */
    private static final ArrayList<ATentaDataSource.Initializer> REGISTER =
            new ArrayList<>();

    private static PropsHelper instance;
    private Context context;
    private boolean cleanInstall;

    private PropsHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Called in the constructor, so it always precedes any open of the database.
        SQLiteDatabase.loadLibs(context);
        this.context = context;
        // cleanInstall starts false, so onCreate migrates old settings unless
        // changeEncryptionKeyPhaseOne sets it first.
        this.cleanInstall = false;
    }

    /**
     * Lazy singleton: the first caller's context is kept for the helper's lifetime, and contexts
     * passed later are ignored.
     */
    public static PropsHelper getInstance(@NonNull Context context){
        if(instance == null){
            instance = new PropsHelper(context);
        }
        return instance;
    }
    /**
     * Closes the current helper, with errors swallowed by close, and builds a fresh one.
     */
    public static PropsHelper reload(@NonNull Context context) {
        if (instance != null) {
            instance.close();
        }
        instance = null;
        return getInstance(context);
    }

    public static void init(@NonNull Context context){
        getRegister(context);
    }

    private static ArrayList<ATentaDataSource.Initializer> getRegister(@NonNull Context context){
        // Only fills the register when it is empty, so repeated calls reuse the same three
        // initializers and the context matters only on that first fill.
        if(REGISTER.isEmpty()){
            REGISTER.add(GlobalPropsDataSource.INITIALIZER(context));
            REGISTER.add(PrefPropsDataSource.INITIALIZER());
            REGISTER.add(VPNPropsDataSource.INITIALIZER());
        }
        return REGISTER;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each initializer's CREATE_STATEMENT and then init run in their own try. A SQLException
        // skips the rest of that initializer but lets the others proceed.
        for (ATentaDataSource.Initializer item : getRegister(context)){
            try {
                db.execSQL(item.CREATE_STATEMENT);
                item.init(db);
            } catch (SQLException e) {
                //
            }
        }

        // clear preserved installation id from application storage
        GlobalPropsDataSource.clearPreservedInstallationId(context);

        // Migration runs after every table exists, because MIGRATOR writes into the preference
        // table.
        if (!cleanInstall) {
            // migrate all settings
            try {
                PropScriptRepository.MIGRATOR.execute(db, context);
            } catch (Exception ignored) { }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the stored version is higher than the target, the tables are dropped and recreated
        // rather than upgraded.
        if(oldVersion > newVersion){
            onDowngrade(db,oldVersion,newVersion);
            return;
        }

        // check if have anything in GLOBAL_UPGRADES for this range
        ArrayList<GlobalUpgradeScript> affectedUpgrades =
                getAffectedUpgrades(oldVersion, newVersion);

        // launch preupgrdes
        for (GlobalUpgradeScript upgrade: affectedUpgrades) {
            // Before-scripts of every affected version run first, in ascending version order. This
            // is why version 3's renames land before version 4 shifts the zone DNS values.
            for (GlobalUpgradeScript.IScript preupgrade: upgrade.beforeScripts) {
                preupgrade.execute(db, context);
            }
        }

        // run upgrades
        for (ATentaDataSource.Initializer dataSourceInitializer: getRegister(context)) {
            // parseScript builds a per-data-source script from the initializer; null means there
            // is nothing to run.
            GlobalUpgradeScript.IScript script =
                    GlobalUpgradeScript.create().parseScript(dataSourceInitializer);
            if (script != null) {
                script.execute(db, this.context);
            }
        }

        // use old versions for datasources
        for (int version = 0; version <= newVersion; version++) {
            // Versioned SQL runs for each version above oldVersion up to newVersion; from 2 to 4,
            // for example, versions 3 and 4 run. Each initializer's script string is split on ";",
            // and pieces of one character or less, such as a trailing newline, are skipped. Unlike
            // in onCreate, failures here are not caught.
            if (oldVersion < version) {
                for (ATentaDataSource.Initializer item : getRegister(context)) {
                    String statements = item.UPGRADE_SCRIPTS.get(version);
                    if (statements != null) {
                        String[] sqls = statements.split(";");
                        for (String sql : sqls) {
                            if (sql != null && sql.length() > 1) {
                                db.execSQL(sql); // execute versional script
                            }
                        }
                    }
                }
            }
        }

        // launch postupgrades for affectedUpgrades
        for (GlobalUpgradeScript upgrade: affectedUpgrades) {
            // After-scripts run last, once all schema changes from the versioned SQL are in place.
            for (GlobalUpgradeScript.IScript preupgrade: upgrade.afterScripts) {
                preupgrade.execute(db, context);
            }
        }

    }

    /**
     * Drops each registered table and then calls onCreate. All stored values are rebuilt, and
     * MIGRATOR runs again unless cleanInstall is set.
     */
    private void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop existing tables to recreate
        for (ATentaDataSource.Initializer item : getRegister(context)){
            db.execSQL("DROP TABLE IF EXISTS " + item.TABLE);
        }
        onCreate(db);
    }

    /**
     * get all affected upgrades in specified version range
     * @param snapVersion - version of currently installed database
     * @param newVersion - version of desired database
     * @return array with affected GlobalUpgradeScript
     */
    private ArrayList<GlobalUpgradeScript> getAffectedUpgrades(int snapVersion, int newVersion) {
        // Collects scripts for versions snapVersion+1 through newVersion. For example, 3 to 5
        // checks versions 4 and 5 and keeps those that have an entry.
        ArrayList<GlobalUpgradeScript> affected = new ArrayList<>();
        int version = snapVersion + 1;
        for (; version <= newVersion; version++) {
            if (PropScriptRepository.GLOBAL_UPGRADES().get(version) != null)
                affected.add(PropScriptRepository.GLOBAL_UPGRADES().get(version));
        }
        return affected;
    }

    @Nullable
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Pin version 0 selects the older pin kept in SharedPreferences; any other value uses the
        // current key from AuthenticaionUtils.
        int version = AuthenticaionUtils.getPinVersion(this.context);
        if(version != 0){
            return getWritableDatabasePhaseOne();
        }

        return getWritableDatabaseOldSchool();
    }

    /**
     * get writable DB with old pin encryption
     */
    @Nullable
    private synchronized SQLiteDatabase getWritableDatabaseOldSchool() {
        SQLiteDatabase result = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored pin is an encrypted token that decrypt turns into the password. Any
            // failure while decrypting or opening returns null instead of throwing.
            String pin = prefs.getString("Tenta.Key.Pin","");
            // create crypto
            Crypto crypto = new Crypto(
                    new SharedPrefsBackedKeyChain(context),
                    new SystemNativeCryptoLibrary());
            // This calls the superclass directly, so a failure here does not loop back through
            // this class's fallback overloads.
            result = super.getWritableDatabase(decrypt(crypto, pin));
        } catch (Exception ignored) { }
        return result;
    }

    /**
     *  Get db with the current encryption system
     *
     * @return database decrypted
     */
    @Nullable
    private synchronized SQLiteDatabase getWritableDatabasePhaseOne() {
        // Opens with the string form of the current key; exceptions reach the caller.
        return super.getWritableDatabase(AuthenticaionUtils
                .getDBKey(context)
                .stringForm());
    }

    @Nullable
    @Override
    public synchronized SQLiteDatabase getWritableDatabase(String pass) {
        SQLiteDatabase result = null;
        try{
            // The given password is tried first. If it throws, the method falls back to the
            // no-argument overload, which picks the key by pin version.
            result = super.getWritableDatabase(pass);
        }catch(Exception e){
            // try again
        }

        if(result == null) return getWritableDatabase();
        return result;
    }

    @Nullable
    @Override
    public synchronized SQLiteDatabase getWritableDatabase(char[] pass) {
        SQLiteDatabase result = null;
        try{
            result = super.getWritableDatabase(pass);
        }catch(Exception e){
            // try again
        }

        // Retries with the pin-version key only when a non-empty password failed; a null or empty
        // array simply returns null.
        if(result == null && pass != null && pass.length > 0) return getWritableDatabase();
        return result;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite enforces foreign keys per connection, so enforcement is switched on every time
        // the database opens.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public synchronized void close() {
        try {
            // Errors from closing are swallowed, so reload can always continue.
            super.close();
        } catch (Exception ignored) {}
    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void ensureEncryption(@NonNull Context context){
        // Uses the same pin-version branch as getWritableDatabase.
        int version = AuthenticaionUtils.getPinVersion(context);
        if (version != 0) {
            ensureEncryptionPhaseOne(context);
            return;
        }
        //if not specified, default to alternate version
        ensureEncryptionOldSchool(context);
    }

    /**
     * ensure presence of encryption
     * should be only saved encrypted
     * in case it's not present it uses current.
     */
    @SuppressLint("CommitPrefEdits")
    private static synchronized void ensureEncryptionOldSchool(@NonNull Context context){
        SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pin = defPrefs.getString("Tenta.Key.Pin","");
        // Without a pin there is nothing to copy.
        if(pin.isEmpty()){
            return;
        }
        SharedPreferences encPrefs = context.getSharedPreferences(PREF_ENCRYPTION, Context.MODE_PRIVATE);
        String encPin = encPrefs.getString(KEY_ENCRYPTION_PIN,"");
        // An existing stored value is never overwritten. commit writes synchronously, so the value
        // is on disk before the method returns.
        if(encPin.equals("")){
            encPrefs.edit().putString(KEY_ENCRYPTION_PIN,pin).commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    private static synchronized void ensureEncryptionPhaseOne(@NonNull Context context){
       //nothing to do
    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void changeEncryptionKey(@NonNull Context context, String encode) {
        // This path always passes cleanInstall as false, so a database created while rekeying
        // still migrates old settings.
        if(AuthenticaionUtils.getPinVersion(context) != 0){
            changeEncryptionKeyPhaseOne(context, encode, false);
            return;
        }

        changeEncryptionKeyOldSchool(context, encode);
    }

    /*
     * update encoding keys schema
     * @see {@PropsHelper#ensureEncryption(Context) }
     */
    @SuppressLint("CommitPrefEdits")
    public static synchronized void changeEncryptionKeyPhaseOne(@NonNull Context context,
                                                                String encode, boolean cleanInstall) {
        String pass = AuthenticaionUtils.getDBKey(context).stringForm();
        PropsHelper instance = PropsHelper.getInstance(context);
        // Must be set before the open below: if the file does not exist yet, opening runs
        // onCreate, which reads the flag.
        instance.cleanInstall = cleanInstall;

        SQLiteDatabase db = instance.getWritableDatabase(pass);
        if(db == null){
            return;
        }

        // Rekeys the open database to the new value.
        db.changePassword(encode);
    }

    /*
     * update encoding keys
     * @see {@PropsHelper#ensureEncryption(Context) }
     */
    @SuppressLint("CommitPrefEdits")
    private static synchronized void changeEncryptionKeyOldSchool(@NonNull Context context, String encode){
        SharedPreferences encPrefs = context.getSharedPreferences(PREF_ENCRYPTION, Context.MODE_PRIVATE);
        String encPin = null;
        // With no stored value, encode is only saved and the database is not rekeyed. Otherwise
        // the stored token is decrypted, used to open the database, and the database is rekeyed to
        // encode; any error is rethrown as a RuntimeException.
        if(!encPrefs.contains(KEY_ENCRYPTION_PIN)){
            encPrefs.edit().putString(KEY_ENCRYPTION_PIN,encode).commit();
        }else {
            try {
                encPin = encPrefs.getString(KEY_ENCRYPTION_PIN, "");
                Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context),
                        new SystemNativeCryptoLibrary());
                String pass = decrypt(crypto, encPin);
                PropsHelper instance = PropsHelper.getInstance(context);
                SQLiteDatabase db = instance.getWritableDatabase(pass);
                if(db == null){
                    return;
                }
                db.changePassword(encode);
            } catch (Exception e){
                throw new RuntimeException("Changing the database key failed", e);
            }
        }
    }

    /**
     *  reset global properties db
     */
    public static void reset(Context ctx) {
        // assure we keep installation ID
        GlobalPropsDataSource.preserveInstallationId(ctx);

        // The installation id is preserved before the file is deleted. The cache is reset only
        // when deleteDatabase reports success, and the preserved copy is cleared later in
        // onCreate.
        if(ctx.deleteDatabase(DB_NAME))
            PropCache.resetAll();
    }

    /**
     * decrypts token to string
     *
     * @param crypto - facebook crypto object
     * @param token - encrypted token to decrypt
     * @return decrypted token ot string
     * @throws KeyChainException - fb exception
     * @throws CryptoInitializationException - fb exception
     * @throws IOException - fb exception
     */
    @NonNull
    private static String decrypt(Crypto crypto, String token) throws KeyChainException, CryptoInitializationException, IOException {
        // A null or empty token, or an unavailable crypto library, returns an empty password
        // instead of throwing.
        if(token == null || token.isEmpty()) return "";
        if (!crypto.isAvailable()) {
            return "";
        }

        String secretKey = "TENTABROWSER";

        // The entity name is the hex form of the key bytes, so the same bytes always select the
        // same entity.
        String encoded = getEncryptionKey(secretKey.getBytes());
        // Creating an Entity allows you to separate encryption keys by logical names.
        Entity entity = new Entity(encoded);

        // The token is Base64 without line wraps; the decrypted bytes are turned back into a
        // string.
        byte[] decrypted = crypto.decrypt(Base64.decode(token,Base64.NO_WRAP), entity);
        return TentaUtils.byteArrayToString(decrypted);
    }

    private static String getEncryptionKey(@NonNull byte[] secretKey) {
        String encoded;

        StringBuilder str = new StringBuilder();
        // Each byte is formatted as two uppercase hex digits plus a space, and the spaces are then
        // removed, so bytes 0x01 and 0x9E give "019E".
        for (Byte b: secretKey) {
            str.append(String.format("%02X ", b)); // to get like "01 9E 66 C5"
        }

        encoded = str.toString(); // to get like "01 9E 66 C5"
        encoded = encoded.replaceAll(" ","");

        return encoded;
    }

    public static void renameDB(Context ctx, File oldDB, File newDB) throws IOException {
        // File.renameTo reports failure by returning false, so that case is turned into an
        // IOException naming both paths.
        if (!oldDB.renameTo(newDB)) {
            throw new IOException("Could not rename " + oldDB + " to " + newDB);
        }
    }
}
