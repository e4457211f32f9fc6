/*
 * Carries the two integer resource ids that a consent sheet reads for its handle, moving them
 * between a navigation Bundle and a typed object. fromBundle and toBundle both fall back to fixed
 * defaults for a missing key, so values round-trip with the defaults filled in. The Builder starts
 * empty and stores only what its setters are given. The getters, equals, hashCode and toString all
 * unbox map entries, so they need both keys present.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.torbelix.android.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CEPConsentFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to boxed Integer; once fromBundle has run it holds both keys.
     */
    private final HashMap arguments;

    private CEPConsentFragmentArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("SameParameterValue")
    private CEPConsentFragmentArgs(HashMap argumentsMap) {
        // Copies the builder's map, so later builder changes do not alter an instance already
        // built.
        this.arguments = new HashMap(argumentsMap);
    }

    @NonNull
    public static CEPConsentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CEPConsentFragmentArgs result = new CEPConsentFragmentArgs();
        // Sets this class's loader on the bundle before any value is read, so parcelled entries
        // resolve against it.
        bundle.setClassLoader(CEPConsentFragmentArgs.class.getClassLoader());
        if(bundle.containsKey("dialog_handle_background_res")) {
            int dialogHandleBackgroundRes;
            dialogHandleBackgroundRes = bundle.getInt("dialog_handle_background_res");
            result.arguments.put("dialog_handle_background_res", dialogHandleBackgroundRes);
        } else {
            // A missing key gets the default rather than staying absent, so getters on a
            // fromBundle result never unbox null.
            result.arguments.put("dialog_handle_background_res", R.color.transparent);
        }
        if(bundle.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes;
            dialogHandleIconRes = bundle.getInt("dialog_handle_icon_res");
            result.arguments.put("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            result.arguments.put("dialog_handle_icon_res", R.drawable.ic_logo);
        }
        return result;
    }

    @SuppressWarnings("unused")
    public int getDialogHandleBackgroundRes() {
        // The cast unboxes the stored Integer; if the key was never set, as on a Builder-built
        // instance with no setter called, this throws NullPointerException.
        return (int)arguments.get("dialog_handle_background_res");
    }

    @SuppressWarnings("unused")
    public int getDialogHandleIconRes() {
        return (int)arguments.get("dialog_handle_icon_res");
    }

    @SuppressWarnings("unused")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if(arguments.containsKey("dialog_handle_background_res")) {
            int dialogHandleBackgroundRes;
            dialogHandleBackgroundRes = (int)arguments.get("dialog_handle_background_res");
            result.putInt("dialog_handle_background_res", dialogHandleBackgroundRes);
        } else {
            // Same default as fromBundle, so an instance lacking the key still yields a bundle
            // that reads back to the defaults.
            result.putInt("dialog_handle_background_res", R.color.transparent);
        }
        if(arguments.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes;
            dialogHandleIconRes = (int)arguments.get("dialog_handle_icon_res");
            result.putInt("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            result.putInt("dialog_handle_icon_res", R.drawable.ic_logo);
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CEPConsentFragmentArgs that = (CEPConsentFragmentArgs) object;
        // Presence is compared first and the values only after; the value check goes through the
        // getters, so each key must be set on both sides.
        if (arguments.containsKey("dialog_handle_background_res") != that.arguments.containsKey("dialog_handle_background_res")) {
            return false;
        }
        if (getDialogHandleBackgroundRes() != that.getDialogHandleBackgroundRes()) {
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
        // Folds both ids with multiplier 31: background 5 and icon 7 give 31*(31*1+5)+7 = 1123.
        // Large ids wrap silently in int arithmetic.
        result = 31 * result + getDialogHandleBackgroundRes();
        result = 31 * result + getDialogHandleIconRes();
        return result;
    }

    @Override
    public String toString() {
        return "CEPConsentFragmentArgs{"
            + "dialogHandleBackgroundRes=" + getDialogHandleBackgroundRes()
            + ", dialogHandleIconRes=" + getDialogHandleIconRes()
            + "}";
    }

    /**
     * Builder for {@link CEPConsentFragmentArgs}.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Constructor for a modifiable {@link CEPConsentFragmentArgs}.
         */
        public Builder() { }

        /**
         * Constructor for a modifiable {@link CEPConsentFragmentArgs} with same values as
         * another {@link CEPConsentFragmentArgs}.
         */
        public Builder(@NonNull CEPConsentFragmentArgs original) {
            // Copies the entries, so edits to the builder leave the original untouched.
            this.arguments.putAll(original.arguments);
        }

        /**
         * Creates a {@link CEPConsentFragmentArgs} with the same values as specified on this
         * {@link Builder}.
         */
        @NonNull
        public CEPConsentFragmentArgs build() {
            // Keys never set stay absent here; unlike fromBundle, no default is filled in.
            CEPConsentFragmentArgs result = new CEPConsentFragmentArgs(arguments);
            return result;
        }

        /**
         * Sets the value for {@code dialog_handle_background_res}.
         */
        @SuppressWarnings("unused")
        @NonNull
        public Builder setDialogHandleBackgroundRes(int dialogHandleBackgroundRes) {
            this.arguments.put("dialog_handle_background_res", dialogHandleBackgroundRes);
            return this;
        }

        /**
         * Sets the value for {@code dialog_handle_icon_res}.
         */
        @SuppressWarnings("unused")
        @NonNull
        public Builder setDialogHandleIconRes(int dialogHandleIconRes) {
            this.arguments.put("dialog_handle_icon_res", dialogHandleIconRes);
            return this;
        }

        /**
         * Gets the value of {@code dialog_handle_background_res}.
         */
        @SuppressWarnings("unused")
        public int getDialogHandleBackgroundRes() {
            return (int)arguments.get("dialog_handle_background_res");
        }

        /**
         * Gets the value of {@code dialog_handle_icon_res}.
         */
        @SuppressWarnings("unused")
        public int getDialogHandleIconRes() {
            return (int)arguments.get("dialog_handle_icon_res");
        }
    }
}
