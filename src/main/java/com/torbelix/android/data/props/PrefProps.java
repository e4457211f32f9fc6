/*
 * Public entry point for the PREFS property group, whose typed getters and setters forward to the
 * shared data source with Group.PREFS. Besides single values, it handles maps, read or written in
 * one call, and named lists. A list is stored as keys of the form group.tag and replaced as a
 * whole on each put. Every value is kept as text, and getters fall back to the first given default
 * when the key is missing or, for numbers, does not parse.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class PrefProps {

    ////////////////
    // GETS
    ////////////////


    @NonNull
    public static Map<String, String> get(
        @NonNull Context context,
        @NonNull final String... keys) {
        // The result holds only keys that are stored.
        return PrefPropsDataSource.get(context, APropsDataSource.Group.PREFS, keys);
    }

    @NonNull
    public static Map<String, String> get(
        @NonNull Context context,
        @NonNull Map<String, String> map) {
        // The map's keys are looked up and its values serve as defaults; the same map is updated
        // in place and returned.
        return PrefPropsDataSource.get(context, APropsDataSource.Group.PREFS, map);
    }

    @Nullable
    public static List<String> get(
        @NonNull Context context,
        @NonNull String group,
        @NonNull final String... defaultValues) {
        // Returns the tags stored under group, or the defaults if there are none, or null when
        // there are no defaults either.
        return PrefPropsDataSource.getList(context, APropsDataSource.Group.PREFS, group, defaultValues);
    }

    @Nullable
    public static String getString(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final String... defaultValue) {
        return PrefPropsDataSource.getString(context, APropsDataSource.Group.PREFS, key, defaultValue);
    }

    public static long getLong(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final long... defaultValue) {
        return PrefPropsDataSource.getLong(context, APropsDataSource.Group.PREFS, key, defaultValue);
    }

    public static int getInt(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final int... defaultValue) {
        return PrefPropsDataSource.getInt(context, APropsDataSource.Group.PREFS, key, defaultValue);
    }

    public static boolean getBoolean(
        @NonNull Context context,
        @NonNull String key,
        @Nullable final boolean... defaultValue) {
        return PrefPropsDataSource.getBoolean(context, APropsDataSource.Group.PREFS, key, defaultValue);
    }

    ////////////////
    // PUTS
    ////////////////

    public static boolean put(
        @NonNull Context context,
        @NonNull String group,
        @NonNull String... tags) {
        // Replaces every existing tag of the group with the given ones in one transaction.
        return PrefPropsDataSource.putList(context, APropsDataSource.Group.PREFS, group, tags);
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull Map<String, String> map) {
        // All or nothing: if any entry fails to write, none are kept.
        return PrefPropsDataSource.put(context, APropsDataSource.Group.PREFS, map);
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        @Nullable String value) {
        return PrefPropsDataSource.putString(context, APropsDataSource.Group.PREFS, key, value);
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        long value) {
        // Stored as decimal text.
        return PrefPropsDataSource.putString(context, APropsDataSource.Group.PREFS, key, Long.toString(value));
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        int value) {
        return PrefPropsDataSource.putString(context, APropsDataSource.Group.PREFS, key, Integer.toString(value));
    }

    public static boolean put(
        @NonNull Context context,
        @NonNull String key,
        boolean value) {
        // Stored as "true" or "false".
        return put(context, key, Boolean.toString(value));
    }

    ////////////////
    // REMOVE
    ////////////////

    public static boolean remove(
        @NonNull Context context,
        @NonNull String key) {
        // True only when a row was deleted.
        return PrefPropsDataSource.removeData(context, APropsDataSource.Group.PREFS, key);
    }

}
