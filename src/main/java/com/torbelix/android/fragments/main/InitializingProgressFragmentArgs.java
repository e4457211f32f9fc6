/*
 * Carries one integer resource id, the handle icon of the initializing sheet, between a navigation
 * Bundle and a typed object. fromBundle and toBundle replace a missing key with the ic_logo
 * drawable. The Builder starts empty and stores only what setDialogHandleIconRes gives it. The
 * getter, equals, hashCode and toString unbox the stored entry, so they need the key present.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.torbelix.android.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class InitializingProgressFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to boxed Integer; after fromBundle it always holds the icon key.
     */
    private final HashMap arguments;

    private InitializingProgressFragmentArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("SameParameterValue")
    private InitializingProgressFragmentArgs(HashMap argumentsMap) {
        // Copies the given map, so a Builder that keeps changing does not alter this instance.
        this.arguments = new HashMap(argumentsMap);
    }

    @NonNull
    public static InitializingProgressFragmentArgs fromBundle(@NonNull Bundle bundle) {
        InitializingProgressFragmentArgs result = new InitializingProgressFragmentArgs();
        // Sets the class loader before any read, so parcelled entries resolve against this class's
        // loader.
        bundle.setClassLoader(InitializingProgressFragmentArgs.class.getClassLoader());
        if(bundle.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes;
            dialogHandleIconRes = bundle.getInt("dialog_handle_icon_res");
            result.arguments.put("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            // Filling the default here means getDialogHandleIconRes on a fromBundle result never
            // unboxes null.
            result.arguments.put("dialog_handle_icon_res", R.drawable.ic_logo);
        }
        return result;
    }

    @SuppressWarnings("unused")
    public int getDialogHandleIconRes() {
        // Unboxes the stored Integer; on an instance built without setting the icon this throws
        // NullPointerException.
        return (int)arguments.get("dialog_handle_icon_res");
    }

    @SuppressWarnings("unused")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if(arguments.containsKey("dialog_handle_icon_res")) {
            int dialogHandleIconRes;
            dialogHandleIconRes = (int)arguments.get("dialog_handle_icon_res");
            result.putInt("dialog_handle_icon_res", dialogHandleIconRes);
        } else {
            // Same default as fromBundle, so the produced bundle always carries the key.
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
        InitializingProgressFragmentArgs that = (InitializingProgressFragmentArgs) object;
        // Presence is compared before the value; the value check goes through the getter, so both
        // sides need the key set.
        if (arguments.containsKey("dialog_handle_icon_res") != that.arguments.containsKey("dialog_handle_icon_res")) {
            return false;
        }
        return getDialogHandleIconRes() == that.getDialogHandleIconRes();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Computes 31 times 1 plus the id: an icon of 7 gives 38.
        result = 31 * result + getDialogHandleIconRes();
        return result;
    }

    @Override
    public String toString() {
        return "InitializingProgressFragmentArgs{"
            + "dialogHandleIconRes=" + getDialogHandleIconRes()
            + "}";
    }

    /**
     * Builder for {@link InitializingProgressFragmentArgs}.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Constructor for a modifiable {@link InitializingProgressFragmentArgs}.
         */
        public Builder() { }

        /**
         * Constructor for a modifiable {@link InitializingProgressFragmentArgs} with same values as
         * another {@link InitializingProgressFragmentArgs}.
         */
        public Builder(@NonNull InitializingProgressFragmentArgs original) {
            // Copies the entries, so later setter calls leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        /**
         * Creates a {@link InitializingProgressFragmentArgs} with the same values as specified on
         * this {@link Builder}.
         */
        @NonNull
        public InitializingProgressFragmentArgs build() {
            // A key never set stays absent; unlike fromBundle, no default is applied.
            InitializingProgressFragmentArgs result = new InitializingProgressFragmentArgs(arguments);
            return result;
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
         * Gets the value of {@code dialog_handle_icon_res}.
         */
        @SuppressWarnings("unused")
        public int getDialogHandleIconRes() {
            return (int)arguments.get("dialog_handle_icon_res");
        }
    }
}
