package com.torbelix.android.widgets.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.PrefProps;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * An abstract class to manage the persistence of app preferences.
 * </p>
 * <p>
 * There are two different implementations of {@code DataManager}: one stores preferences in the
 * database through {@link PrefProps}, the other stores them in Shared Preferences.
 * </p>
 * <p>
 * Options that can be saved to either database or shared preferences should be annotated with
 * {@link Pref}. The backing implementation can be changed by updating the annotation value.
 * </p>
 */
public abstract class DataManager
{
  protected final Context context;

  /**
   * Private, so only the nested managers can extend this class and instances come only from
   * getManager.
   */
  private DataManager(@NonNull final Context context)
  {
    this.context = context;
  }

  /**
   * Obtain a {@link DataManager} for the appropriate prefs medium according to {@code backing}.
   * Do not keep a reference for the duration of an Activity or similar; obtain whenever needed.
   *
   * @param backing The prefs medium as provided in a {@link Pref} annotation.
   * @param context The app context; this param is stored, so {@code context} should never be
   *                something like a short-lived Activity or similar.
   * @return A {@link SharedPreferenceManager} for {@link PrefLiterals.Backing#SHAREDPREFS},
   *         otherwise a {@link DatabaseManager}.
   */
  public static DataManager getManager(@NonNull PrefLiterals.Backing backing, @NonNull Context context)
  {
    // DATABASE and any other value map to the database manager. A null backing throws
    // NullPointerException from the switch.
    switch (backing) {
      case SHAREDPREFS:
        return new SharedPreferenceManager(context);
      case DATABASE:
      default:
        return new DatabaseManager(context);
    }
  }

  public abstract @Nullable String getValue(@NonNull String key, @Nullable String defaultValue);
  public abstract @Nullable Map<String,String> getValues(@NonNull Map<String,String> keysWithDefaults);
  public abstract boolean setValue(@NonNull String key, @Nullable Object object);
  public abstract boolean setValues(@NonNull Map<String,String> entries);
  public abstract @Nullable List<String> getList(@NonNull String key, @Nullable String... defaultVals);
  public abstract boolean setList(@NonNull String key, @NonNull String... entries);
  // For an individual list item
  public abstract boolean addItem(@NonNull String listKey, @NonNull String value);
  public abstract boolean removeItem(@NonNull String listKey, @NonNull String value);
  /**
   * The base answer is false; both managers override it.
   */
  public boolean contains(@NonNull String key)
  {
    return false;
  }

  public boolean getBoolean(@NonNull String key, @Nullable String defaultVal)
  {
    String vs = getValue(key, defaultVal);
    vs = (vs != null) ? vs : defaultVal;
    // parseBoolean gives false for null or for any text other than "true", ignoring case.
    return Boolean.parseBoolean(vs);
  }

  public int getInt(@NonNull String key, @Nullable String defaultVal)
  {
    String vs = getValue(key, defaultVal);
    vs = (vs != null) ? vs : defaultVal;
    // parseInt throws NumberFormatException when neither the stored value nor defaultVal is an
    // integer string, including when both are null.
    return Integer.parseInt(vs);
  }

  public void wipe()
  {
    // noop default; implement as needed
  }

  /**
   * For annotating a field, method or parameter with backing prefs data for a given pref. The
   * {@link PrefLiterals.Backing} specified here is the first param to
   * {@link #getManager(PrefLiterals.Backing, Context)} and selects the storage medium.
   */
  @Documented
  @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Pref
  {
    public enum Type
    {
      TEXT, INT, BOOL, LIST
    }
    // With source retention nothing reads this annotation at runtime; callers pass the same
    // Backing to getManager themselves.
    PrefLiterals.Backing back();
    Type type() default Type.TEXT;  // defaults to TEXT
    String note() default "";
  }

  private final static class SharedPreferenceManager extends DataManager
  {
    /**
     * Name of the shared preferences file. Changing it leaves values stored under the old name
     * unread.
     */
    private final static String PREF_NAME = "tprops";

    private SharedPreferenceManager(@NonNull final Context context)
    {
      super(context);
    }

