/*
 * Carries the optional "tier_id" argument of the upgrade screen in an untyped map shared by
 * fromBundle, toBundle, the getter and a Builder. A missing key is stored as an explicit null, so
 * a bundle without the key and one holding null give equal instances.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProFragmentArgs implements NavArgs {
  /**
   * Holds only "tier_id", a String or null; build copies the Builder's map into a new instance.
   */
  private final HashMap arguments = new HashMap();

  private ProFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProFragmentArgs __result = new ProFragmentArgs();
    bundle.setClassLoader(ProFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tier_id")) {
      String tierId;
      tierId = bundle.getString("tier_id");
      __result.arguments.put("tier_id", tierId);
    } else {
      // The explicit null keeps containsKey true, which matches what toBundle writes back.
      __result.arguments.put("tier_id", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTierId() {
    return (String) arguments.get("tier_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tier_id")) {
      String tierId = (String) arguments.get("tier_id");
      __result.putString("tier_id", tierId);
    } else {
      // Always writes the key, so the bundle round-trips to an equal instance.
      __result.putString("tier_id", null);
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
    ProFragmentArgs that = (ProFragmentArgs) object;
    // An instance from an empty Builder lacks the key, so it differs from one read from a bundle,
    // even though both return null from getTierId.
    if (arguments.containsKey("tier_id") != that.arguments.containsKey("tier_id")) {
      return false;
    }
    if (getTierId() != null ? !getTierId().equals(that.getTierId()) : that.getTierId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the single value with 31; null contributes 0.
    result = 31 * result + (getTierId() != null ? getTierId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProFragmentArgs{"
        + "tierId=" + getTierId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ProFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Leaves tier_id unset, so build yields an instance without the key, while its toBundle still
     * writes a null tier_id.
     */
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProFragmentArgs build() {
      ProFragmentArgs result = new ProFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTierId(@Nullable String tierId) {
      this.arguments.put("tier_id", tierId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTierId() {
      return (String) arguments.get("tier_id");
    }
  }
}
