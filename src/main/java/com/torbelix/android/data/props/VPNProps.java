/*
 * Static front for VPNPropsDataSource that fixes the property group to VPN on every read, write
 * and removal, so callers only pass a context and a property name. Typed reads forward optional
 * varargs defaults unchanged. Every write is stored as text: long, int and boolean values are
 * turned into their toString form before reaching putString.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class VPNProps {

    @NonNull
    public static Map<String, String> get(@NonNull Context c, @Nullable String... keys) {
        return VPNPropsDataSource.get(c, APropsDataSource.Group.VPN, keys);
    }

    @Nullable
    public static String getString(@NonNull Context c, @NonNull String name, @Nullable String... def) {
        return VPNPropsDataSource.getString(c, APropsDataSource.Group.VPN, name, def);
    }

    @Nullable
    public static long getLong(@NonNull Context c, @NonNull String name, @Nullable long... def) {
        return VPNPropsDataSource.getLong(c, APropsDataSource.Group.VPN, name, def);
    }

    @Nullable
    public static int getInt(@NonNull Context c, @NonNull String name, @Nullable int... def) {
        return VPNPropsDataSource.getInt(c, APropsDataSource.Group.VPN, name, def);
    }

    @Nullable
    public static boolean getBoolean(@NonNull Context c, @NonNull String name, @Nullable boolean... def) {
        return VPNPropsDataSource.getBoolean(c, APropsDataSource.Group.VPN, name, def);
    }

    /**
     * Returns the data source's result for the write; a null value is passed through as is.
     */
    public static final boolean put(@NonNull Context c, @NonNull String name, @Nullable String value) {
        return VPNPropsDataSource.putString(c, APropsDataSource.Group.VPN, name, value);
    }

    /**
     * Stored as its decimal text, for example 1500 becomes "1500", so getLong must parse it back.
     */
    public static final boolean put(@NonNull Context c, @NonNull String name, @Nullable long value) {
        return VPNPropsDataSource.putString(c, APropsDataSource.Group.VPN, name, Long.toString(value));
    }

    public static final boolean put(@NonNull Context c, @NonNull String name, @Nullable int value) {
        return VPNPropsDataSource.putString(c, APropsDataSource.Group.VPN, name, Integer.toString(value));
    }

    /**
     * Goes through the String overload, so true is stored as "true" by the same putString path as
     * the other writes.
     */
    public static final boolean put(@NonNull Context c, @NonNull String name, @Nullable boolean value) {
        return put(c, name, Boolean.toString(value));
    }

    /**
     * Deletes the named VPN property through the data source and returns its result.
     */
    public static boolean remove(@NonNull Context c, @NonNull String name) {
        return VPNPropsDataSource.removeData(c, APropsDataSource.Group.VPN, name);
    }

}
