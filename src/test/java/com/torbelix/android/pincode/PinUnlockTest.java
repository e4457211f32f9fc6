package com.torbelix.android.pincode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J51: on resume the app asks for the PIN unless it was checked this session; five failures block it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinUnlockTest {

    @Test
    public void blockedPinIsAskedUntilCheckedThisSession() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(PinUtils.KEY_PIN, "hash").commit();
        PinUtils.setPinChecked(ctx, false);
        PinUtils.INSTANCE.setBlocked(ctx);

        assertTrue(PinUtils.INSTANCE.isBlocked(ctx));
        assertTrue(PinUtils.shouldAskForPin(ctx));

        PinUtils.setPinChecked(ctx, true);
        assertFalse(PinUtils.shouldAskForPin(ctx));
    }

    @Test
    public void anEmptyStoredPinCountsAsNoPinAndIsAsked() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(PinUtils.KEY_PIN, "").putBoolean(PinUtils.KEY_DEFAULTPIN, true).commit();
        // the default-PIN shortcut needs a stored PIN, so an empty one does not skip the check
        assertFalse(PinUtils.usingDefaultPin(ctx));
        assertTrue(PinUtils.shouldAskForPin(ctx));
    }

    @Test
    public void afterARestartTheLockAsksWhenTheAppWasLeftBeforeTheBoot() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(PinUtils.KEY_PIN, "hash")
                .putLong(PinUtils.KEY_LEAVE_TIMESTAMP, System.currentTimeMillis() - 3_600_000L).commit();
        PinUtils.setPinChecked(ctx, false);
        // "After a restart"; the device booted well under an hour ago
        DataManager.of((byte) 1, ctx).setValue(PrefLiterals.INSTANCE.getLOCK_TIMEOUT(), "4");

        assertTrue(PinUtils.shouldAskForPin(ctx));
    }
}
