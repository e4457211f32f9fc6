/*
 * Builds navigation requests that leave the auth screen. Two static factories each return a new
 * action object, and each action holds its own untyped map of optional arguments. Callers chain
 * setters to fill the map. The navigation component then reads getActionId and getArguments, and
 * getArguments turns the map into a Bundle with a default for every key left unset, so the target
 * screen always finds each key. No state is shared between action instances.
 */
package com.torbelix.android.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Directions class for {@link AuthFragment}.
 */
public class AuthFragmentDirections {

    private AuthFragmentDirections() {
    }


    /**
     * Returns a new, empty action on each call, so arguments set for one navigation never carry
     * over into another.
     */
    @NonNull
    public static ActionAuthToHome actionAuthToHome() {
        return new ActionAuthToHome();
    }


    @NonNull
    public static ActionAuthToGlobalsettings actionAuthToGlobalsettings() {
        return new ActionAuthToGlobalsettings();
    }


    /**
     * Class for build arguments to {@link ActionAuthToHome} action.
     */
    public static class ActionAuthToHome implements NavDirections {
        /**
         * Holds only the arguments a caller set explicitly. Key presence matters here because
         * equals compares it, while getArguments and the getters fill in defaults for absent keys.
         */
        private final HashMap arguments = new HashMap();

        private ActionAuthToHome() {
        }


        /**
         * Each setter stores its value under the same string key that getArguments writes to the
         * Bundle and returns this so calls can be chained; calling a setter again overwrites the
         * earlier value.
         */
        public ActionAuthToHome setDeepLinkIntent(@Nullable final Intent deepLinkIntent) {
            this.arguments.put("deep_link_intent", deepLinkIntent);
            return this;
        }


        /**
         * The long is boxed to a Long, which is what the casts in getArguments and getZoneId
         * unbox.
         */
        public ActionAuthToHome setZoneId(final long zoneId) {
            this.arguments.put("zone_id", zoneId);
            return this;
        }


        public ActionAuthToHome setTabId(final long tabId) {
            this.arguments.put("tab_id", tabId);
            return this;
        }


