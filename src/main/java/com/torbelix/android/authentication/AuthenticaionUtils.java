package com.torbelix.android.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.sqlitecrypt.database.SQLiteOpenHelper;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.metafs.AMetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PropsHelper;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.util.TentaUtils;

import gardaria.Gardaria;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility functions related to authentication and key derivation functions
 */
public final class AuthenticaionUtils {

    //region CONSTANTS
    /** Preferences key prefix */
    public static final String PREFIX = "Tenta.Authentication";

    /** PIN version (number of transformations applied) */
    public static final String TENTA_AUTHENTICATION_PIN_VERSION = PREFIX + ".pin_version";

    /** Usage suffix for the database key */
    public static final String TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX = PREFIX + ".database_usage_suffix";

    /** Usage suffix for the MetaFS */
    public static final String TENTA_AUTHENTICATION_METAFS_USAGE_SUFFIX = PREFIX + ".metafs_usage_suffix.";

    /** Usage suffix for unlock key */
    public static final String TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX = PREFIX + ".unlock_usage_suffix";

    /** PIN version value 0 (default) */
    public static final int TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT = 0;

    /** PIN version value 1 */
    public static final int TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE = 1;

    /** PIN version value 2 (current, native PBKDF) */
    public static final int TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE = 2;

    /** Size of the salt value for calculating master key (512 bits, 64 bytes) */
    private static final int TENTA_AUTHENTICATION_PBKDF_SALT_SIZE = 64;

    /** Salt value for calculating master key */
    private static final String TENTA_AUTHENTICATION_PBKDF_SALT = PREFIX + ".pbkdf_salt";

    /** Size of the master challenge value */
    private static final int TENTA_AUTHENTICATION_MASTER_CHALLENGE_SIZE = 64;

    /** Master challenge value */
    public static final String TENTA_AUTHENTICATION_MASTER_CHALLENGE = PREFIX + ".master_challenge";

    public static final String TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED = PREFIX + ".master_challenge_encoded";

    /** Key length in bits (512) */
    private static final int TENTA_AUTHENTICATION_KEY_LENGTH = 512;

    /** Key length in bytes (64 bytes) */
    private static final int TENTA_AUTHENTICATION_KEY_LENGTH_BYTES = TENTA_AUTHENTICATION_KEY_LENGTH / 8;

    /** SHA-512 Hashing Algorithm */
    private static final String TENTA_AUTHENTICATION_HASH_ALGORITHM = "SHA-512";

    /** Size of the usage suffixes in bytes (64 bytes) */
    private static final int TENTA_AUTHENTICATION_USAGE_SUFFIX = 64;

    /** PRNG Implementation */
    private static final String TENTA_AUTHENTICATION_PRNG_ALGORITHM = "NativePRNGNonBlocking";

    /** Size of the SHA-512 hash in bits (512 bits) */
    private static final int TENTA_AUTHENTICATION_HASH_BITS = 512;

    /** Number of iterations for PBKDF operations */
    private static final int TENTA_AUTHENTICATION_PBKDF_ITERATION = 1024;

    /** PBKDF Algorithm */
    private static final String TENTA_AUTHENTICATION_PBKDF_ALGORITHM = "PBKDF2withHmacSHA1";

    /** RSA Algorithm */
    private static final String TENTA_AUTHENTICATION_PKI_ALGORITHM = "RSA";

    /** RSA Encryption Scheme */
    private static final String TENTA_AUTHENTICATION_PKI_ENCRYPTION_SCHEME = "RSA/ECB/PKCS1Padding";

    private static final String TENTA_AUTHENTICATION_HMAC_ALGORITHM = "HmacSHA256";
    //endregion

    //region INNER CLASSES
    public static class VPNAuthenticationToken {
        public final int tokenId;
        public final String tokenString;
        public VPNAuthenticationToken(String token, int id) {
            tokenId = id;
            tokenString = token;
        }
    }

    public static class ByteBlob {
        private byte[] mBytes;

        public ByteBlob(int length) {
            mBytes = new byte[length];
        }

