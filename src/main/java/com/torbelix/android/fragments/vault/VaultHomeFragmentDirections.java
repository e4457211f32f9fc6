/*
 * Builds the navigation requests that a screen hands to the AndroidX Navigation component, each
 * one pairing a fixed action id from R.id with a Bundle of arguments. Callers get an instance from
 * one of the static factory methods, optionally chain setters that record values in that
 * instance's own HashMap, and the navigation component then reads getActionId and getArguments.
 * getArguments copies the recorded values into a new Bundle and, in the classes with optional
 * arguments, fills in defaults for keys never set. Four action classes require a non-null path at
 * construction, and no state is shared between instances.
 */
package com.torbelix.android.fragments.vault;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;

import java.util.HashMap;

public class VaultHomeFragmentDirections {
  /**
   * The private constructor leaves the static factory methods below as the only way to use this
   * class.
   */
  private VaultHomeFragmentDirections() {
  }

  /**
   * Creates the self action with no arguments recorded, so its getArguments yields the defaults
   * null, false and 0 until setters are chained, e.g.
   * actionVaultToSelf().setPath(p).setPickMode(1).
   */
  @NonNull
  public static ActionVaultToSelf actionVaultToSelf() {
    return new ActionVaultToSelf();
  }

  @NonNull
  public static ActionVaultToLocal actionVaultToLocal() {
    return new ActionVaultToLocal();
  }

  /**
   * This action has no arguments, so the library's ActionOnlyNavDirections carries just the action
   * id and no dedicated class is needed.
   */
  @NonNull
  public static NavDirections actionVaultToDownloadsettings() {
    return new ActionOnlyNavDirections(R.id.action_vault_to_downloadsettings);
  }

  @NonNull
  public static ActionVaultToDownloads actionVaultToDownloads() {
    return new ActionVaultToDownloads();
  }

  /**
   * The path is checked for null inside the constructor, so a missing path fails here with
   * IllegalArgumentException rather than later, when the destination reads its arguments.
   */
  @NonNull
  public static ActionVaultToImageviewer actionVaultToImageviewer(@NonNull String path) {
    return new ActionVaultToImageviewer(path);
  }

  @NonNull
  public static ActionVaultToExoviewer actionVaultToExoviewer(@NonNull String path) {
    return new ActionVaultToExoviewer(path);
  }

  @NonNull
  public static ActionVaultToBookviewer actionVaultToBookviewer(@NonNull String path) {
    return new ActionVaultToBookviewer(path);
  }

  @NonNull
  public static ActionVaultToPdfviewer actionVaultToPdfviewer(@NonNull String path) {
    return new ActionVaultToPdfviewer(path);
  }

