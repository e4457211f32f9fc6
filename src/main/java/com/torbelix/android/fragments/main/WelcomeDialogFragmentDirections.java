/*
 * Describes navigation out of the welcome dialog to the pro screen. The static factory returns an
 * ActionWelcomeToPro, which carries a fixed action id and an optional tier_id string. Callers may
 * chain setTierId before passing the object to navigation, which reads getActionId and
 * getArguments. equals and hashCode combine the tier id with the action id.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class WelcomeDialogFragmentDirections {
    private WelcomeDialogFragmentDirections() {
    }

    @NonNull
    public static ActionWelcomeToPro actionWelcomeToPro() {
        return new ActionWelcomeToPro();
    }

    public static class ActionWelcomeToPro implements NavDirections {
        /**
         * tier_id is present only after setTierId has been called; passing null stores the key
         * with a null value.
         */
        private final HashMap arguments = new HashMap();

        private ActionWelcomeToPro() {
        }

        @NonNull
        public ActionWelcomeToPro setTierId(@Nullable String tierId) {
            this.arguments.put("tier_id", tierId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return com.torbelix.android.R.id.action_welcome_to_pro;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("tier_id")) {
                String tierId = (String) arguments.get("tier_id");
                __outBundle.putString("tier_id", tierId);
            } else {
                // When setTierId was never called, tier_id is still written as null, so the
                // destination always finds the key in the bundle.
                __outBundle.putString("tier_id", null);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getTierId() {
            return (String) arguments.get("tier_id");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionWelcomeToPro that = (ActionWelcomeToPro) object;
            // Because key presence is compared, an action that never set tier_id differs from one
            // set explicitly to null, even though both produce the same bundle.
            if (arguments.containsKey("tier_id") != that.arguments.containsKey("tier_id")) {
                return false;
            }
            if (getTierId() != null ? !getTierId().equals(that.getTierId()) : that.getTierId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null tier id contributes 0 to the hash.
            result = 31 * result + (getTierId() != null ? getTierId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionWelcomeToPro(actionId=" + getActionId() + "){"
                    + "tierId=" + getTierId()
                    + "}";
        }
    }
}