        public ActionAuthToHome setContentData(@Nullable final String contentData) {
            this.arguments.put("content_data", contentData);
            return this;
        }


        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // Intent implements Parcelable, so the first branch runs and the value, null included,
            // goes in with putParcelable; the Serializable and exception branches only matter for
            // argument types that are not Parcelable.
            if(arguments.containsKey("deep_link_intent")) {
                Intent deepLinkIntent = (Intent) arguments.get("deep_link_intent");
                if (Parcelable.class.isAssignableFrom(Intent.class) || deepLinkIntent == null) {
                    __outArguments.putParcelable("deep_link_intent", (Parcelable) Parcelable.class.cast(deepLinkIntent));
                } else if (Serializable.class.isAssignableFrom(Intent.class)) {
                    __outArguments.putSerializable("deep_link_intent", (Serializable) Serializable.class.cast(deepLinkIntent));
                } else {
                    throw new UnsupportedOperationException(Intent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // An unset intent is still written as an explicit null, so the receiving screen
                // sees the key present with no value.
                __outArguments.putSerializable("deep_link_intent", null);
            }
            if(arguments.containsKey("zone_id")) {
                __outArguments.putLong("zone_id", (Long) arguments.get("zone_id"));
            } else {
                // -1 is the value written when the caller never set a zone; the tab id below uses
                // the same default.
                __outArguments.putLong("zone_id", -1L);
            }
            if(arguments.containsKey("tab_id")) {
                __outArguments.putLong("tab_id", (Long) arguments.get("tab_id"));
            } else {
                __outArguments.putLong("tab_id", -1L);
            }
            if(arguments.containsKey("content_data")) {
                __outArguments.putString("content_data", (String) arguments.get("content_data"));
            } else {
                // An unset content string is written as null rather than left out of the Bundle.
                __outArguments.putString("content_data", null);
            }
            return __outArguments;
        }


        @SuppressWarnings("unchecked")
        @Nullable
        public Intent getDeepLinkIntent() {
            return (Intent) arguments.get("deep_link_intent");
        }


        @SuppressWarnings("unchecked")
        public long getZoneId() {
            // Mirrors the default in getArguments by returning -1 when zone_id was never set.
            return arguments.containsKey("zone_id") ? (long) arguments.get("zone_id") : -1L;
        }


        @SuppressWarnings("unchecked")
        public long getTabId() {
            return arguments.containsKey("tab_id") ? (long) arguments.get("tab_id") : -1L;
        }


        @SuppressWarnings("unchecked")
        @Nullable
        public String getContentData() {
            return (String) arguments.get("content_data");
        }


        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAuthToHome that = (ActionAuthToHome) object;
            // Key presence is compared before values. An action built with setZoneId(-1L) is
            // therefore not equal to one where zone_id was never set, even though both report
            // getZoneId() == -1 and produce the same Bundle.
            if (arguments.containsKey("deep_link_intent") != that.arguments.containsKey("deep_link_intent")) {
                return false;
            }
            if (getDeepLinkIntent() != null ? !getDeepLinkIntent().equals(that.getDeepLinkIntent()) : that.getDeepLinkIntent() != null) {
                return false;
            }
            if (arguments.containsKey("zone_id") != that.arguments.containsKey("zone_id")) {
                return false;
            }
            if (getZoneId() != that.getZoneId()) {
                return false;
            }
            if (arguments.containsKey("tab_id") != that.arguments.containsKey("tab_id")) {
                return false;
            }
            if (getTabId() != that.getTabId()) {
                return false;
            }
            if (arguments.containsKey("content_data") != that.arguments.containsKey("content_data")) {
                return false;
            }
            if (getContentData() != null ? !getContentData().equals(that.getContentData()) : that.getContentData() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier scheme over getter values, not key presence, so objects
            // that are equal under equals always hash alike. Longs fold as (int)(v ^ (v >>> 32)),
            // which turns the default -1 into 0: 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF is
            // 0xFFFFFFFF00000000, whose low 32 bits are zero.
            int result = 1;
            result = 31 * result + (getDeepLinkIntent() != null ? getDeepLinkIntent().hashCode() : 0);
            result = 31 * result + (int)(getZoneId() ^ (getZoneId() >>> 32));
            result = 31 * result + (int)(getTabId() ^ (getTabId() >>> 32));
            result = 31 * result + (getContentData() != null ? getContentData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }


        @Override
        public String toString() {
            // Prints getter values, so unset longs show as -1 and unset objects as null.
            return "ActionAuthToHome(actionId=" + getActionId() + "){" +
                "deepLinkIntent=" + getDeepLinkIntent() +
                ", zoneId=" + getZoneId() +
                ", tabId=" + getTabId() +
                ", contentData=" + getContentData() +
            "}";
        }


        @Override
        public int getActionId() {
            // Resource id of the navigation action toward the home destination; the navigation
            // graph resolves it to its target.
            return R.id.action_auth_to_home;
        }
    }


    /**
     * Class for build arguments to {@link ActionAuthToGlobalsettings} action.
     */
    public static class ActionAuthToGlobalsettings implements NavDirections {
        /**
         * Same explicit-only map as in the home action, with page and focused_item_id as its only
         * keys.
         */
        private final HashMap arguments = new HashMap();

        private ActionAuthToGlobalsettings() {
        }


        public ActionAuthToGlobalsettings setPage(@Nullable final String page) {
            this.arguments.put("page", page);
            return this;
        }


        /**
         * The int is boxed to an Integer, which getArguments and getFocusedItemId unbox with an
         * (int) cast.
         */
        public ActionAuthToGlobalsettings setFocusedItemId(final int focusedItemId) {
            this.arguments.put("focused_item_id", focusedItemId);
            return this;
        }


        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if(arguments.containsKey("page")) {
                __outArguments.putString("page", (String) arguments.get("page"));
            } else {
                __outArguments.putString("page", null);
            }
            if(arguments.containsKey("focused_item_id")) {
                __outArguments.putInt("focused_item_id", (int) arguments.get("focused_item_id"));
            } else {
                // 0 is the focused item id written when none was set, matching getFocusedItemId;
                // page defaults to null above.
                __outArguments.putInt("focused_item_id", 0);
            }
            return __outArguments;
        }


        @SuppressWarnings("unchecked")
        @Nullable
        public String getPage() {
            return (String) arguments.get("page");
        }


        @SuppressWarnings("unchecked")
        public int getFocusedItemId() {
            return arguments.containsKey("focused_item_id") ? (int) arguments.get("focused_item_id") : 0;
        }


        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAuthToGlobalsettings that = (ActionAuthToGlobalsettings) object;
            // As in the home action, an explicitly set default (a null page or a 0 id) makes this
            // action unequal to one where that key was never set.
            if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
                return false;
            }
            if (getPage() != null ? !getPage().equals(that.getPage()) : that.getPage() != null) {
                return false;
            }
            if (arguments.containsKey("focused_item_id") != that.arguments.containsKey("focused_item_id")) {
                return false;
            }
            if (getFocusedItemId() != that.getFocusedItemId()) {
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
            result = 31 * result + (getPage() != null ? getPage().hashCode() : 0);
            // Ints enter the hash unchanged. For example, an action with no page and
            // focused_item_id 5 goes 1, then 31 * 1 + 0 = 31, then 31 * 31 + 5 = 966, before the
            // action id is mixed in.
            result = 31 * result + getFocusedItemId();
            result = 31 * result + getActionId();
            return result;
        }


        @Override
        public String toString() {
            return "ActionAuthToGlobalsettings(actionId=" + getActionId() + "){" +
                "page=" + getPage() +
                ", focusedItemId=" + getFocusedItemId() +
            "}";
        }


        @Override
        public int getActionId() {
            return R.id.action_auth_to_globalsettings;
        }
    }
}