  public static class ActionVaultToSelf implements NavDirections {
    /**
     * Holds only the arguments a setter has explicitly recorded; whether a key is present is used
     * by getArguments to choose defaults and by equals. The map is a raw HashMap, which is why the
     * accessors suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    private ActionVaultToSelf() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToSelf setPath(@Nullable String path) {
      // A null path is still stored under its key, so containsKey becomes true even though the
      // value is null.
      this.arguments.put("path", path);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToSelf setPickPath(boolean pickPath) {
      // The primitive is autoboxed to Boolean here and unboxed again by the casts in getArguments
      // and getPickPath.
      this.arguments.put("pickPath", pickPath);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToSelf setPickMode(int pickMode) {
      this.arguments.put("pickMode", pickMode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to a returned Bundle do not feed back
      // into this action's map.
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      } else {
        // When path was never set, the key is still written with a null value, so the destination
        // always finds all three keys.
        __outBundle.putString("path", null);
      }
      if (this.arguments.containsKey("pickPath")) {
        boolean pickPath = (Boolean) this.arguments.get("pickPath");
        __outBundle.putBoolean("pickPath", pickPath);
      } else {
        // Default for an unset pickPath is false.
        __outBundle.putBoolean("pickPath", false);
      }
      if (this.arguments.containsKey("pickMode")) {
        int pickMode = (Integer) this.arguments.get("pickMode");
        __outBundle.putInt("pickMode", pickMode);
      } else {
        // Default for an unset pickMode is 0.
        __outBundle.putInt("pickMode", 0);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The id names the navigation-graph action; it is constant per class and also feeds equals,
      // hashCode and toString.
      return R.id.action_vault_to_self;
    }

    @SuppressWarnings("unchecked")
    @Nullable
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
      ActionVaultToSelf that = (ActionVaultToSelf) object;
      // Presence is compared before value, so an action whose path was set to null does not equal
      // a fresh action, even though both produce a Bundle with path mapped to null.
      if (arguments.containsKey("path") != that.arguments.containsKey("path")) {
        return false;
      }
      // Null-safe comparison: two null paths match, while a null and a non-null path do not.
      if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
        return false;
      }
      if (arguments.containsKey("pickPath") != that.arguments.containsKey("pickPath")) {
        return false;
      }
      // Booleans are compared by value after the presence check above.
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
      // Combines fields with the usual multiplier 31; hashCode ignores key presence, so the
      // explicit-null and never-set cases above share a hash, which equals allows for unequal
      // objects.
      int result = 1;
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      // A true pickPath contributes 1 and false contributes 0, e.g. null path and true give
      // 31*31+1 = 962 before pickMode and the action id are folded in.
      result = 31 * result + (getPickPath() ? 1 : 0);
      result = 31 * result + getPickMode();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id followed by each argument value as read through the getters.
      return "ActionVaultToSelf(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + ", pickPath=" + getPickPath()
          + ", pickMode=" + getPickMode()
          + "}";
    }
  }

  /**
   * Same pattern as the self action, with path as the only optional argument.
   */
  public static class ActionVaultToLocal implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVaultToLocal() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToLocal setPath(@Nullable String path) {
      // Recording null still marks the key as present, which matters for equals below.
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      } else {
        // An unset path is written as null so the destination always sees the key.
        __outBundle.putString("path", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_vault_to_local;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPath() {
      // Returns null both when path was never set and when it was set to null.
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
      ActionVaultToLocal that = (ActionVaultToLocal) object;
      // As in the self action, an explicitly null path and a never-set path compare unequal.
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
      // With a null path the running value is 31*1+0 = 31, then 31*31 plus the action id.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToLocal(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }

  /**
   * Carries one optional flag, targeted, which defaults to false in the Bundle when never set.
   */
  public static class ActionVaultToDownloads implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVaultToDownloads() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToDownloads setTargeted(boolean targeted) {
      // Autoboxed into the map; getTargeted and getArguments unbox it again.
      this.arguments.put("targeted", targeted);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("targeted")) {
        boolean targeted = (Boolean) this.arguments.get("targeted");
        __outBundle.putBoolean("targeted", targeted);
      } else {
        // Default used when setTargeted was never called.
        __outBundle.putBoolean("targeted", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_vault_to_downloads;
    }

    @SuppressWarnings("unchecked")
    public boolean getTargeted() {
      return (boolean) arguments.get("targeted");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionVaultToDownloads that = (ActionVaultToDownloads) object;
      // Key presence is checked first, so a set-to-false flag differs from a never-set one.
      if (arguments.containsKey("targeted") != that.arguments.containsKey("targeted")) {
        return false;
      }
      if (getTargeted() != that.getTargeted()) {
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
      // For targeted true the value becomes 31*1+1 = 32, and the action id is added to 32*31 =
      // 992.
      result = 31 * result + (getTargeted() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToDownloads(actionId=" + getActionId() + "){"
          + "targeted=" + getTargeted()
          + "}";
    }
  }

  /**
   * The path argument is mandatory: the constructor and setPath both reject null, so the map
   * always holds a non-null path.
   */
  public static class ActionVaultToImageviewer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionVaultToImageviewer(@NonNull String path) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check is what
      // guarantees the invariant.
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      // Storing the path at construction means the key is present for the life of the object.
      this.arguments.put("path", path);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToImageviewer setPath(@NonNull String path) {
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous path; the null check above keeps the non-null invariant.
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Always true for this class since the constructor stores the path, so no default branch is
      // needed.
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_vault_to_imageviewer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPath() {
      // Never returns null, because every stored value passed a null check.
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
      ActionVaultToImageviewer that = (ActionVaultToImageviewer) object;
      // Both sides always contain the path key, so in practice equality rests on the path string
      // and the action id.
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
      // The null guard never triggers here because the path is always set, so the hash is
      // 31*(31+path hash)+action id.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToImageviewer(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }

  /**
   * Same structure as the image viewer action, differing only in its action id.
   */
  public static class ActionVaultToExoviewer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionVaultToExoviewer(@NonNull String path) {
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      // As with the image viewer, the key is present from construction onward.
      this.arguments.put("path", path);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToExoviewer setPath(@NonNull String path) {
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Always true, since the constructor and setter keep a non-null path in the map.
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The only behavioural difference from the other path-carrying actions is this id.
      return R.id.action_vault_to_exoviewer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionVaultToExoviewer that = (ActionVaultToExoviewer) object;
      // Both instances always hold the path key, so this check never separates them.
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
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToExoviewer(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }

  /**
   * Same mandatory-path structure as the other viewer actions, with its own action id.
   */
  public static class ActionVaultToBookviewer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionVaultToBookviewer(@NonNull String path) {
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("path", path);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToBookviewer setPath(@NonNull String path) {
      // Null is rejected here as in the constructor, so the path stays non-null.
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Always true because the path key is set in the constructor and never removed.
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Distinguishes this action from its siblings in equals and hashCode.
      return R.id.action_vault_to_bookviewer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionVaultToBookviewer that = (ActionVaultToBookviewer) object;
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
      // The path is always non-null here, so its hash is always used.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToBookviewer(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }

  /**
   * Last of the four mandatory-path viewer actions; only the action id differs.
   */
  public static class ActionVaultToPdfviewer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionVaultToPdfviewer(@NonNull String path) {
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("path", path);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionVaultToPdfviewer setPath(@NonNull String path) {
      // Keeps the invariant that the stored path is non-null.
      if (path == null) {
        throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Always true here, so the Bundle always carries the path.
      if (this.arguments.containsKey("path")) {
        String path = (String) this.arguments.get("path");
        __outBundle.putString("path", path);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Because getClass is compared first in equals, instances of different viewer classes never
      // compare equal, even with identical paths and ids.
      return R.id.action_vault_to_pdfviewer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionVaultToPdfviewer that = (ActionVaultToPdfviewer) object;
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
      // Computed as 31*(31+path hash)+action id, matching the other viewer actions.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVaultToPdfviewer(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }
}
