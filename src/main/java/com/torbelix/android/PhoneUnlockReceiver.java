package com.torbelix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.util.TentaUtils;

/**
 * A receiver to capture phone dismissal and unlocking; it has
 * persisting state so that it can be instantiated anywhere and
 * still behave accordingly.
 */
final class PhoneUnlockReceiver extends BroadcastReceiver {
    public static final String KEY_PHONE_UNLOCK = "Tenta.KEY.PhoneUnlock";

    public PhoneUnlockReceiver(Context context) {
        // initialize our next-call time if uninitialized...
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a key never written; the stored value persists across receiver instances.
        long nextCall = preferences.getLong(KEY_PHONE_UNLOCK, -1L);

        // Seeds the value one second in the past, so a fresh install starts with a time already
        // elapsed.
        if (nextCall < 0L) {
            preferences.edit()
                    .putLong(KEY_PHONE_UNLOCK, System.currentTimeMillis() - 1000L)
                    .apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        //
        // offset (in milliseconds) applied to the recorded time...
        //
        int minuteOffset = 0;

        //
        // react only to screen and unlock events...
        //
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_USER_PRESENT:
                TentaUtils.updateAppWidgets(context, DeviceWideWidget.class);
                // Screen-on and unlock store now + 10; screen-off stores now - 10. Both are in
                // milliseconds.
                minuteOffset = 10;
                break;
            case Intent.ACTION_SCREEN_OFF:
                minuteOffset = -10;
                break;
            default:
                // Other actions return without writing, so the stored time is left as it was.
                return;
        }

        //
        // last update recorded in shared prefs...
        //
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Every handled event overwrites the stored time rather than adjusting the previous value.
        sharedPreferences.edit()
                .putLong(KEY_PHONE_UNLOCK, System.currentTimeMillis() + minuteOffset)
                .apply();
    }
}
