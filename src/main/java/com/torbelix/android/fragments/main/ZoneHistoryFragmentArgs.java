/*
 * Holds the navigation arguments of the zone history screen, which are a single required long
 * zone_id. fromBundle checks for the key and copies it into a raw map, and toBundle writes it back
 * out. The Builder can create a new instance or copy an existing one, and equals and hashCode
 * depend only on the zone id.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ZoneHistoryFragmentArgs implements NavArgs {
  /**
   * Maps the argument key to its boxed value; only zone_id is ever stored.
   */
  private final HashMap arguments = new HashMap();

  private ZoneHistoryFragmentArgs() {
  }

  private ZoneHistoryFragmentArgs(HashMap argumentsMap) {
    // The map is copied, so later Builder changes do not reach an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ZoneHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ZoneHistoryFragmentArgs __result = new ZoneHistoryFragmentArgs();
    // The class loader is set before reading so the Bundle can unparcel its values.
    bundle.setClassLoader(ZoneHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("zone_id")) {
      long zoneId;
      zoneId = bundle.getLong("zone_id");
      __result.arguments.put("zone_id", zoneId);
    } else {
      // zone_id has no default, so a Bundle without it is rejected instead of producing an empty
      // instance.
      throw new IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getZoneId() {
    return (long) arguments.get("zone_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only writes zone_id if it is present; every path shown here stores it.
    if (arguments.containsKey("zone_id")) {
      long zoneId = (long) arguments.get("zone_id");
      __result.putLong("zone_id", zoneId);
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
    ZoneHistoryFragmentArgs that = (ZoneHistoryFragmentArgs) object;
    if (arguments.containsKey("zone_id") != that.arguments.containsKey("zone_id")) {
      return false;
    }
    if (getZoneId() != that.getZoneId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XOR of its high and low halves. For zone id 1 that is 1,
    // so the result is 31 * 1 + 1 = 32.
    result = 31 * result + (int)(getZoneId() ^ (getZoneId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "ZoneHistoryFragmentArgs{"
        + "zoneId=" + getZoneId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ZoneHistoryFragmentArgs original) {
      // Copies the original's map so edits to the builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(long zoneId) {
      this.arguments.put("zone_id", zoneId);
    }

    @NonNull
    public ZoneHistoryFragmentArgs build() {
      // The constructor copies the builder's map, so the same builder can be changed and built
      // again.
      ZoneHistoryFragmentArgs result = new ZoneHistoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setZoneId(long zoneId) {
      this.arguments.put("zone_id", zoneId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getZoneId() {
      return (long) arguments.get("zone_id");
    }
  }
}
