/*
 * Builds the navigation actions that leave the local vault screen: one that returns to the same
 * destination with an optional path, and one that goes to the vault destination with a path, a
 * pick flag and a pick mode. Callers get an action from a static factory, chain its setters, and
 * pass it to the navigation controller, which reads getActionId and getArguments. Each action
 * keeps its values in a private map until getArguments copies them into a new Bundle. For every
 * key that was never set, getArguments writes a default instead.
 */
package com.torbelix.android.fragments.vault;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;

import java.util.HashMap;

public class VaultLocalFragmentDirections {
  /**
   * Private, so actions are only obtained through the static factories below.
   */
  private VaultLocalFragmentDirections() {
  }

  public static ActionLocalToSelf actionLocalToSelf() {
    return new ActionLocalToSelf();
  }

  public static ActionLocalToVault actionLocalToVault() {
    return new ActionLocalToVault();
  }

  public static class ActionLocalToSelf implements NavDirections {
    /**
     * Holds only the keys whose setter was called, so a key that was never set stays distinct from
     * a key set to null.
     */
    private final HashMap arguments = new HashMap();

    private ActionLocalToSelf() {
    }

    @SuppressWarnings("unchecked")
    public ActionLocalToSelf setPath(String path) {
      this.arguments.put("path", path);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // An unset path is still written as null, so the destination always finds the key in the
      // Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("path")) {
        String path = (String) arguments.get("path");
        __result.putString("path", path);
      } else {
        __result.putString("path", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_local_to_self;
    }

    @SuppressWarnings("unchecked")
    public String getPath() {
      return (String) arguments.get("path");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLocalToSelf that = (ActionLocalToSelf) object;
      // Key presence is compared before the values. An action after setPath(null) is therefore not
      // equal to one whose path was never set, even though both produce the same Bundle.
      if (arguments.containsKey("path") != that.arguments.containsKey("path")) {
        return false;
      }
      if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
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
      // Standard 31-based combination of the fields. With no path this gives 31 * (31 + 0) +
      // actionId, that is 961 plus the action id.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLocalToSelf(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }

  public static class ActionLocalToVault implements NavDirections {
    /**
     * Stores path, pickPath and pickMode under their argument names, with the boolean and int
     * boxed as map values.
     */
    private final HashMap arguments = new HashMap();

    private ActionLocalToVault() {
    }

    @SuppressWarnings("unchecked")
    public ActionLocalToVault setPath(String path) {
      this.arguments.put("path", path);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionLocalToVault setPickPath(boolean pickPath) {
      this.arguments.put("pickPath", pickPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionLocalToVault setPickMode(int pickMode) {
      this.arguments.put("pickMode", pickMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // Missing values default to null for path, false for pickPath and 0 for pickMode, so the
      // Bundle always holds all three keys.
      Bundle __result = new Bundle();
      if (arguments.containsKey("path")) {
        String path = (String) arguments.get("path");
        __result.putString("path", path);
      } else {
        __result.putString("path", null);
      }
      if (arguments.containsKey("pickPath")) {
        boolean pickPath = (boolean) arguments.get("pickPath");
        __result.putBoolean("pickPath", pickPath);
      } else {
        __result.putBoolean("pickPath", false);
      }
      if (arguments.containsKey("pickMode")) {
        int pickMode = (int) arguments.get("pickMode");
        __result.putInt("pickMode", pickMode);
      } else {
        __result.putInt("pickMode", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_local_to_vault;
    }

    @SuppressWarnings("unchecked")
    public String getPath() {
      return (String) arguments.get("path");
    }

    @SuppressWarnings("unchecked")
    public boolean getPickPath() {
      return (boolean) arguments.get("pickPath");
    }

    @SuppressWarnings("unchecked")
    public int getPickMode() {
      return (int) arguments.get("pickMode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLocalToVault that = (ActionLocalToVault) object;
      if (arguments.containsKey("path") != that.arguments.containsKey("path")) {
        return false;
      }
      if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
        return false;
      }
      // The presence-then-value check used for path is repeated for each argument before the
      // action ids are compared.
      if (arguments.containsKey("pickPath") != that.arguments.containsKey("pickPath")) {
        return false;
      }
      if (getPickPath() != that.getPickPath()) {
        return false;
      }
      if (arguments.containsKey("pickMode") != that.arguments.containsKey("pickMode")) {
        return false;
      }
      if (getPickMode() != that.getPickMode()) {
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
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + (getPickPath() ? 1 : 0);
      result = 31 * result + getPickMode();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLocalToVault(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + ", pickPath=" + getPickPath()
          + ", pickMode=" + getPickMode()
          + "}";
    }
  }
}
