/*
 * Holds the auth screen's navigation arguments in an untyped map keyed by the Bundle key names.
 * fromBundle reads each key, fills absent optional ones with defaults (false, null or -1) and
 * throws when "authpage" is absent. toBundle writes all keys back with the same defaults, so a
 * round trip through either always yields a complete set. The Builder holds only what was set, and
 * its map is copied into the args on build. The boolean and int getters unbox the stored value, so
 * they need their key present.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AuthFragmentArgs implements NavArgs {
  /**
   * Values are boxed Boolean or Integer, or a String that may be null, stored under the same keys
   * as the Bundle.
   */
  private final HashMap arguments = new HashMap();

  private AuthFragmentArgs() {
  }

  private AuthFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach args that were
    // already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AuthFragmentArgs fromBundle(Bundle bundle) {
    AuthFragmentArgs __result = new AuthFragmentArgs();
    // Sets the class loader before any read, so the Bundle unparcels with this app's loader.
    bundle.setClassLoader(AuthFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("force_refetch_arguments")) {
      boolean forceRefetchArguments = bundle.getBoolean("force_refetch_arguments");
      __result.arguments.put("force_refetch_arguments", forceRefetchArguments);
    } else {
      // The absent flag is stored as false, so getForceRefetchArguments can unbox it safely.
      __result.arguments.put("force_refetch_arguments", false);
    }
    if (bundle.containsKey("authpage")) {
      int authpage;
      authpage = bundle.getInt("authpage");
      __result.arguments.put("authpage", authpage);
    } else {
      // authpage has no default. A Bundle without it cannot produce args.
      throw new IllegalArgumentException("Required argument \"authpage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("email_address")) {
      String emailAddress;
      emailAddress = bundle.getString("email_address");
      __result.arguments.put("email_address", emailAddress);
    } else {
      // null is stored explicitly, so containsKey stays true and equals treats an absent key and a
      // null value alike.
      __result.arguments.put("email_address", null);
    }
    if (bundle.containsKey("confirm_op")) {
      int confirmOp;
      confirmOp = bundle.getInt("confirm_op");
      __result.arguments.put("confirm_op", confirmOp);
    } else {
      // -1 is the default, and it can never be a valid enum ordinal, which is always 0 or more.
      __result.arguments.put("confirm_op", -1);
    }
    if (bundle.containsKey("confirmation_code")) {
      String confirmationCode;
      confirmationCode = bundle.getString("confirmation_code");
      __result.arguments.put("confirmation_code", confirmationCode);
    } else {
      __result.arguments.put("confirmation_code", null);
    }
    if (bundle.containsKey("reward_name")) {
      String rewardName;
      rewardName = bundle.getString("reward_name");
      __result.arguments.put("reward_name", rewardName);
    } else {
      __result.arguments.put("reward_name", null);
    }
    if (bundle.containsKey("rewarded_now")) {
      boolean rewardedNow;
      rewardedNow = bundle.getBoolean("rewarded_now");
      __result.arguments.put("rewarded_now", rewardedNow);
    } else {
      __result.arguments.put("rewarded_now", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getForceRefetchArguments() {
    // The key exists in args from fromBundle. In args from a Builder it exists only if
    // setForceRefetchArguments was called.
    return (boolean) arguments.get("force_refetch_arguments");
  }

  @SuppressWarnings("unchecked")
  public int getAuthpage() {
    // Both Builder constructors carry authpage, so it is present in every built instance.
    return (int) arguments.get("authpage");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getEmailAddress() {
    return (String) arguments.get("email_address");
  }

  @SuppressWarnings("unchecked")
  public int getConfirmOp() {
    return (int) arguments.get("confirm_op");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getConfirmationCode() {
    return (String) arguments.get("confirmation_code");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getRewardName() {
    return (String) arguments.get("reward_name");
  }

  @SuppressWarnings("unchecked")
  public boolean getRewardedNow() {
    return (boolean) arguments.get("rewarded_now");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Defaults are written for absent keys, so the Bundle carries every optional key even when the
    // Builder never set it.
    if (arguments.containsKey("force_refetch_arguments")) {
      boolean forceRefetchArguments = (boolean) arguments.get("force_refetch_arguments");
      __result.putBoolean("force_refetch_arguments", forceRefetchArguments);
    } else {
      __result.putBoolean("force_refetch_arguments", false);
    }
    if (arguments.containsKey("authpage")) {
      int authpage = (int) arguments.get("authpage");
      __result.putInt("authpage", authpage);
    }
    if (arguments.containsKey("email_address")) {
      String emailAddress = (String) arguments.get("email_address");
      __result.putString("email_address", emailAddress);
    } else {
      // putString with null keeps the key in the Bundle, so fromBundle stores null instead of its
      // absent-key branch.
      __result.putString("email_address", null);
    }
    if (arguments.containsKey("confirm_op")) {
      int confirmOp = (int) arguments.get("confirm_op");
      __result.putInt("confirm_op", confirmOp);
    } else {
      __result.putInt("confirm_op", -1);
    }
    if (arguments.containsKey("confirmation_code")) {
      String confirmationCode = (String) arguments.get("confirmation_code");
      __result.putString("confirmation_code", confirmationCode);
    } else {
      __result.putString("confirmation_code", null);
    }
    if (arguments.containsKey("reward_name")) {
      String rewardName = (String) arguments.get("reward_name");
      __result.putString("reward_name", rewardName);
    } else {
      __result.putString("reward_name", null);
    }
    if (arguments.containsKey("rewarded_now")) {
      boolean rewardedNow = (boolean) arguments.get("rewarded_now");
      __result.putBoolean("rewarded_now", rewardedNow);
    } else {
      __result.putBoolean("rewarded_now", false);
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
    AuthFragmentArgs that = (AuthFragmentArgs) object;
    // Each key is compared by presence first, then by value through its getter.
    if (arguments.containsKey("force_refetch_arguments") != that.arguments.containsKey("force_refetch_arguments")) {
      return false;
    }
    if (getForceRefetchArguments() != that.getForceRefetchArguments()) {
      return false;
    }
    if (arguments.containsKey("authpage") != that.arguments.containsKey("authpage")) {
      return false;
    }
    if (getAuthpage() != that.getAuthpage()) {
      return false;
    }
    if (arguments.containsKey("email_address") != that.arguments.containsKey("email_address")) {
      return false;
    }
    // Null-safe string comparison: two nulls are equal, and null never equals a non-null value.
    if (getEmailAddress() != null ? !getEmailAddress().equals(that.getEmailAddress()) : that.getEmailAddress() != null) {
      return false;
    }
    if (arguments.containsKey("confirm_op") != that.arguments.containsKey("confirm_op")) {
      return false;
    }
    if (getConfirmOp() != that.getConfirmOp()) {
      return false;
    }
    if (arguments.containsKey("confirmation_code") != that.arguments.containsKey("confirmation_code")) {
      return false;
    }
    if (getConfirmationCode() != null ? !getConfirmationCode().equals(that.getConfirmationCode()) : that.getConfirmationCode() != null) {
      return false;
    }
    if (arguments.containsKey("reward_name") != that.arguments.containsKey("reward_name")) {
      return false;
    }
    if (getRewardName() != null ? !getRewardName().equals(that.getRewardName()) : that.getRewardName() != null) {
      return false;
    }
    if (arguments.containsKey("rewarded_now") != that.arguments.containsKey("rewarded_now")) {
      return false;
    }
    if (getRewardedNow() != that.getRewardedNow()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Fields are mixed in the same order as equals uses them, with int wrap-around. Example: force
    // false, authpage 2, confirmOp -1, everything else null or false gives 31, 963, 29853, 925442,
    // 28688702, 889349762, then 27569842622, which wraps to 1800038846.
    int result = 1;
    result = 31 * result + (getForceRefetchArguments() ? 1 : 0);
    result = 31 * result + getAuthpage();
    result = 31 * result + (getEmailAddress() != null ? getEmailAddress().hashCode() : 0);
    result = 31 * result + getConfirmOp();
    result = 31 * result + (getConfirmationCode() != null ? getConfirmationCode().hashCode() : 0);
    result = 31 * result + (getRewardName() != null ? getRewardName().hashCode() : 0);
    result = 31 * result + (getRewardedNow() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Built only from the getters, so it needs the same keys present that they do.
    return "AuthFragmentArgs{"
        + "forceRefetchArguments=" + getForceRefetchArguments()
        + ", authpage=" + getAuthpage()
        + ", emailAddress=" + getEmailAddress()
        + ", confirmOp=" + getConfirmOp()
        + ", confirmationCode=" + getConfirmationCode()
        + ", rewardName=" + getRewardName()
        + ", rewardedNow=" + getRewardedNow()
        + "}";
  }

  /**
   * Collects argument values before build. Only the keys set on it are present, plus authpage from
   * the constructor.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AuthFragmentArgs original) {
      // Copies all entries from existing args, for example to change one field and build again.
      this.arguments.putAll(original.arguments);
    }

    public Builder(int authpage) {
      // authpage is required, so every Builder starts with it set.
      this.arguments.put("authpage", authpage);
    }

    @SuppressWarnings("unchecked")
    public AuthFragmentArgs build() {
      // The new args copy the map, so this Builder can keep being changed and reused.
      AuthFragmentArgs __result = new AuthFragmentArgs(arguments);
      return __result;
    }

    @NonNull
    public Builder setForceRefetchArguments(boolean forceRefetchArguments) {
      this.arguments.put("force_refetch_arguments", forceRefetchArguments);
      return this;
    }

    @NonNull
    public Builder setAuthpage(int authpage) {
      this.arguments.put("authpage", authpage);
      return this;
    }

    @NonNull
    public Builder setEmailAddress(@Nullable String emailAddress) {
      this.arguments.put("email_address", emailAddress);
      return this;
    }

    @NonNull
    public Builder setConfirmOp(int confirmOp) {
      this.arguments.put("confirm_op", confirmOp);
      return this;
    }

    @NonNull
    public Builder setConfirmationCode(@Nullable String confirmationCode) {
      this.arguments.put("confirmation_code", confirmationCode);
      return this;
    }

    @NonNull
    public Builder setRewardName(@Nullable String rewardName) {
      this.arguments.put("reward_name", rewardName);
      return this;
    }

    @NonNull
    public Builder setRewardedNow(boolean rewardedNow) {
      this.arguments.put("rewarded_now", rewardedNow);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getForceRefetchArguments() {
      // Like the args getters, this unboxes and needs setForceRefetchArguments to have been called
      // first.
      return (boolean) arguments.get("force_refetch_arguments");
    }

    @SuppressWarnings("unchecked")
    public int getAuthpage() {
      return (int) arguments.get("authpage");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getEmailAddress() {
      return (String) arguments.get("email_address");
    }

    @SuppressWarnings("unchecked")
    public int getConfirmOp() {
      // Needs setConfirmOp, or a Builder copied from args that have confirm_op, to have set the
      // key.
      return (int) arguments.get("confirm_op");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getConfirmationCode() {
      return (String) arguments.get("confirmation_code");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getRewardName() {
      return (String) arguments.get("reward_name");
    }

    @SuppressWarnings("unchecked")
    public boolean getRewardedNow() {
      // Needs setRewardedNow, or a Builder copied from args that have rewarded_now, to have set
      // the key.
      return (boolean) arguments.get("rewarded_now");
    }
  }
}
