package com.torbelix.android.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.preference.PreferenceManager;

import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals.Backing;
import com.torbelix.android.widgets.settings.PrefLiterals;

/** Set of utils related to PIN settings */
public class PinUtils {
    // Timeout before user can attempt to login again
    public static final int BLOCK_TIMESPAN = 60 * 1000 * 10;
    public static final int MAX_AUTH_RETIRES = 5;
    private static final int CHECK_DELAY = 1000;

    // Keys
    public static final String KEY_PIN = "Tenta.Key.Pin";
    public static final String KEY_DEFAULTPIN = "Tenta.Key.Pin.Default";
    public static final String KEY_PIN_CHANGING = "Tenta.Key.Pin.Changing";     // Value is set when Pin is changing
    public static final String KEY_CHECKED_TIMESTAMP = "Tenta.KEY.CheckedTimestamp";
    public static final String KEY_AUTH_BLOCKED = "Tenta.Key.AuthenticationBlocked";
    public static final String KEY_PIN_ENSURE_RESET = "Tenta.Key.EnsureReset";
    public static final String KEY_PIN_ENSURE_ACCOUNTCHANGE = "Tenta.Key.EnsureAccountChange";
    public static final String KEY_PIN_ENSURE_PINCHANGE = "Tenta.Key.EnsurePinChange";
    public static final String KEY_FINGERPRINT_DENIED = "Tenta.Key.FingerprintDenied";

    public static final String ENTITY = "TENTABROWSER";

    /**
     * Stores the wall-clock time the block began; isBlocked stays true for BLOCK_TIMESPAN (600,000
     * ms, ten minutes) after it.
     */
    public static void setBlocked(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        p.edit().putLong(KEY_AUTH_BLOCKED, System.currentTimeMillis()).apply();
    }

    /**
     * When no block was ever stored, the start reads as 0, so elapsed is the whole epoch time and
     * this is false. A stored time later than now gives a negative elapsed value, which also
     * counts as blocked.
     */
    public static boolean isBlocked(Context context) {
        final long ellapsed = PinUtils.getEllapsedBlockTime(context);
        return ellapsed < BLOCK_TIMESPAN;
    }

    public static long getEllapsedBlockTime(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        final long authTime = p.getLong(KEY_AUTH_BLOCKED, 0);
        final long ellapsed = System.currentTimeMillis() - authTime;
        return ellapsed;
    }

    /**
     * Integer division truncates, and the +1 turns a partial minute into a whole one. Example:
     * 90,000 ms elapsed gives (600,000 - 90,000) / 60,000 = 8, plus 1 = 9 minutes.
     */
    public static long getRemainingBlockMinutes(Context context) {
        return (BLOCK_TIMESPAN - getEllapsedBlockTime(context)) / (1000 * 60) + 1;
    }

