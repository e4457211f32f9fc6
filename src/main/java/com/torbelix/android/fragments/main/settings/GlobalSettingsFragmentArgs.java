/*
 * Carries two navigation arguments, a nullable page string and an integer focused item id, in a
 * map keyed by the same names used in the Bundle. fromBundle and toBundle convert between the map
 * and a Bundle, filling a missing page with null and a missing id with 0, so a round trip always
 * yields both keys. Builder either copies an existing instance's map or starts empty. build hands
 * its map to the private constructor, which copies it, so later builder calls do not change the
 * built instance. equals, hashCode and toString all read through the getters.
 */
package com.torbelix.android.fragments.main.settings;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GlobalSettingsFragmentArgs implements NavArgs {
    /**
     * Raw map holding the boxed id and the page string; the getters cast values back, so each key
     * must hold only its one type.
     */
    private final HashMap arguments = new HashMap();

    private GlobalSettingsFragmentArgs() {
    }

    private GlobalSettingsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static GlobalSettingsFragmentArgs fromBundle(Bundle bundle) {
        GlobalSettingsFragmentArgs __result = new GlobalSettingsFragmentArgs();
        // Sets the class loader before any read, so values unparcelled from this bundle resolve
        // against this class's loader.
        bundle.setClassLoader(GlobalSettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("page")) {
            String page;
            page = bundle.getString("page");
            __result.arguments.put("page", page);
        } else {
            // Absent keys are stored explicitly rather than skipped, so containsKey is true for
            // both entries after fromBundle and equals sees matching key sets.
            __result.arguments.put("page", null);
        }
        if (bundle.containsKey("focused_item_id")) {
            int focusedItemId;
            focusedItemId = bundle.getInt("focused_item_id");
            __result.arguments.put("focused_item_id", focusedItemId);
        } else {
            __result.arguments.put("focused_item_id", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getPage() {
        return (String) arguments.get("page");
    }

    @SuppressWarnings("unchecked")
    public int getFocusedItemId() {
        return (int) arguments.get("focused_item_id");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("page")) {
            String page = (String) arguments.get("page");
            __result.putString("page", page);
        } else {
            // Both keys are always written, with null and 0 for absent entries, matching the
            // defaults fromBundle applies.
            __result.putString("page", (String) null);
        }
        if (arguments.containsKey("focused_item_id")) {
            int focusedItemId = (int) arguments.get("focused_item_id");
            __result.putInt("focused_item_id", focusedItemId);
        } else {
            __result.putInt("focused_item_id", 0);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GlobalSettingsFragmentArgs that = (GlobalSettingsFragmentArgs) object;
        // Two instances match only if each key is present in both or in neither and the values
        // agree; page is compared null-safely.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Mixes with a 31 multiplier: page null and id 5 gives 31*1+0 = 31, then 31*31+5 = 966.
        result = 31 * result + (getPage() != null ? getPage().hashCode() : 0);
        result = 31 * result + getFocusedItemId();
        return result;
    }

    @Override
    public String toString() {
        return "GlobalSettingsFragmentArgs{"
                + "page=" + getPage()
                + ", focusedItemId=" + getFocusedItemId()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(GlobalSettingsFragmentArgs original) {
            // Copies the original's entries, so setters on this builder leave the original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        public GlobalSettingsFragmentArgs build() {
            GlobalSettingsFragmentArgs result = new GlobalSettingsFragmentArgs(arguments);
            return result;
        }

        public Builder setPage(String page) {
            this.arguments.put("page", page);
            return this;
        }

        public Builder setFocusedItemId(int focusedItemId) {
            this.arguments.put("focused_item_id", focusedItemId);
            return this;
        }

        @SuppressWarnings("unchecked")
        public String getPage() {
            return (String) arguments.get("page");
        }

        @SuppressWarnings("unchecked")
        public int getFocusedItemId() {
            return (int) arguments.get("focused_item_id");
        }
    }
}
