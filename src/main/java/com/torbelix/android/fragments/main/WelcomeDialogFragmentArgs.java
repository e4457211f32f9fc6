/*
 * Holds the arguments a welcome dialog receives: a required zone id and a drawable resource id for
 * the dialog handle icon. Both are kept as boxed values in a raw map under their bundle key
 * strings. fromBundle reads a Bundle into a new instance, rejecting one without zone_id and using
 * the logo drawable when the icon key is absent. toBundle writes the same keys back, so the two
 * round-trip. The nested Builder seeds or copies the same map, and build hands it to the private
 * map constructor.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WelcomeDialogFragmentArgs implements NavArgs {
    /**
     * Values are a boxed Long under zone_id and a boxed Integer under dialog_handle_icon_res; the
     * getters cast and unbox them, so any other type stored here would fail at read time.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private WelcomeDialogFragmentArgs() {
    }

    /**
     * Copies the entries, so setters called on a Builder after build do not reach the built
     * instance.
     */
    private WelcomeDialogFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static WelcomeDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WelcomeDialogFragmentArgs __result = new WelcomeDialogFragmentArgs();
        // Sets the class loader before any value is read, so values unparcelled from the bundle
        // resolve with this app's classes.
        bundle.setClassLoader(WelcomeDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("zone_id")) {
            long zoneId;
            zoneId = bundle.getLong("zone_id");
            __result.arguments.put("zone_id", zoneId);
        } else {
            // The zone id has no default, so a bundle without it is rejected here instead of
            // yielding an instance with nothing for getZoneId to unbox.
            throw new IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes;
            dialogHandleIconRes = bundle.getInt("dialog_handle_icon_res");
            __result.arguments.put("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            // A missing icon key falls back to the logo drawable, so callers may leave it out.
            __result.arguments.put("dialog_handle_icon_res", com.torbelix.android.R.drawable.ic_logo);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public long getZoneId() {
        return (long) arguments.get("zone_id");
    }

    @SuppressWarnings("unchecked")
    public int getDialogHandleIconRes() {
        return (int) arguments.get("dialog_handle_icon_res");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("zone_id")) {
            long zoneId = (long) arguments.get("zone_id");
            __outBundle.putLong("zone_id", zoneId);
        }
        if (arguments.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes = (int) arguments.get("dialog_handle_icon_res");
            __outBundle.putInt("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            // Matches the default in fromBundle, so an instance whose map lacks the icon key still
            // produces a bundle carrying the logo.
            __outBundle.putInt("dialog_handle_icon_res", com.torbelix.android.R.drawable.ic_logo);
        }
        return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WelcomeDialogFragmentArgs that = (WelcomeDialogFragmentArgs) object;
        // Key presence is compared before the value, so an instance with a key and one without it
        // are unequal.
        if (arguments.containsKey("zone_id") != that.arguments.containsKey("zone_id")) {
            return false;
        }
        if (getZoneId() != that.getZoneId()) {
            return false;
        }
        if (arguments.containsKey("dialog_handle_icon_res") != that.arguments.containsKey("dialog_handle_icon_res")) {
            return false;
        }
        return getDialogHandleIconRes() == that.getDialogHandleIconRes();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit zone id into 32 bits by XORing its high half onto its low half; for
        // example, 0x1_00000002 gives 1 ^ 2 = 3. That result is then mixed with the icon id using
        // the multiplier 31.
        result = 31 * result + (int) (getZoneId() ^ (getZoneId() >>> 32));
        result = 31 * result + getDialogHandleIconRes();
        return result;
    }

    @Override
    public String toString() {
        return "WelcomeDialogFragmentArgs{"
                + "zoneId=" + getZoneId()
                + ", dialogHandleIconRes=" + getDialogHandleIconRes()
                + "}";
    }

    /**
     * Mutable staging map for the same keys. The long constructor seeds zone_id, which is
     * required. The copy constructor takes every entry of an existing instance. The icon key is
     * absent until setDialogHandleIconRes is called; if it is never set, the built instance's
     * toBundle writes the logo default.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull WelcomeDialogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(long zoneId) {
            this.arguments.put("zone_id", zoneId);
        }

        @NonNull
        public WelcomeDialogFragmentArgs build() {
            WelcomeDialogFragmentArgs result = new WelcomeDialogFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setZoneId(long zoneId) {
            this.arguments.put("zone_id", zoneId);
            return this;
        }

        @NonNull
        public Builder setDialogHandleIconRes(int dialogHandleIconRes) {
            this.arguments.put("dialog_handle_icon_res", dialogHandleIconRes);
            return this;
        }

        @SuppressWarnings("unchecked")
        public long getZoneId() {
            return (long) arguments.get("zone_id");
        }

        @SuppressWarnings("unchecked")
        public int getDialogHandleIconRes() {
            return (int) arguments.get("dialog_handle_icon_res");
        }
    }
}