    /**
     * Uppercase hex, two digits per byte, with no separators. Negative bytes print unsigned, so
     * {0x0A, (byte) 0xFF} becomes "0AFF". An empty array gives "".
     */
    public static String getEncryptionKey(byte[] dat) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : dat) sb.append(String.format("%02X ", b));
        return sb.toString().replaceAll(" ", "");
    }

    /**
     * Any stored value, even an empty string, means a change is underway; only an absent key means
     * none.
     */
    public static boolean noPinChangeUnderway(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return null == p.getString(KEY_PIN_CHANGING, null);
    }

    /**
     * Returns the literal placeholder, not null, when no PIN is stored.
     */
    public static String getPinKey(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getString(KEY_PIN, "NO PIN HERE");
    }

    /** Returns whether there is no user defined PIN */
    public static boolean noPin(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        if (null != p) {
            String pin = p.getString(KEY_PIN, null);
            // An empty stored PIN counts the same as no PIN.
            return null == pin || pin.isEmpty();
        }
        return true;
    }

    /**
     * Returns whether the default PIN is currently set
     */
    public static boolean usingDefaultPin(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // The default flag alone is not enough; a non-empty PIN must also be stored.
        if (null == p || !p.getBoolean(KEY_DEFAULTPIN, false)) {
            return false;
        }
        String pin = p.getString(KEY_PIN, null);
        return null != pin && !pin.isEmpty();
    }

    /**
     * Checks if {@link #usingDefaultPin(Context)} preference is set
     */
    public static boolean defaultPinOn(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads only the flag, whether or not a PIN is stored.
        return null != p && p.getBoolean(KEY_DEFAULTPIN, false);
    }

    public static boolean isFingerprintDenied(Context context) {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return null != p && p.getBoolean(KEY_FINGERPRINT_DENIED, false);
    }

    /** returns whether PIN dialog should be displayed */
    public static boolean shouldAskForPin(Context context) {
        // Order matters: having no PIN must win over the default-PIN shortcut below.
        if (PinUtils.noPin(context)) return true;   // Case no pin
        if (PinUtils.usingDefaultPin(context)) return false; // Case default always allowed
        // A missing timestamp reads as 10, so elapsed is about the whole epoch time. The same 10
        // is passed on as the stamp.
        final long lastCheck = PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_CHECKED_TIMESTAMP, 10);
        // A validity of -1 makes any positive elapsed time ask again; Long.MAX_VALUE never does.
        return System.currentTimeMillis() - lastCheck > getSessionValidityPeriod(context, lastCheck);
    }

    /**
     * Clearing writes 0, which the validity calculation treats specially.
     */
    public static void setPinChecked(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(KEY_CHECKED_TIMESTAMP, on ? System.currentTimeMillis() : 0)
                .apply();
    }

    /** Immediately invalidate the the session if lock timeout is set to "immediate" */
    public static void invalidateImmediatePinCheck(Context context) {
        final SharedPreferences p = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // "0" is the immediate setting. Clearing the check timestamp makes the next
        // shouldAskForPin ask.
        final String lockTimeout = DataManager.of(Backing.SHAREDPREFS, context).getValue("to.lock_timeout", PrefLiterals.LOCK_TIMEOUT_DEFAULT);
        if ("0".equals(lockTimeout)) {
            setPinChecked(context, false);
        }
    }

    /**
     * Returns the validity period for the last PIN check, based on the lock timeout
     * preference.
     * If validity is never ending then returns max long.
     * If the preference is missing, returns -1.
     * For an unknown or "immediate" setting, returns the argument's timestamp, or
     * {@link #CHECK_DELAY} when the timestamp is 0.
     * @param context Caller context
     * @param stamp long timestamp to use for the lock validity calculation.
     * @return validity period in milliseconds
     * @see #setPinChecked(Context, boolean)
     */
    private static long getSessionValidityPeriod(Context context, long stamp) {
        final SharedPreferences p = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        final String lockTimeout = DataManager.of(Backing.SHAREDPREFS, context).getValue("to.lock_timeout", PrefLiterals.LOCK_TIMEOUT_DEFAULT);
        final long now = System.currentTimeMillis();
        // Returning -1 makes the caller ask for the PIN.
        if (null == lockTimeout) return -1;
        switch (lockTimeout) {
            case "1": // 1 minute
                return 1000 * 60;
            case "2": // 5 minutes
                return 1000 * 60 * 5;
            case "3": // phone lock
                // now - lastCheck > now - unlock holds exactly when lastCheck < unlock, so the
                // check expires once it predates the recorded phone unlock.
                return now - p.getLong("Tenta.KEY.PhoneUnlock", 0);
            case "4": // reboot
                // The uptime, so the check expires once it predates the last boot.
                return SystemClock.elapsedRealtime();
            case "5": // never
                return Long.MAX_VALUE;
            default:
                // This also covers the immediate setting "0". After invalidation the stamp is 0,
                // which gives 1,000 ms, and time since the epoch always exceeds that.
                return stamp == 0 ? CHECK_DELAY : stamp;
        }
    }

    /**
     * Checks that device supports fingerprints
     * @return true if device supports fingerprints, false otherwise
     */
    public static boolean isFPAvailable(@NonNull Context context) {
        // Any result other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, gives
        // false.
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Whether to display fingerprint view  */
    public static boolean shouldDisplayFPFragment(@NonNull Context context) {
        return DataManager.of(Backing.SHAREDPREFS, context).getBoolean("to.fingerprint", PrefLiterals.FINGERPRINT_UNLOCK_DEFAULT);
    }

    /** Whether to display the fingerprint enroll fragment */
    public static boolean shouldDisplayFPEnroll(@NonNull Context context) {
        // Enrolment is offered only when biometrics work, fingerprint unlock is not yet on, and
        // the user has not declined it.
        return PinUtils.isFPAvailable(context) && !PinUtils.shouldDisplayFPFragment(context) && !PinUtils.isFingerprintDenied(context);
    }
}
