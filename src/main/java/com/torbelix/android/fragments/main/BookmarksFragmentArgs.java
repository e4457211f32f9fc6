/*
 * Holds the two navigation arguments of the bookmarks screen in a map keyed by their bundle names.
 * fromBundle reads them from a Bundle and toBundle writes them back. "zone_id" is required and
 * fromBundle throws without it. "picker" falls back to false. Builder fills its own map, and build
 * copies that map into a new instance, so later builder calls do not change args that were already
 * built. equals, hashCode and toString all go through the getters.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BookmarksFragmentArgs implements NavArgs {
    /**
     * Values are stored boxed (Long and Boolean) in an untyped map, and the getters unbox them,
     * which is why the casts are marked unchecked.
     */
    private final HashMap arguments = new HashMap();

    private BookmarksFragmentArgs() {
    }

    private BookmarksFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static BookmarksFragmentArgs fromBundle(Bundle bundle) {
        BookmarksFragmentArgs __result = new BookmarksFragmentArgs();
        // The class loader is set before any value is read, so classes stored in the bundle can be
        // resolved.
        bundle.setClassLoader(BookmarksFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("zone_id")) {
            long zoneId;
            zoneId = bundle.getLong("zone_id");
            __result.arguments.put("zone_id", zoneId);
        }
        else {
            // There is no default for the zone, so a bundle without it fails here instead of
            // producing an args object with no zone.
            throw new IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("picker")) {
            boolean picker;
            picker = bundle.getBoolean("picker");
            __result.arguments.put("picker", picker);
        }
        else {
            // An absent picker flag is stored as false, so getPicker always finds a value on args
            // made by fromBundle.
            __result.arguments.put("picker", false);
        }
        return __result;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public long getZoneId() {
        return (long) arguments.get("zone_id");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public boolean getPicker() {
        return (boolean) arguments.get("picker");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("zone_id")) {
            long zoneId = (long) arguments.get("zone_id");
            __result.putLong("zone_id", zoneId);
        }
        if (arguments.containsKey("picker")) {
            boolean picker = (boolean) arguments.get("picker");
            __result.putBoolean("picker", picker);
        }
        else {
            // Writes false when picker was never set, matching the fromBundle default, so a round
            // trip through toBundle and fromBundle gives picker false.
            __result.putBoolean("picker", false);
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

        BookmarksFragmentArgs that = (BookmarksFragmentArgs) object;
        // Both key presence and value must match, so presence is compared before the getters unbox
        // the values.
        if (arguments.containsKey("zone_id") != that.arguments.containsKey("zone_id")) {
            return false;
        }
        if (getZoneId() != that.getZoneId()) {
            return false;
        }
        if (arguments.containsKey("picker") != that.arguments.containsKey("picker")) {
            return false;
        }
        return getPicker() == that.getPicker();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The 64-bit id is folded into 32 bits by XOR of its high and low halves. For example, id
        // 1 gives 31*1+1 = 32, and picker true then gives 31*32+1 = 993.
        result = 31 * result + (int) (getZoneId() ^ (getZoneId() >>> 32));
        result = 31 * result + (getPicker() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookmarksFragmentArgs{"
                + "zoneId=" + getZoneId()
                + ", picker=" + getPicker()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(long zoneId) {
            this.arguments.put("zone_id", zoneId);
        }


        public Builder(BookmarksFragmentArgs original) {
            // Copies the source map, so setters on this builder leave the original args unchanged.
            this.arguments.putAll(original.arguments);
        }

        public BookmarksFragmentArgs build() {
            // The constructor copies the map with putAll, so the builder can keep being changed
            // after build without affecting this result.
            BookmarksFragmentArgs result = new BookmarksFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setZoneId(long zoneId) {
            this.arguments.put("zone_id", zoneId);
            return this;
        }

        @NonNull
        public Builder setPicker(boolean picker) {
            this.arguments.put("picker", picker);
            return this;
        }

        @SuppressWarnings("unchecked")
        public long getZoneId() {
            return (long) arguments.get("zone_id");
        }

        @SuppressWarnings("unchecked")
        public boolean getPicker() {
            return (boolean) arguments.get("picker");
        }
    }
}
