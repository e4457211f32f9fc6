/*
 * Public entry point for the GLOBAL property group. Each method forwards to the shared static
 * machinery with Group.GLOBAL, so reads come from the group's cache and writes go to the database
 * first and then to the cache. Numbers and booleans are stored as text and parsed back by the
 * matching getters.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class GlobalProps {
    @NonNull
    public static Map<String, String> get(
        @NonNull Context context,
        @Nullable final String... keys) {
        // Keys that are not stored are left out of the map rather than mapped to null.
        return GlobalPropsDataSource.get(context, APropsDataSource.Group.GLOBAL, keys);
    }

    @Nullable
    public static String getString(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final String... defaultValue) {
        // A stored null is returned as null; the first default applies only when the key is
        // absent.
        return GlobalPropsDataSource.getString(context, APropsDataSource.Group.GLOBAL, key, defaultValue);
    }

    public static long getLong(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final long... defaultValue) {
        return GlobalPropsDataSource.getLong(context, APropsDataSource.Group.GLOBAL, key, defaultValue);
    }

    public static int getInt(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final int... defaultValue) {
        return GlobalPropsDataSource.getInt(context, APropsDataSource.Group.GLOBAL, key, defaultValue);
    }

    public static boolean getBoolean(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final boolean... defaultValue) {
        return GlobalPropsDataSource.getBoolean(context, APropsDataSource.Group.GLOBAL, key, defaultValue);
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        @Nullable String value) {
        return GlobalPropsDataSource.putString(context, APropsDataSource.Group.GLOBAL, key, value);
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        long value) {
        // Stored as decimal text, which getLong and getInt parse back.
        return GlobalPropsDataSource.putString(context, APropsDataSource.Group.GLOBAL, key, Long.toString(value));
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        int value) {
        return GlobalPropsDataSource.putString(context, APropsDataSource.Group.GLOBAL, key, Integer.toString(value));
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        boolean value) {
        // Stored as "true" or "false", which getBoolean parses back.
        return put(context, key, Boolean.toString(value));
    }

    public static boolean remove(
        @NonNull Context context,
        @NonNull String key) {
        // True only when a row was deleted.
        return GlobalPropsDataSource.removeData(context, APropsDataSource.Group.GLOBAL, key);
    }

    /**
     * Returns the current installation id, or an empty string if none is stored
     */
    @NonNull
    public static String getInstallationId(@NonNull Context context) {
        // Returns an empty string, not null, when no id is stored.
        return GlobalPropsDataSource.getInstallationId(context);
    }
}
