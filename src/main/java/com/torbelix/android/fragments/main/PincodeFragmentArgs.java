/*
 * Holds the three navigation arguments of the pin-code screen in one untyped map keyed by the
 * bundle key strings, so fromBundle, toBundle, the getters and the Builder all read and write the
 * same keys. fromBundle fills in defaults for the optional keys and rejects a missing or null
 * "action". The Builder starts from an existing instance or from a required action, and build
 * copies its map into a new instance. equals and hashCode compare the same three values, so
 * instances read from matching bundles are interchangeable.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.torbelix.android.R;

import java.util.HashMap;

public class PincodeFragmentArgs implements NavArgs {
  /**
   * Keys are "pin_origin" (Integer), "action" (String, required) and "reason" (String or null).
   * Values are cast back on read, so a wrong type put here fails only later, with a
   * ClassCastException in a getter.
   */
  private final HashMap arguments = new HashMap();

  private PincodeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PincodeFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the map, so later Builder setters do not change an
    // instance that is already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PincodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PincodeFragmentArgs __result = new PincodeFragmentArgs();
    // Lets the bundle resolve any classes it holds with this app's class loader before values are
    // read.
    bundle.setClassLoader(PincodeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pin_origin")) {
      int pinOrigin;
      pinOrigin = bundle.getInt("pin_origin");
      __result.arguments.put("pin_origin", pinOrigin);
    } else {
      // An absent origin falls back to the main navigation destination id, the same default that
      // toBundle writes.
      __result.arguments.put("pin_origin", R.id.nav_main);
    }
    if (bundle.containsKey("action")) {
      String action;
      action = bundle.getString("action");
      // A key that is present but holds null is rejected just like a missing one.
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("action", action);
    } else {
      throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("reason")) {
      String reason;
      reason = bundle.getString("reason");
      __result.arguments.put("reason", reason);
    } else {
      // Storing an explicit null keeps containsKey true, so equals treats a bundle without
      // "reason" the same as one carrying null.
      __result.arguments.put("reason", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPinOrigin() {
    return (int) arguments.get("pin_origin");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAction() {
    return (String) arguments.get("action");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getReason() {
    return (String) arguments.get("reason");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the same default as fromBundle when the map lacks an origin, so a round trip through
    // toBundle and fromBundle keeps the value.
    if (arguments.containsKey("pin_origin")) {
      int pinOrigin = (int) arguments.get("pin_origin");
      __result.putInt("pin_origin", pinOrigin);
    } else {
      __result.putInt("pin_origin", R.id.nav_main);
    }
    // There is no else branch: an absent action is left out of the bundle, and fromBundle then
    // throws for that bundle.
    if (arguments.containsKey("action")) {
      String action = (String) arguments.get("action");
      __result.putString("action", action);
    }
    if (arguments.containsKey("reason")) {
      String reason = (String) arguments.get("reason");
      __result.putString("reason", reason);
    } else {
      __result.putString("reason", null);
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
    PincodeFragmentArgs that = (PincodeFragmentArgs) object;
    if (arguments.containsKey("pin_origin") != that.arguments.containsKey("pin_origin")) {
      return false;
    }
    if (getPinOrigin() != that.getPinOrigin()) {
      return false;
    }
    if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
      return false;
    }
    if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
      return false;
    }
    // Key presence is compared first, so an instance without "reason" never equals one holding it,
    // even though both getters return null.
    if (arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
      return false;
    }
    if (getReason() != null ? !getReason().equals(that.getReason()) : that.getReason() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the three values with the multiplier 31. A null string adds 0, which matches equals
    // treating two nulls as equal.
    result = 31 * result + getPinOrigin();
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PincodeFragmentArgs{"
        + "pinOrigin=" + getPinOrigin()
        + ", action=" + getAction()
        + ", reason=" + getReason()
        + "}";
  }

  /**
   * Collects arguments for navigating to the pin screen. The action constructor starts a new set,
   * and the copy constructor edits an existing one.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PincodeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String action) {
      // Checked at runtime because the NonNull annotation alone does not stop a caller from
      // passing null.
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PincodeFragmentArgs build() {
      PincodeFragmentArgs result = new PincodeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPinOrigin(int pinOrigin) {
      this.arguments.put("pin_origin", pinOrigin);
      return this;
    }

    @NonNull
    public Builder setAction(@NonNull String action) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      return this;
    }

    @NonNull
    public Builder setReason(@Nullable String reason) {
      // Null is allowed and stored explicitly, which matches what fromBundle does for a missing
      // reason.
      this.arguments.put("reason", reason);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPinOrigin() {
      return (int) arguments.get("pin_origin");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAction() {
      return (String) arguments.get("action");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getReason() {
      return (String) arguments.get("reason");
    }
  }
}
