package com.avast.android.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Provides a random UUID that is persisted in shared preferences.
 */
public class AvgUuidProvider {

    private static final String PREFS_FILENAME = "uuid.prefs";

    private static final String UUID_KEY = "uuid.id";

    public static String uuid;

    /**
     * Gets value of UUID in 'uuid.prefs'. In case of not set, a random UUID is generated and stored
     * in 'uuid.prefs' for future use.
     *
     * @return existing or generated UUID
     */
    public static String getUUID(Context context) {
        // After the first call the value stays in this static field, so preferences are read at
        // most once per process.
        if (uuid != null) {
            return uuid;
        }

        uuid = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).getString(UUID_KEY, null);

        if (uuid == null) {
            uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit();
            editor.putString(UUID_KEY, uuid);
            // apply() writes in the background; the new value is returned at once, before it
            // reaches disk.
            editor.apply();
        }

        return uuid;
    }
}
