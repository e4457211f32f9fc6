/*
 * Builds the navigation request for the action from the purchase screen to login. The static
 * factory takes the required authpage, and fluent setters add optional arguments to a raw HashMap.
 * getArguments turns that map into a Bundle and fills in a default for each optional key that was
 * never set. equals and hashCode compare the argument values and the action id, so two requests
 * with the same contents are treated as the same navigation.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;

import java.util.HashMap;

public class ProFragmentDirections {
  /**
   * The private constructor keeps this class as a holder for the static factory only.
   */
  private ProFragmentDirections() {
  }

  @NonNull
  public static ActionPurchaseToLogin actionPurchaseToLogin(int authpage) {
    return new ActionPurchaseToLogin(authpage);
  }

  public static class ActionPurchaseToLogin implements NavDirections {
    /**
     * Maps each argument key to its boxed value. Whether a key is present separates a value set by
     * the caller from a default, and both getArguments and equals depend on that.
     */
    private final HashMap arguments = new HashMap();

    private ActionPurchaseToLogin(int authpage) {
      arguments.put("authpage", authpage);
    }

    @NonNull
    public ActionPurchaseToLogin setForceRefetchArguments(boolean forceRefetchArguments) {
      arguments.put("force_refetch_arguments", forceRefetchArguments);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setAuthpage(int authpage) {
      // This overwrites the authpage value stored by the constructor, so the last call wins.
      arguments.put("authpage", authpage);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setEmailAddress(String emailAddress) {
      arguments.put("email_address", emailAddress);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setConfirmOp(int confirmOp) {
      arguments.put("confirm_op", confirmOp);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setConfirmationCode(String confirmationCode) {
      arguments.put("confirmation_code", confirmationCode);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setRewardName(String rewardName) {
      arguments.put("reward_name", rewardName);
      return this;
    }

    @NonNull
    public ActionPurchaseToLogin setRewardedNow(boolean rewardedNow) {
      arguments.put("rewarded_now", rewardedNow);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Every key is written, using a default when the key is absent: false for the booleans, null
      // for the strings and -1 for confirm_op. For example, actionPurchaseToLogin(2) alone gives
      // authpage=2, force_refetch_arguments=false, email_address=null, confirm_op=-1,
      // confirmation_code=null, reward_name=null and rewarded_now=false.
      Bundle __result = new Bundle();
      if (arguments.containsKey("force_refetch_arguments")) {
        boolean forceRefetchArguments = (boolean) arguments.get("force_refetch_arguments");
        __result.putBoolean("force_refetch_arguments", forceRefetchArguments);
      } else {
        __result.putBoolean("force_refetch_arguments", false);
      }
      // authpage has no else branch because the constructor always stores it, so the key is
      // present in every instance.
      if (arguments.containsKey("authpage")) {
        int authpage = (int) arguments.get("authpage");
        __result.putInt("authpage", authpage);
      }
      if (arguments.containsKey("email_address")) {
        String emailAddress = (String) arguments.get("email_address");
        __result.putString("email_address", emailAddress);
      } else {
        // null is still put so the key exists in the Bundle even when no email was set.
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
    public int getActionId() {
      // This navigation resource id picks the action in the graph and is also part of equals and
      // hashCode.
      return R.id.action_purchase_to_login;
    }

    @SuppressWarnings("unchecked")
    public boolean getForceRefetchArguments() {
      // The getters return the raw stored value; the defaults from getArguments are not applied
      // here.
      return (boolean) arguments.get("force_refetch_arguments");
    }

    @SuppressWarnings("unchecked")
    public int getAuthpage() {
      return (int) arguments.get("authpage");
    }

    @SuppressWarnings("unchecked")
    public String getEmailAddress() {
      return (String) arguments.get("email_address");
    }

    @SuppressWarnings("unchecked")
    public int getConfirmOp() {
      return (int) arguments.get("confirm_op");
    }

    @SuppressWarnings("unchecked")
    public String getConfirmationCode() {
      return (String) arguments.get("confirmation_code");
    }

    @SuppressWarnings("unchecked")
    public String getRewardName() {
      return (String) arguments.get("reward_name");
    }

    @SuppressWarnings("unchecked")
    public boolean getRewardedNow() {
      return (boolean) arguments.get("rewarded_now");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPurchaseToLogin that = (ActionPurchaseToLogin) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the values in a fixed order with the usual 31 multiplier, counting booleans as 1 or
      // 0 and null strings as 0. Key presence is not hashed, which keeps it consistent with
      // equals, since equal objects have equal values.
      int result = 1;
      result = 31 * result + (getForceRefetchArguments() ? 1 : 0);
      result = 31 * result + getAuthpage();
      result = 31 * result + (getEmailAddress() != null ? getEmailAddress().hashCode() : 0);
      result = 31 * result + getConfirmOp();
      result = 31 * result + (getConfirmationCode() != null ? getConfirmationCode().hashCode() : 0);
      result = 31 * result + (getRewardName() != null ? getRewardName().hashCode() : 0);
      result = 31 * result + (getRewardedNow() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and then each argument in declaration order.
      return "ActionPurchaseToLogin(actionId=" + getActionId() + "){"
          + "forceRefetchArguments=" + getForceRefetchArguments()
          + ", authpage=" + getAuthpage()
          + ", emailAddress=" + getEmailAddress()
          + ", confirmOp=" + getConfirmOp()
          + ", confirmationCode=" + getConfirmationCode()
          + ", rewardName=" + getRewardName()
          + ", rewardedNow=" + getRewardedNow()
          + "}";
    }
  }
}