        public ByteBlob(@Nullable byte[] value) {
            int length = (value == null)
                    ? 0
                    : value.length;
            mBytes = new byte[length];
            if (value != null) {
                System.arraycopy(value, 0, mBytes, 0, length);}
        }

        public ByteBlob(@Nullable String value) {
            byte[] temp = Base64.decode(value, Base64.NO_WRAP);
            int length = temp.length;
            mBytes = new byte[length];
            System.arraycopy(temp, 0, mBytes, 0, length);
        }

        public byte[] byteForm() { return mBytes; }

        public String stringForm() { return Base64.encodeToString(mBytes, Base64.NO_WRAP); }

        public char[] charForm() { return this.stringForm().toCharArray(); }

    }
    //endregion

    //region PUBLIC ACCESS METHODS (PIN Status)
    /**
     * Gets the active PIN version (e.g., which validation algorithms to use)
     */
    public static int getPinVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT);
    }

    /**
     * Indicates whether the stored PIN needs to be upgraded to the latest version
     */
    public static boolean needsPinUpgrade(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int pinVersion = userPrefs.getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT);
        return ((pinVersion < TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE)
                && (userPrefs.contains("Tenta.Key.Pin"))
                && (!isPinChangeUnderway(context)));
    }

    public static boolean isPinChangeUnderway(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (userPrefs.getString("Tenta.Key.Pin.Changing", null) != null);
    }

    public static boolean hasPin(@NonNull Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (userPrefs != null && userPrefs.getString("Tenta.Key.Pin", null) != null);
    }
    //endregion

    //region AUTH ACCESS METHODS (Crypto)
    /**
     * Calculates a cryptographically random pseudo-random bit stream
     * @param byteLength Length of the stream in bytes
     * @return Byte array, if successful; null, otherwise.
     */
    public static AuthenticaionUtils.ByteBlob getRandomBytes(final int byteLength) {
        byte[] result = Gardaria.getRandomBytes(byteLength);
        if (result == null) {
            return null;
        } else {
            return new AuthenticaionUtils.ByteBlob(result);
        }
    }

    /**
     * Calculates the PBKDF of the given PIN
     */
    public static @Nullable byte[] calculatePBKDF(Context context, byte[] pin) {
        if (getPinVersion(context) >= AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE) {
            return AuthenticaionUtils.calculatePBKDFExt(context, pin);
        }
        // Step 1. Convert byte array to char array
        char[] userPin = new char[pin.length];
        for (int i = 0; i < pin.length; ++i) {
            userPin[i] = (char) (pin[i] + 48);
        }

        // Step 2. Calculate PBKDF
        SecretKeyFactory temp;
        try {
            temp = SecretKeyFactory.getInstance(TENTA_AUTHENTICATION_PBKDF_ALGORITHM);

            PBEKeySpec spec = new PBEKeySpec(userPin, AuthenticaionUtils.getSalt(context).byteForm(), TENTA_AUTHENTICATION_PBKDF_ITERATION, TENTA_AUTHENTICATION_KEY_LENGTH);
            SecretKey key = temp.generateSecret(spec);
            spec.clearPassword();
            // Return key byte array
            return key.getEncoded();
        } catch (Exception ignored) { }
        return null;
    }

    public static byte[] calculatePBKDFExt(Context context, byte[] pin) {
        for (int i = 0; i < pin.length; ++i) {
            pin[i] |= 0xF0;
        }
        return Gardaria.calculatePBKDF(pin, AuthenticaionUtils.getSalt(context).byteForm(), TENTA_AUTHENTICATION_PBKDF_ITERATION, TENTA_AUTHENTICATION_KEY_LENGTH_BYTES);
    }

    /**
     * Generates the SHA-512 hash of the given byte array
     * @param input byte array to be hashed
     * @return the hash; null, if the input is null
     */
    public static @Nullable byte[] calculateHash(byte[] input) {
        if (input == null) {
            return null;
        } else {
            return Gardaria.calculateHash(input, 512L);
        }
    }

    public static @Nullable byte[] encryptWithPublicKey(byte[] key, byte[] data) {
        byte[] result = null;

        try {
            PublicKey publicKey = KeyFactory.getInstance(TENTA_AUTHENTICATION_PKI_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(TENTA_AUTHENTICATION_PKI_ENCRYPTION_SCHEME);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(data);
        } catch (Exception ignored) {

        }
        return result;
    }

    public static @Nullable byte[] calculateHMAC(byte[] data, byte[] key) {
        byte[] result = null;
        try {
            Key secretKey = new SecretKeySpec(key, TENTA_AUTHENTICATION_HMAC_ALGORITHM);

            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            result = mac.doFinal(data);
        } catch (Exception ignored) { }

        return result;
    }

    /**
     * Iterates the PBKDF on user input to generate the master key
     */
    public static AuthenticaionUtils.ByteBlob calculateMasterKey(Context context, byte[] userPin) {
        return new AuthenticaionUtils.ByteBlob(calculatePBKDF(context, userPin));
    }

    /**
     * Retrieves the Master Key
     * @return ByteBlob encoded master key.
     */
    static AuthenticaionUtils.ByteBlob getMasterKey(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new AuthenticaionUtils.ByteBlob(userPrefs.getString("Tenta.Key.Pin",null));
    }

    /**
     * Gets the usage suffix of the database key, creating it if missing
     */
    static AuthenticaionUtils.ByteBlob getDBUsageKey(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (userPrefs.contains(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX, null));
        } else {
            AuthenticaionUtils.ByteBlob temp = AuthenticaionUtils.getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            userPrefs.edit().putString(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX, temp.stringForm()).commit();
            return temp;
        }
    }

    static AuthenticaionUtils.ByteBlob getMetaFSUsageKey(Context context, @NonNull String dbName) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String usageKeyPrefsString = TENTA_AUTHENTICATION_METAFS_USAGE_SUFFIX + dbName;
        if (userPrefs.contains(usageKeyPrefsString)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(usageKeyPrefsString, null));
        } else {
            AuthenticaionUtils.ByteBlob temp = AuthenticaionUtils.getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            userPrefs.edit().putString(usageKeyPrefsString, temp.stringForm()).commit();
            return temp;
        }
    }

    static AuthenticaionUtils.ByteBlob getUnlockUsageKey(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (userPrefs.contains(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX, null));
        } else {
            AuthenticaionUtils.ByteBlob temp = AuthenticaionUtils.getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            userPrefs.edit().putString(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX, temp.stringForm()).commit();
            return temp;
        }
    }

    /**
     * Retrieves the database key
     * @return A byte-matrix representing database key
     */
    public static AuthenticaionUtils.ByteBlob getDBKey(Context context) {
        AuthenticaionUtils.ByteBlob masterKey = AuthenticaionUtils.getMasterKey(context);
        AuthenticaionUtils.ByteBlob usageKey = AuthenticaionUtils.getDBUsageKey(context);
        return AuthenticaionUtils.deriveKey(masterKey, usageKey);
    }

    public static AuthenticaionUtils.ByteBlob getMetaFSKey(Context context, @NonNull String dbName) {
        AuthenticaionUtils.ByteBlob masterKey = AuthenticaionUtils.getMasterKey(context);
        AuthenticaionUtils.ByteBlob usageKey = AuthenticaionUtils.getMetaFSUsageKey(context, dbName);
        return AuthenticaionUtils.deriveKey(masterKey, usageKey);
    }

    public static AuthenticaionUtils.ByteBlob getUnlockKey(Context context) {
        AuthenticaionUtils.ByteBlob masterKey = AuthenticaionUtils.getMasterKey(context);
        AuthenticaionUtils.ByteBlob usageKey = AuthenticaionUtils.getUnlockUsageKey(context);
        return AuthenticaionUtils.deriveKey(masterKey, usageKey);
    }

    /**
     * Derives the key from master key and usage key
     */
    private static AuthenticaionUtils.ByteBlob deriveKey(@NonNull AuthenticaionUtils.ByteBlob masterKey, @NonNull AuthenticaionUtils.ByteBlob usageKey) {
        return new AuthenticaionUtils.ByteBlob(AuthenticaionUtils.calculateHash(TentaUtils.concatByteArrays(masterKey.byteForm(), usageKey.byteForm())));
    }

    /**
     * Gets the salt value for KDF operations, creating it if missing
     */
    static AuthenticaionUtils.ByteBlob getSalt(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (userPrefs.contains(TENTA_AUTHENTICATION_PBKDF_SALT)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(TENTA_AUTHENTICATION_PBKDF_SALT, null));
        } else {
            AuthenticaionUtils.ByteBlob temp = AuthenticaionUtils.getRandomBytes(TENTA_AUTHENTICATION_PBKDF_SALT_SIZE);
            userPrefs.edit().putString(TENTA_AUTHENTICATION_PBKDF_SALT, temp.stringForm()).commit();
            return temp;
        }
    }

    /**
     * Gets the master challenge value, creating it if missing
     */
    static AuthenticaionUtils.ByteBlob getChallenge(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (userPrefs.contains(TENTA_AUTHENTICATION_MASTER_CHALLENGE)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(TENTA_AUTHENTICATION_MASTER_CHALLENGE, null));
        } else {
            AuthenticaionUtils.ByteBlob temp = AuthenticaionUtils.getRandomBytes(TENTA_AUTHENTICATION_MASTER_CHALLENGE_SIZE);
            userPrefs.edit().putString(TENTA_AUTHENTICATION_MASTER_CHALLENGE, temp.stringForm()).commit();
            return temp;
        }
    }

    /**
     * Gets the hashed challenge value (hash of master key and challenge)
     */
    static AuthenticaionUtils.ByteBlob getChallengeEncoded(Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (userPrefs.contains(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED)) {
            return new AuthenticaionUtils.ByteBlob(userPrefs.getString(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED, null));
        } else {
            AuthenticaionUtils.ByteBlob master = getMasterKey(context);
            AuthenticaionUtils.ByteBlob challenge = getChallenge(context);
            AuthenticaionUtils.ByteBlob temp = new AuthenticaionUtils.ByteBlob(AuthenticaionUtils.calculateHash(TentaUtils.concatByteArrays(master.byteForm(), challenge.byteForm())));
            userPrefs.edit().putString(TENTA_AUTHENTICATION_MASTER_CHALLENGE, temp.stringForm()).commit();
            return temp;
        }
    }

    static boolean compareByteArraysInternal(byte[] array1, byte[] array2) {
        // Step 1. Find out the minimum array length
        int minimumLength = (array1.length <= array2.length) ? array1.length : array2.length;
        // Step 2. Compare array lengths and initialize result
        boolean result = (array1.length == array2.length);
        for (int i = 0; i < minimumLength; ++i) {
            result = (array1[i] == array2[i]) ? result : false;
        }
        return result;
    }

    /**
     * Compares the challenge calculated with the passed hash against the encoded challenge
     */
    static boolean calculateAndVerifyNewChallengeEncoded(Context context, @Nullable byte [] hash) {
        PreferenceManager.getDefaultSharedPreferences(context);

        byte[] temp = AuthenticaionUtils.calculateHash(TentaUtils.concatByteArrays(hash, getChallenge(context).byteForm()));
        return compareByteArraysInternal(temp, AuthenticaionUtils.getChallengeEncoded(context).byteForm());
    }
    //endregion

    //region AUTH ACCESS METHODS (Upgrades)
    static boolean onEntryUpgrade(Context context, Object... params) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getPinVersion(context);
        switch (currentVersion) {
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE:
                byte[] pin = (byte[]) params[0];
                ByteBlob master = new ByteBlob(calculatePBKDFExt(context, pin));
                ByteBlob usage = getDBUsageKey(context);
                String hashPin = new ByteBlob(calculateHash(TentaUtils.concatByteArrays(master.byteForm(),usage.byteForm()))).stringForm();
                SqLiteHelper.changeEncryptionKey(context, hashPin);
                PropsHelper.changeEncryptionKey(context, hashPin);
                // Remove PIN from the legacy encrypted preferences
                context.getSharedPreferences("tenta-enc", Context.MODE_PRIVATE).edit()
                        .remove("encryption.pin").commit();
                userPrefs.edit().putString("Tenta.Key.Pin", master.stringForm()).commit();
                break;
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT: {
                byte[] userPin = (byte[]) params[0];
                ByteBlob masterK = new ByteBlob(calculatePBKDFExt(context, userPin));
                ByteBlob usageK = getDBUsageKey(context);
                // Re-key the SQLCipher database.
                String hashDbPin = new ByteBlob(calculateHash(TentaUtils.concatByteArrays(masterK.byteForm(), usageK.byteForm()))).stringForm();
                SqLiteHelper.changeEncryptionKey(context, hashDbPin);
                PropsHelper.changeEncryptionKey(context, hashDbPin);
                // Remove PIN from the legacy encrypted preferences
                context.getSharedPreferences("tenta-enc", Context.MODE_PRIVATE).edit()
                        .remove("encryption.pin").commit();
                userPrefs.edit().putString("Tenta.Key.Pin", masterK.stringForm())
                        .remove("Tenta.Key.Pin.Default").commit();
            }
                break;
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE:
                break;
        }
        // Set our new PIN version preferences' value
        userPrefs.edit().putInt(TENTA_AUTHENTICATION_PIN_VERSION,
                AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE).commit();
        return true;
    }

    public static boolean onEnrollUpgrade(Context context, Object... params) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getPinVersion(context);
        switch (currentVersion) {
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE:
                byte[] pinUpgradeTest = (byte[]) params[0];
                ByteBlob masterUpgradeTest = new ByteBlob(calculatePBKDFExt(context, pinUpgradeTest));
                ByteBlob dbKeyUpgradeTest = deriveKey(masterUpgradeTest, getDBUsageKey(context));
                // Save the update pin into the shared preferences database!
                userPrefs.edit().putString("Tenta.Key.Pin", masterUpgradeTest.stringForm()).commit();
                // We need to perform the SQLCipher DB re-key, only if needed!
                if (!AuthenticaionUtils.isPinChangeUnderway(context)) {
                    SqLiteHelper.changeEncryptionKeyPhaseOne(context, dbKeyUpgradeTest.stringForm());
                    PropsHelper.changeEncryptionKeyPhaseOne(context, dbKeyUpgradeTest.stringForm(), true);
                }
                else {
                    // Before change, all previous keys remain the same;
                    ByteBlob oldMaster = new ByteBlob(userPrefs.getString("Tenta.Key.Pin.Changing", null));
                    ByteBlob oldUsage = getDBUsageKey(context);
                    ByteBlob oldDBKey = deriveKey(oldMaster, oldUsage);
                    // SQLite DBs re-key from old pwd -> newest pwd (non-retrievable)
                    AuthenticaionUtils.changeDatabasePasswords(oldDBKey.stringForm(),dbKeyUpgradeTest.stringForm()
                            ,SqLiteHelper.getInstance(context),PropsHelper.getInstance(context));
                    // Re-key MetaFS databases
                    for(AMetaFsHelper helper : MetaFsHelpers.getHelpers()) {
                        ByteBlob meuUsage = getMetaFSUsageKey(context, helper.getDbName());
                        ByteBlob oldMFSKey = deriveKey(oldMaster, meuUsage);
                        ByteBlob newMFSKey = deriveKey(masterUpgradeTest, meuUsage);
                        IMetaFsService svc = MetaFsService.with(context, helper);
                        svc.reKey(oldMFSKey.stringForm(), newMFSKey.stringForm());
                    }
                    // Remove the stale encoded challenge from the preferences DB
                    userPrefs.edit().remove(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED).commit();
                }
                break;
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT:
                byte[] pin = (byte[]) params[0];
                ByteBlob master = new ByteBlob(calculatePBKDFExt(context, pin));
                ByteBlob usage = AuthenticaionUtils.getDBUsageKey(context);
                // Calculate the DB key
                ByteBlob dbKey = AuthenticaionUtils.deriveKey(master, usage);
                // Save the update pin into the shared preferences database!
                userPrefs.edit().putString("Tenta.Key.Pin", master.stringForm())
                        .remove("Tenta.Key.Pin.Default").commit();
                // We need to perform the SQLCipher DB re-key, only if needed!
                if (!AuthenticaionUtils.isPinChangeUnderway(context)) {
                    SqLiteHelper.changeEncryptionKeyPhaseOne(context, dbKey.stringForm());
                    PropsHelper.changeEncryptionKeyPhaseOne(context, dbKey.stringForm(), true);
                } else {
                    // Before change, all previous keys remain the same;
                    ByteBlob oldMaster = new ByteBlob(userPrefs.getString("Tenta.Key.Pin.Changing", null));
                    ByteBlob oldUsage = getDBUsageKey(context);
                    ByteBlob oldDBKey = deriveKey(oldMaster, oldUsage);
                    // SQLite DBs re-key from old pwd -> newest pwd (non-retrievable)
                    AuthenticaionUtils.changeDatabasePasswords(oldDBKey.stringForm(),dbKey.stringForm()
                            ,SqLiteHelper.getInstance(context),PropsHelper.getInstance(context));
                    // Re-key MetaFS databases
                    for(AMetaFsHelper helper : MetaFsHelpers.getHelpers()) {
                        ByteBlob meuUsage = getMetaFSUsageKey(context, helper.getDbName());
                        ByteBlob oldMFSKey = deriveKey(oldMaster, meuUsage);
                        ByteBlob newMFSKey = deriveKey(master, meuUsage);
                        IMetaFsService svc = MetaFsService.with(context, helper);
                        svc.reKey(oldMFSKey.stringForm(), newMFSKey.stringForm());
                    }
                    // Remove the stale encoded challenge from the preferences DB
                    userPrefs.edit().remove(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED).commit();
                }
                break;

            // No need for DB update, as we've already re-keyed to latest version
            case AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE:
                break;
        }
        // Set our new PIN version preferences' value
        userPrefs.edit().putInt(TENTA_AUTHENTICATION_PIN_VERSION,
                AuthenticaionUtils.TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE).commit();
        // Reload our helpers
        PropsHelper.reload(context);
        SqLiteHelper.reload(context);
        return true;
    }

    static void changeDatabasePasswords(@NonNull String oldPwd, @NonNull String newPwd,
                                        SQLiteOpenHelper ...helpers) {
        for (SQLiteOpenHelper db : helpers) {
            db.getWritableDatabase(oldPwd).changePassword(newPwd);
            // Close HELPER, otherwise it'll use cached password reference!!!
            db.close();
        }
    }

    /**
     * Reverts PIN version changes, because of authentication error
     */
    public static void backOffPinChange(@NonNull Context context) {
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = userPrefs.edit();

        String newMaster = userPrefs.getString("Tenta.Key.Pin.Changing", null);
        userPrefs.getString("Tenta.Key.Pin", null);
        boolean isDefaultValue = userPrefs.getBoolean("Tenta.Key.Pin.Default", false);

        if ((!isDefaultValue) && (newMaster != null)) {
            // Override OLD MASTER PIN with new success one
            editor.putString("Tenta.Key.Pin", newMaster)
                    .putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE);
        }
        // No pending change: fall back to the default PIN
        else if (newMaster == null) {
            byte[] defaultPIN = getDefaultPinBytes();
            onEnrollUpgrade(context,(Object) defaultPIN);
            // Remove lock behavior
            editor.remove("Tenta.Key.AuthenticationBlocked").putBoolean("Tenta.Key.Pin.Default", true);
        } else {
            // Override OLD MASTER PIN with new success one
            editor.putString("Tenta.Key.Pin", newMaster)
                    .putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE);
        }

        // Remove PIN_CHANGING
        editor.remove("Tenta.Key.Pin.Changing").putLong("Tenta.KEY.CheckedTimestamp",
                System.currentTimeMillis()).apply();
    }

    @NonNull static byte[] getDefaultPinBytes() {
        CharBuffer cbuf = CharBuffer.wrap("T198199".toCharArray());
        ByteBuffer temp = Charset.forName("UTF-8").encode(cbuf);
        byte[] arrayRet = Arrays.copyOfRange(temp.array(), temp.position(), temp.limit());
        Arrays.fill(cbuf.array(), '\u0000'); // clear sensitive data
        Arrays.fill(temp.array(), (byte) 0); // clear sensitive data
        return arrayRet;
    }
    //endregion
}
