package com.torbelix.android.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.torbelix.android.metafs.data.IMetaFsHelper;
import com.torbelix.android.utils.TentaUtils;

import gardaria.Gardaria;
import repo.key.DbKeyProvider;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Higher level API on top of Gardaria: PIN derivation, key derivation and repository re-keying.
 */
public final class AuthenticationUtils {

    private static final ArrayList<Repository> repositories = new ArrayList<>();
    private static IMetaFsHelper.All metaFsHelpers;

    private static final int TENTA_AUTHENTICATION_PBKDF_SALT_SIZE = 64;
    private static final int TENTA_AUTHENTICATION_PBKDF_ITERATION = 1024;
    private static final String TENTA_AUTHENTICATION_PBKDF_ALGORITHM = "PBKDF2withHmacSHA1";
    private static final String TENTA_AUTHENTICATION_HASH_ALGORITHM = "SHA-512";
    private static final int TENTA_AUTHENTICATION_HASH_BITS = 512;
    private static final String TENTA_AUTHENTICATION_HMAC_ALGORITHM = "HmacSHA256";
    private static final String TENTA_AUTHENTICATION_PKI_ALGORITHM = "RSA";
    private static final String TENTA_AUTHENTICATION_PKI_ENCRYPTION_SCHEME = "RSA/ECB/PKCS1Padding";

    private static final String PREFIX = "Tenta.Authentication";


    public static final String TENTA_AUTHENTICATION_PIN_VERSION = PREFIX + '.' + "pin_version";
    private static final String TENTA_AUTHENTICATION_PBKDF_SALT = PREFIX + '.' + "pbkdf_salt";

    private static final String TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX = PREFIX + '.' + "database_usage_suffix";
    private static final String TENTA_AUTHENTICATION_METAFS_USAGE_SUFFIX = PREFIX + '.' + "metafs_usage_suffix" + '.';        // + 'name'
    private static final String TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX = PREFIX + '.' + "unlock_usage_suffix";

    private static final String TENTA_AUTHENTICATION_MASTER_CHALLENGE = PREFIX + '.' + "master_challenge";
    private static final String TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED = PREFIX + '.' + "master_challenge_encoded";
    private static final int TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT = 0;
    private static final int TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE = 1;
    private static final int TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE = 2;

    private static final String TENTA_AUTHENTICATION_PRNG_ALGORITHM = "NativePRNGNonBlocking";

    private static final int TENTA_AUTHENTICATION_MASTER_CHALLENGE_SIZE = 64;
    private static final int TENTA_AUTHENTICATION_USAGE_SUFFIX = 64;

    private static final int TENTA_AUTHENTICATION_KEY_LENGTH = TENTA_AUTHENTICATION_HASH_BITS;
    private static final int TENTA_AUTHENTICATION_KEY_LENGTH_BYTES = (TENTA_AUTHENTICATION_KEY_LENGTH / 8);

    static void registerRepository(List<Repository> repos) {
        repositories.addAll(repos);
    }

    static void setMetaFsHelpers(IMetaFsHelper.All helpers) {
        metaFsHelpers = helpers;
    }

    private static ByteBlob getRandomBytes(int count) {
        byte[] seed = Gardaria.getRandomBytes(count);
        return seed == null ? null : new ByteBlob(seed);
    }

    private static byte[] calculatePBKDF(Context context, byte[] pinBytes) {

        // Set the high nibble of every PIN byte before derivation.
        for (int i = 0; i < pinBytes.length; i++) {
            pinBytes[i] |= 0xf0;
        }
        return Gardaria.calculatePBKDF(pinBytes, getSalt(context).byteForm(), (long) TENTA_AUTHENTICATION_PBKDF_ITERATION, (long) TENTA_AUTHENTICATION_KEY_LENGTH_BYTES);
    }

    private static byte[] calculateHash(byte[] bytes) {
        return (bytes == null) ? null : Gardaria.calculateHash(bytes, (long) TENTA_AUTHENTICATION_HASH_BITS);
    }

    // ================================================== ROOT DERIVATIVES ================================================== //

    public static ByteBlob getMasterKey(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String pin = preferences.getString("Tenta.Key.Pin", null);
        return pin == null ? new ByteBlob((byte[]) null) : new ByteBlob(pin);
    }

