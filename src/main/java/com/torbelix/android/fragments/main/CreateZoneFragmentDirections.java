/*
 * Builds the navigation requests the create-zone sheet uses to open its location, DNS and search
 * engine pickers. Each action class keeps its arguments in a map, turns them into a Bundle in
 * getArguments when navigation runs, and reports a fixed action id. The static factory methods set
 * the one argument each action carries, and setters replace it before use. Equality and hash codes
 * combine the argument with the action id, so two requests for the same picker with the same value
 * compare equal.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;
import com.torbelix.android.repo.main.models.ZoneModel;

import java.io.Serializable;
import java.util.HashMap;

public class CreateZoneFragmentDirections {
  /**
   * Nothing creates an instance of this class; only the static factories are used.
   */
  private CreateZoneFragmentDirections() {
  }

  @NonNull
  public static ActionCreatezoneToLocations actionCreatezoneToLocations(
      @NonNull ZoneModel zone) {
    return new ActionCreatezoneToLocations(zone);
  }

  @NonNull
  public static ActionCreatezoneToDnsselector actionCreatezoneToDnsselector(
      long dnsId) {
    return new ActionCreatezoneToDnsselector(dnsId);
  }

  @NonNull
  public static ActionCreatezoneToSearchengines actionCreatezoneToSearchengines(
      long searchengineId) {
    return new ActionCreatezoneToSearchengines(searchengineId);
  }

  public static class ActionCreatezoneToLocations implements NavDirections {
    /**
     * Keys are the argument names used in the Bundle; the constructor always stores "zone".
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreatezoneToLocations(@NonNull ZoneModel zone) {
      // Null is rejected here and in setZone alike, so the stored zone is never null.
      if (zone == null) {
        throw new IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zone", zone);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionCreatezoneToLocations setZone(@NonNull ZoneModel zone) {
      if (zone == null) {
        throw new IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zone", zone);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("zone")) {
        ZoneModel zone = (ZoneModel) arguments.get("zone");
        // ZoneModel is written as a Parcelable when it implements that interface, otherwise as a
        // Serializable. A type that is neither fails with UnsupportedOperationException when
        // navigation asks for the arguments.
        if (Parcelable.class.isAssignableFrom(ZoneModel.class) || zone == null) {
          __outBundle.putParcelable("zone", (Parcelable) Parcelable.class.cast(zone));
        } else if (Serializable.class.isAssignableFrom(ZoneModel.class)) {
          __outBundle.putSerializable("zone", (Serializable) Serializable.class.cast(zone));
        } else {
          throw new UnsupportedOperationException(ZoneModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ZoneModel getZone() {
      return (ZoneModel) arguments.get("zone");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreatezoneToLocations that = (ActionCreatezoneToLocations) object;
      // Two instances are equal only when both hold the zone or both lack it, the zones are equal
      // by ZoneModel.equals, and the action ids match.
      if (arguments.containsKey("zone") != that.arguments.containsKey("zone")) {
        return false;
      }
      if (getZone() != null ? !getZone().equals(that.getZone()) : that.getZone() != null) {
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
      // Combines the zone's hash and the action id with the usual factor of 31.
      result = 31 * result + (getZone() != null ? getZone().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreatezoneToLocations(actionId=" + getActionId() + "){"
          + "zone=" + getZone()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_createzone_to_locations;
    }
  }


  public static class ActionCreatezoneToDnsselector implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCreatezoneToDnsselector(long dnsId) {
      // Stored boxed as a Long, which getArguments and getDnsId unbox.
      this.arguments.put("dns_id", dnsId);
    }

    @NonNull
    public ActionCreatezoneToDnsselector setDnsId(long dnsId) {
      this.arguments.put("dns_id", dnsId);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("dns_id")) {
        long dnsId = (Long) arguments.get("dns_id");
        __outBundle.putLong("dns_id", dnsId);
      }
      return __outBundle;
    }

    public long getDnsId() {
      // Unboxes the stored Long; the constructor always stores the key, so a value is present.
      return (long) arguments.get("dns_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreatezoneToDnsselector that = (ActionCreatezoneToDnsselector) object;
      if (arguments.containsKey("dns_id") != that.arguments.containsKey("dns_id")) {
        return false;
      }
      if (getDnsId() != that.getDnsId()) {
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
      // Folds the 64-bit id into an int the way Long.hashCode does. For dnsId 6 the high half is
      // 0, so the term is 6 and the result is 31 * (31 + 6) + actionId = 1147 + actionId.
      result = 31 * result + (int) (getDnsId() ^ (getDnsId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreatezoneToDnsselector(actionId=" + getActionId() + "){"
          + "dnsId=" + getDnsId()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_createzone_to_dnsselector;
    }
  }

  public static class ActionCreatezoneToSearchengines implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCreatezoneToSearchengines(long searchengineId) {
      // Same layout as the DNS action, under the key "searchengine_id".
      this.arguments.put("searchengine_id", searchengineId);
    }

    @NonNull
    public ActionCreatezoneToSearchengines setSearchengineId(long searchengineId) {
      this.arguments.put("searchengine_id", searchengineId);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("searchengine_id")) {
        long searchengineId = (Long) arguments.get("searchengine_id");
        __outBundle.putLong("searchengine_id", searchengineId);
      }
      return __outBundle;
    }

    public long getSearchengineId() {
      return (long) arguments.get("searchengine_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreatezoneToSearchengines that = (ActionCreatezoneToSearchengines) object;
      if (arguments.containsKey("searchengine_id") != that.arguments.containsKey("searchengine_id")) {
        return false;
      }
      if (getSearchengineId() != that.getSearchengineId()) {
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
      // Same folding as the DNS action. An id of 1L << 32 gives (int) ((1L << 32) ^ 1) = 1, so it
      // hashes like an id of 1.
      result = 31 * result + (int) (getSearchengineId() ^ (getSearchengineId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreatezoneToSearchengines(actionId=" + getActionId() + "){"
          + "searchengineId=" + getSearchengineId()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Identifies this action in the navigation graph; equals and hashCode include it.
      return R.id.action_createzone_to_searchengines;
    }
  }
}