    private @NonNull SharedPreferences prefs()
    {
      return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getValue(@NonNull String key, @Nullable String defaultVal)
    {
      return prefs().getString(key, defaultVal);
    }

    @Override
    public Map<String, String> getValues(@NonNull Map<String, String> keysWithDefaults)
    {
      SharedPreferences prefs = prefs();
      for(String key : keysWithDefaults.keySet()) {
        // Stored values replace the caller's defaults in the same map. Keys with no stored value
        // keep their default. Only existing keys are replaced, so the key set
        // does not change during the loop.
        keysWithDefaults.put(key, prefs.getString(key, keysWithDefaults.get(key)));
      }
      return keysWithDefaults;
    }

    @Override
    public boolean setValue(@NonNull String key, @Nullable Object object)
    {
      // commit writes synchronously and returns whether it succeeded; a null value removes the
      // key.
      return prefs().edit().putString(key, (object == null) ? null : object.toString()).commit();
    }

    @Override
    public boolean setValues(@NonNull Map<String, String> entries)
    {
      SharedPreferences.Editor editor = prefs().edit();
      for(Map.Entry<String,String> entry : entries.entrySet()) {
        editor.putString(entry.getKey(), entry.getValue());
      }
      // All entries go through one editor, so they are committed together.
      return editor.commit();
    }

    @Override
    public @Nullable List<String> getList(@NonNull String key, @Nullable String... defaultVals)
    {
      Set<String> defaults = new HashSet<>();
      if (defaultVals != null && defaultVals.length > 0) {
        defaults = new HashSet<>(Arrays.asList(defaultVals));
      }
      // Lists are kept as a string set, so order is lost and duplicates collapse. With no defaults
      // an empty set is used, so the result is never null here.
      Set<String> res = prefs().getStringSet(key, defaults);
      // A new ArrayList lets the caller modify the result without touching the set
      // SharedPreferences returned.
      return new ArrayList<>(Arrays.asList(res.toArray(new String[res.size()])));
    }

    @Override
    public boolean setList(@NonNull String key, @NonNull String... entries)
    {
      Set<String> vals = new HashSet<>(Arrays.asList(entries));
      return prefs().edit().putStringSet(key, vals).commit();
    }

    @Override
    public boolean addItem(@NonNull String listKey, @NonNull String value)
    {
      // The set from getStringSet is copied before it is changed, because SharedPreferences does
      // not allow modifying the instance it returns.
      Set<String> vals = new HashSet<>(prefs().getStringSet(listKey, new HashSet<String>()));
      // Returns true without writing when the value is already in the set; otherwise it reports
      // whether the commit succeeded.
      return !vals.add(value) || prefs().edit().putStringSet(listKey, vals).commit();
    }

    @Override
    public boolean removeItem(@NonNull String listKey, @NonNull String value)
    {
      Set<String> vals = new HashSet<>(prefs().getStringSet(listKey, new HashSet<String>()));
      // Returns true without writing when the value was not in the set; otherwise it reports
      // whether the commit succeeded.
      return !vals.remove(value) || prefs().edit().putStringSet(listKey, vals).commit();
    }

    @Override
    public void wipe()
    {
      // Clears every key in the "tprops" file. apply writes asynchronously, unlike the other
      // writers, which commit and report success.
      prefs().edit().clear().apply();
    }

    @Override
    public boolean contains(@NonNull String key)
    {
      return prefs().contains(key);
    }

  }

  private final static class DatabaseManager extends DataManager
  {
    // Used in prefs backed by database
    private final static String LIST_ITEM_FORMAT = "%1$s.%2$s";  // __listKey__.__listItem__

    private DatabaseManager(@NonNull final Context context)
    {
      super(context);
    }

    @Override
    public @Nullable String getValue(@NonNull String key, @Nullable String defaultVal)
    {
      return PrefProps.getString(context, key, defaultVal);
    }

    @Override
    public @Nullable Map<String,String> getValues(@NonNull Map<String,String> keysWithDefaults)
    {
      return PrefProps.get(context, keysWithDefaults);
    }

    @Override
    public boolean setValue(@NonNull String key, @Nullable Object object)
    {
      // Strings pass through unchanged, other objects go through toString, and null stays null.
      return PrefProps.put(context, key,
          (object == null) ? null : object instanceof String ? (String) object : object.toString());
    }

    @Override
    public boolean setValues(@NonNull Map<String, String> entries)
    {
      return PrefProps.put(context, entries);
    }

    @Override
    public @Nullable List<String> getList(@NonNull String key, @Nullable String... defaultVals)
    {
      return PrefProps.get(context, key, defaultVals);
    }

    @Override
    public boolean setList(@NonNull String key, @NonNull String... entries)
    {
      return PrefProps.put(context, key, entries);
    }

    @Override
    public boolean addItem(@NonNull String listKey, @NonNull String value)
    {
      // Each item becomes its own key stored with a null value, e.g. listKey "dw.apps" and value
      // "x" give "dw.apps.x".
      String key = String.format(LIST_ITEM_FORMAT, listKey, value);
      return PrefProps.put(context, key, (String) null);
    }

    @Override
    public boolean removeItem(@NonNull String listKey, @NonNull String value)
    {
      String key = String.format(LIST_ITEM_FORMAT, listKey, value);
      return PrefProps.remove(context, key);
    }

    @Override
    public boolean contains(@NonNull String key)
    {
      // A key counts as present only when reading it gives a non-null value.
      return PrefProps.getString(context, key) != null;
    }

  }

}