    private static ByteBlob getDBUsageKey(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX)) {
            return new ByteBlob(preferences.getString(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX, null));
        } else {
            ByteBlob key = getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            if (key != null) preferences.edit().putString(TENTA_AUTHENTICATION_DATABASE_USAGE_SUFFIX, key.stringForm()).commit();
            return key;
        }
    }

    private static ByteBlob getMetaFSUsageKey(Context context, String dbName) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String tag = TENTA_AUTHENTICATION_METAFS_USAGE_SUFFIX + dbName;
        if (preferences.contains(tag)) {
            return new ByteBlob(preferences.getString(tag, null));
        } else {
            ByteBlob key = getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            if (key != null) preferences.edit().putString(tag, key.stringForm()).commit();
            return key;
        }
    }

    private static ByteBlob getUnlockUsageKey(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX)) {
            return new ByteBlob(preferences.getString(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX, null));
        } else {
            ByteBlob key = getRandomBytes(TENTA_AUTHENTICATION_USAGE_SUFFIX);
            if (key != null) preferences.edit().putString(TENTA_AUTHENTICATION_UNLOCK_USAGE_SUFFIX, key.stringForm()).commit();
            return key;
        }
    }

    // ================================================== TERMINAL DERIVATIVES ================================================== //

    static ByteBlob getDBKey(Context context) {
        return deriveKey(getMasterKey(context), getDBUsageKey(context));
    }

    static ByteBlob getMetaFSKey(Context context, String dbName) {
        return deriveKey(getMasterKey(context), getMetaFSUsageKey(context, dbName));
    }

    @Deprecated
    private static ByteBlob getUnlockKey(Context context) {
        return deriveKey(getMasterKey(context), getUnlockUsageKey(context));
    }

    private static ByteBlob deriveKey(ByteBlob master, ByteBlob usage) {
        return new ByteBlob(calculateHash(TentaUtils.concatByteArrays(master.byteForm(), usage.byteForm())));
    }

    private static ByteBlob getSalt(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TENTA_AUTHENTICATION_PBKDF_SALT)) {
            return new ByteBlob(preferences.getString(TENTA_AUTHENTICATION_PBKDF_SALT, null));
        } else {
            ByteBlob salt = getRandomBytes(TENTA_AUTHENTICATION_PBKDF_SALT_SIZE);
            if (salt != null) preferences.edit().putString(TENTA_AUTHENTICATION_PBKDF_SALT, salt.stringForm()).commit();
            return salt;
        }
    }

    private static ByteBlob getChallenge(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TENTA_AUTHENTICATION_MASTER_CHALLENGE)) {
            return new ByteBlob(preferences.getString(TENTA_AUTHENTICATION_MASTER_CHALLENGE, null));
        } else {
            ByteBlob challenge = getRandomBytes(TENTA_AUTHENTICATION_MASTER_CHALLENGE_SIZE);
            if (challenge != null) preferences.edit().putString(TENTA_AUTHENTICATION_MASTER_CHALLENGE, challenge.stringForm()).commit();
            return challenge;
        }
    }

    private static ByteBlob getChallengeEncoded(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED)) {
            return new ByteBlob(preferences.getString(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED, null));
        } else {
            ByteBlob challengeCode = new ByteBlob(calculateHash(TentaUtils.concatByteArrays(getMasterKey(context).byteForm(), getChallenge(context).byteForm())));
            preferences.edit().putString(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED, challengeCode.stringForm()).commit();
            return challengeCode;
        }
    }

    private static boolean compareByteArraysInternal(byte[] a, byte[] b) {

        if (a != null && b != null && a.length == b.length) {
            for (int i = 0; i < a.length; ++i) {
                if (a[i] != b[i]) return false;
            }
        } else return false;
        return true;
    }

    public static boolean calculateAndVerifyNewChallengeEncoded(Context context, byte[] pinBytes) {
        return compareByteArraysInternal(calculateHash(TentaUtils.concatByteArrays(calculatePBKDF(context, pinBytes), getChallenge(context).byteForm())), getChallengeEncoded(context).byteForm());
    }

    private static ByteBlob calculateMasterKey(Context context, byte[] pin) {
        return new ByteBlob(calculatePBKDF(context, pin));
    }

    @Deprecated
    private static int getPinVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT);
    }

    @Deprecated
    private static boolean needsPinUpgrade(Context context) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return (preferences.getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT) < TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE) &&
                preferences.contains("Tenta.Key.Pin") &&
                PinUtils.noPinChangeUnderway(context);
    }

    @Deprecated
    private static boolean onEntryUpgrade(Context context, Object... param) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        switch (preferences.getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT)) {
            case TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT: {
                final byte[] pin = (byte[]) param[0];
                ByteBlob masterKey = calculateMasterKey(context, pin);
                ByteBlob dbKey = new ByteBlob(calculateHash(TentaUtils.concatByteArrays(masterKey.byteForm(), getDBUsageKey(context).byteForm())));
                rekeyRepositories(getDBKey(context).charForm(), dbKey.charForm());
                context.getSharedPreferences("tenta-enc", Context.MODE_PRIVATE).edit().remove("encryption.pin").commit();
                preferences.edit().putString("Tenta.Key.Pin", masterKey.stringForm()).remove("Tenta.Key.Pin.Default").commit();
                break;
            }
            case TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE: {
                final byte[] pin = (byte[]) param[0];
                ByteBlob masterKey = calculateMasterKey(context, pin);
                ByteBlob dbKey = new ByteBlob(calculateHash(TentaUtils.concatByteArrays(masterKey.byteForm(), getDBUsageKey(context).byteForm())));
                rekeyRepositories(getDBKey(context).charForm(), dbKey.charForm());
                context.getSharedPreferences("tenta-enc", Context.MODE_PRIVATE).edit().remove("encryption.pin").commit();
                preferences.edit().putString("Tenta.Key.Pin", masterKey.stringForm()).commit();
                break;
            }
        }
        preferences.edit().putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE).commit();
        return true;
    }

    private static void rekeyRepositories(char[] oldKey, char[] newKey) {
        synchronized (repositories) {
            for (Repository repository : repositories) repository.changeEncryptionKey(new DbKeyProvider(newKey));
        }
    }

    private static void reloadRepositories(Context context) {
        synchronized (repositories) {
            for (Repository repository : repositories) repository.reload(new DbKeyProvider(getDBKey(context).charForm()));
        }
    }

    static void resetRepositories() {
        synchronized (repositories) {
            for (Repository repository : repositories) repository.reset();
        }
    }

    public static void onEnrollUpgrade(Context context, byte[] pin) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        switch (preferences.getInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT)) {
            case TENTA_AUTHENTICATION_PIN_VERSION_DEFAULT: {
                ByteBlob pinKey = new ByteBlob(calculatePBKDF(context, pin));
                ByteBlob dbKey = deriveKey(pinKey, getDBUsageKey(context));
                preferences.edit().putString("Tenta.Key.Pin", pinKey.stringForm()).remove("Tenta.Key.Pin.Default").commit();

                if (PinUtils.noPinChangeUnderway(context)) {
                    rekeyRepositories(getDBKey(context).charForm(), dbKey.charForm());
                } else {
                    ByteBlob masterKey = new ByteBlob(preferences.getString("Tenta.Key.Pin.Changing", null));
                    rekeyRepositories(deriveKey(masterKey, getDBUsageKey(context)).charForm(), dbKey.charForm());
                    rekeyMetaFs(context, preferences, pinKey, masterKey);
                    preferences.edit().remove(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED).apply();
                }
                break;
            }
            case TENTA_AUTHENTICATION_PIN_VERSION_FIRST_CHALLENGE:
            case TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE: {
                ByteBlob currentMasterKey = getMasterKey(context);
                ByteBlob pinKey = new ByteBlob(calculatePBKDF(context, pin));
                ByteBlob dbKey = deriveKey(pinKey, getDBUsageKey(context));
                preferences.edit().putString("Tenta.Key.Pin", pinKey.stringForm()).remove("Tenta.Key.Pin.Default").apply();

                if (PinUtils.noPinChangeUnderway(context)) {
                    rekeyRepositories(getDBKey(context).charForm(), dbKey.charForm());
                    rekeyMetaFs(context, preferences, pinKey, currentMasterKey);
                } else {
                    ByteBlob masterKey = new ByteBlob(preferences.getString("Tenta.Key.Pin.Changing", null));
                    rekeyRepositories(deriveKey(masterKey, getDBUsageKey(context)).charForm(), dbKey.charForm());
                    rekeyMetaFs(context, preferences, pinKey, masterKey);
                    preferences.edit().remove(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED).apply();
                }
                break;
            }
        }
        // A new master key makes any stored challenge code stale
        preferences.edit().putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE).remove(TENTA_AUTHENTICATION_MASTER_CHALLENGE_ENCODED).commit();
        reloadRepositories(context);
    }

    private static void rekeyMetaFs(Context context, SharedPreferences preferences, ByteBlob pinKey, ByteBlob masterKey) {

        for (IMetaFsHelper metaFsHelper : metaFsHelpers.getAll()) {
            ByteBlob usageKeyMeta = getMetaFSUsageKey(context, metaFsHelper.getDbName());
            ByteBlob dbKeyMetaOld = deriveKey(masterKey, usageKeyMeta);
            ByteBlob dbKeyMetaNew = deriveKey(pinKey, usageKeyMeta);
            metaFsHelper.reKey(dbKeyMetaOld.stringForm(), dbKeyMetaNew.stringForm());
        }
    }

    // Restores a PIN when none is stored.
    public static void ensurePIN(Context context) {
        try {
            if (!PreferenceManager.getDefaultSharedPreferences(context).contains("Tenta.Key.Pin")) {
                backOffPinChange(context);
            }
        } catch (Throwable ignored) {}
    }

    public static void backOffPinChange(Context context) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String pinChanging = preferences.getString("Tenta.Key.Pin.Changing", null);
        String pinOld = preferences.getString("Tenta.Key.Pin", null);
        if (!preferences.getBoolean("Tenta.Key.Pin.Default", false) && pinChanging != null) {
            editor.putString("Tenta.Key.Pin", pinChanging).putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE);
        } else if (pinChanging == null) {
            // No PIN change to back off: fall back to the default PIN
            onEnrollUpgrade(context, getDefaultPinBytes());
            editor.remove("Tenta.Key.AuthenticationBlocked").putBoolean("Tenta.Key.Pin.Default", true);
        } else {
            editor.putString("Tenta.Key.Pin", pinChanging).putInt(TENTA_AUTHENTICATION_PIN_VERSION, TENTA_AUTHENTICATION_PIN_VERSION_SECOND_CHALLENGE);
        }
        // Obliterate any change state, then write it
        editor.remove("Tenta.Key.Pin.Changing")
                .putLong("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis())
                .apply();
    }

    public static byte[] getDefaultPinBytes() {
        final char[] pinCharArray = "T198199".toCharArray();
        final CharBuffer pinCharBuffer = CharBuffer.wrap(pinCharArray);
        final ByteBuffer encodedBuffer = StandardCharsets.UTF_8.encode(pinCharBuffer);
        final byte[] warmPinBytes = Arrays.copyOfRange(encodedBuffer.array(),
                encodedBuffer.position(), encodedBuffer.limit());
        // Wipe the intermediate buffers
        Arrays.fill(pinCharBuffer.array(), '\u0000');
        Arrays.fill(encodedBuffer.array(), (byte) 0);
        return warmPinBytes;
    }

    @Deprecated
    private static class VPNAuthenticationToken {
        private final int tokenId;
        private final String tokenString;

        public VPNAuthenticationToken(String tokenString, int tokenId) {
            this.tokenId = tokenId;
            this.tokenString = tokenString;
        }
    }

    public static class ByteBlob {

        private byte[] mBytes;

        public ByteBlob(int capacity) {
            mBytes = new byte[capacity];
        }

        // A null array yields an empty blob.
        private ByteBlob(byte[] bytes) {
            final int cap = bytes == null ? 0 : bytes.length;
            mBytes = new byte[cap];
            if (bytes != null) System.arraycopy(bytes, 0, mBytes, 0, cap);
        }

        private ByteBlob(String encoded) {
            byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
            final int cap = decoded.length;
            mBytes = new byte[cap];
            System.arraycopy(decoded, 0, mBytes, 0, cap);
        }

        private byte[] byteForm() {
            return mBytes;
        }

        public String stringForm() {
            return Base64.encodeToString(mBytes, Base64.NO_WRAP);
        }

        public char[] charForm() {
            return stringForm().toCharArray();
        }
    }

    private static byte[] encryptWithPublicKey(byte[] keyBytes, byte[] plaintext) {
        try {
            KeyFactory keyFact = KeyFactory.getInstance(TENTA_AUTHENTICATION_PKI_ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey key = keyFact.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance(TENTA_AUTHENTICATION_PKI_ENCRYPTION_SCHEME);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(plaintext);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] calculateHMAC(byte[] workBytes, byte [] keyBytes) {
        try {
            Key key = new SecretKeySpec(keyBytes, TENTA_AUTHENTICATION_HMAC_ALGORITHM);
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            return mac.doFinal(workBytes);
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated
    private static byte[] calculatePBKDFOld(Context context, byte[] pinBytes) {
        char[] pinCharArray = new char[pinBytes.length];
        for (int i = 0; i < pinBytes.length; i++) {
            pinCharArray[i] = (char)(pinBytes[i] + 0x30);
        }
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(TENTA_AUTHENTICATION_PBKDF_ALGORITHM);
            PBEKeySpec spec = new PBEKeySpec(pinCharArray, getSalt(context).byteForm(), TENTA_AUTHENTICATION_PBKDF_ITERATION, TENTA_AUTHENTICATION_KEY_LENGTH);
            SecretKey secretKey = factory.generateSecret(spec);
            spec.clearPassword();
            return secretKey.getEncoded();
        } catch (Exception e) {
            return null;
        }
    }
}
