/*
 * Stores string name/value properties in one table per Group and serves reads from a per-group
 * PropCache that mirrors the table. Each public static operation fetches the group's cache and
 * locks on it. Most then load the cache from the table on first use through getAll. Writes open a
 * group-specific subclass through openDataSource and update the cache only once the database write
 * has succeeded. Subclasses supply the table name and the initializer that creates and seeds the
 * table. Lists are stored as keys of the form name.item with null values, and the typed getters
 * parse the stored text and fall back to a default.
 */
package com.torbelix.android.data.props;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sqlitecrypt.database.SQLiteDatabase;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Name/value property table backed by the props database, with an in-memory cache per group
 */
abstract class APropsDataSource {

	/**
	 * A group selects both the table (its key) and the cache; its ordinal is the index into the
	 * PropCache array and the lookup value for get(int).
	 */
	enum Group {
		GLOBAL("tentaglobal"),
		PREFS("preference"),
		VPN("vpn");

		public final String key;

		Group(String key) {
			this.key = key;
		}

		/**
		 * Unknown ordinals, such as 7, fall back to GLOBAL instead of failing.
		 */
		public static Group get(int ordinal) {
			for (Group group : values())
				if (group.ordinal() == ordinal)
					return group;
			return GLOBAL;
		}

		/**
		 * Matches the constant name (such as "VPN"), not the table key ("vpn"); any other name
		 * yields GLOBAL.
		 */
		public static Group getByName(String name) {
			for (Group group : values())
				if (group.name().equals(name))
					return group;
			return GLOBAL;
		}
	}

	/* Table columns */

	static final String COL_ID = "_id";
	static final String COL_NAME = "name";
	static final String COL_VALUE = "value";
	static final String[] COLUMNS = {COL_ID, COL_NAME, COL_VALUE};

	/* Table helpers */

	private final String tableName;

	/**
	 * Formatted in two passes: here it fills in the column names and re-emits a literal %s, giving
	 * "SELECT P.name, P.value FROM %s P ", and getAll then fills in the table name. Cursor index 0
	 * is the name and index 1 is the value.
	 */
	private static final String SELECT_ENTRY = String.format(
		"SELECT P.%1$s, P.%2$s FROM %3$s P ",
		COL_NAME, COL_VALUE, "%s");

	/* INITIALIZER */

	static final String CREATE_TABLE_STATEMENT_TEMPLATE =
		"CREATE TABLE IF NOT EXISTS %s (" +
			COL_ID + " integer primary key autoincrement," +
			COL_NAME + " text not null, " +
			COL_VALUE + " text default null, " +
			"UNIQUE(" + COL_NAME + ") ON CONFLICT REPLACE);";

	/**
	 * Returns the object that creates and seeds this group's table; truncateData runs it after
	 * emptying the table.
	 */
	protected abstract ATentaDataSource.Initializer getInitializer();

	/* Database fields */

	protected final Context context;

	/* Constructor */

	APropsDataSource(Context context) {
		this.context = context;
		// Calls the subclass override from the superclass constructor, before any subclass field
		// is set, so getTableName must not rely on instance fields; the shown overrides return
		// static constants.
		tableName = getTableName();
	}

	private void open() {
	}

	private void close() {
	}

	protected PropsHelper getHelper() {
		return PropsHelper.getInstance(context);
	}

	protected SQLiteDatabase getDB() {
		return getHelper().getWritableDatabase();
	}

	@NonNull
	abstract protected String getTableName();

    @NonNull
    public static ContentValues getContentValues(
        @NonNull String key,
        @Nullable String value) {
      ContentValues values = new ContentValues();
      values.put(COL_NAME, key);
      values.put(COL_VALUE, value);
      return values;
    }

    // INSERT --

	private boolean insertUpdateData(
		@NonNull String key,
		@Nullable String value) {
		// Tries an update by name first, and update returns the number of rows changed, so 0 means
		// the name is new and an insert follows. The result is true when the update changed a row
		// or the insert returned a positive row id. An exception from the insert leaves rowId at 0
		// and yields false.
		ContentValues values = getContentValues(key, value);
		SQLiteDatabase db = getDB();
		long rowId = db.update(tableName, values, COL_NAME + "=? ", new String[]{key});
		if (rowId <= 0) {
			rowId = 0;
			try {
				rowId = db.insertWithOnConflict(tableName, null, values, 3);
			}
			catch (Throwable tt) {
			}
		}
		return rowId > 0;
	}

	// DELETE

    private int removeData(@NonNull String key) {
      SQLiteDatabase db = getDB();
      // Returns the number of rows deleted, which the UNIQUE name constraint limits to 0 or 1.
      return db.delete(tableName, COL_NAME + "=? ", new String[]{key});
    }

    private void truncateData() {
      SQLiteDatabase db = getDB();
      // Deletes every row, then passes the database to the group's initializer; for GLOBAL that
      // initializer carries a seed row.
      db.delete(tableName, null, null);
			getInitializer().init(db);
      close();
    }

	@NonNull
	private static APropsDataSource openDataSource(
		@NonNull Context context,
		@NonNull Group group) {
		APropsDataSource dataSource;
		// Picks the subclass whose table name and initializer match the group; the source serves
		// one operation and is then closed.
		switch (group) {
			case PREFS:
				dataSource = new PrefPropsDataSource(context);
				break;
			case GLOBAL:
				dataSource = new GlobalPropsDataSource(context);
				break;
			case VPN:
				dataSource = new VPNPropsDataSource(context);
				break;
			default:
				dataSource = new GlobalPropsDataSource(context);
				break;
		}
		dataSource.open();
    return dataSource;
	}

	// PUBLIC

	public static boolean removeData(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull String key) {
		// Loads the cache first, so that dropping the key from it keeps it a full mirror of the
		// table. Success means exactly one row was deleted; a missing key returns false and leaves
		// the cache unchanged.
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			cache.assureLoaded(context);
			APropsDataSource dataSource = openDataSource(context, group);
			boolean result = dataSource.removeData(key) == 1;
			if (result) {
				cache.remove(key);
			}
			dataSource.close();
			return result;
		}
	}

	static void truncate(@NonNull Context context, Group... groups) {
		for (Group group : groups) {
			APropsDataSource propsDataSource = openDataSource(context, group);
			SQLiteDatabase db = propsDataSource.getDB();
			// Turns off foreign-key enforcement on this connection before deleting, so constraints
			// do not reject the deletes. The caches are not touched here; unless
			// PropCache.resetAll is called afterwards, reads keep returning the removed values.
			db.execSQL("PRAGMA foreign_keys=OFF;");
			propsDataSource.truncateData();
			propsDataSource.close();
		}
	}

	/**
	 * Builds an ALTER TABLE rename-based statement for table and columns transfer
	 *
	 * @param columns         if no columns are specified, all columns are assumed identical
	 */
	protected static String recreateTableStatement(
		String table,
		String extraStatements,
		String... columns) {
		// A null or empty array, or a first column that is the empty string, means a copy with
		// SELECT * and no column list. For example, table "t" gives "ALTER TABLE t RENAME TO
		// tmp_t; " + extra + "INSERT INTO t SELECT * FROM tmp_t;DROP TABLE tmp_t;". The INSERT
		// needs a table named t again, so extraStatements must create it and end with its own
		// semicolon.
		final boolean useColumns = columns != null && columns.length > 0 && columns[0].length() > 0;
		String colString = "*";
		if (useColumns) {
			colString = TentaUtils.join(",", null, columns);
		}
		return "ALTER TABLE " + table + " RENAME TO tmp_" + table + "; "
			+ extraStatements
			+ "INSERT INTO " + table + (useColumns ? "(" + colString + ")" : "") + " SELECT " + colString + " FROM tmp_" + table + ";"
			+ "DROP TABLE tmp_" + table + ";";
	}

	/**
	 * Loads ALL property values into an existing Map
	 */
	static boolean getAll(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull Map<String, String> map) {
		// Reads the table directly, not the cache; PropCache.assureLoaded uses this to fill
		// itself. Any exception returns false, which keeps the cache unloaded so the load is
		// retried.
		try {
			APropsDataSource dataSource = openDataSource(context, group);
			String sql = String.format(SELECT_ENTRY, dataSource.tableName);
			Cursor cursor = dataSource.getDB().rawQuery(sql, null);
			String key, value;
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					key = cursor.getString(0);
					value = cursor.getString(1);
					map.put(key, value);
					cursor.moveToNext();
				}
			}
			cursor.close();
			dataSource.close();
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	@NonNull
	protected static Map<String, String> get(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull final String... keys) {
		// The map is sized to the key count, but only keys present in the cache end up in it.
		Map<String, String> map = new HashMap<>(keys.length);
		return get(context, group, map, keys);
	}

	@NonNull
	protected static Map<String, String> get(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull Map<String, String> map
	) {
		// The map's own keys form the lookup list, and its current values act as defaults.
		return get(context, group, map, map.keySet().toArray(new String[map.size()]));
	}

	@NonNull
	private static Map<String, String> get(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull Map<String, String> map,
		@NonNull final String... keys) {
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			cache.assureLoaded(context);
			for (String key : keys) {
				// Keys absent from the cache are skipped, leaving the map as it was. A key cached
				// with a null value keeps whatever the map already held: map {a=1} with a cached
				// a=null stays {a=1}, while a cached a=2 gives {a=2}.
				if (cache.containsKey(key)) {
					String value = cache.get(key);
					if (value == null) {
						value = map.get(key);
					}
					map.put(key, value);
				}
			}
			return map;
		}
	}

	@Nullable
	protected static String getString(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull final String key,
		@Nullable final String... defaultValue) {
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			cache.assureLoaded(context);
			// Uses containsKey rather than a null check, so a key stored with a null value returns
			// null, not the default. Only the first default is used.
			if (cache.containsKey(key)) {
				return cache.get(key);
			}
			return defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : null;
		}
	}

	protected static long getLong(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull final String key,
		@Nullable final long... defaultValue) {
		try {
			// A missing key gives null, which makes parseLong throw. That case and any non-numeric
			// text fall back to the default, or to 0 when none is given; "12x" with default 5
			// returns 5.
			String value = getString(context, group, key, (String[]) null);
			return Long.parseLong(value);
		}
		catch (Exception Ex) {
			return defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0;
		}
	}

	protected static int getInt(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull final String key,
		@Nullable final int... defaultValue) {
		try {
			// Uses the same fallback as getLong. Text outside the int range, such as "3000000000",
			// also fails to parse and gives the default.
			String value = getString(context, group, key, (String[]) null);
			return Integer.parseInt(value);
		}
		catch (Exception Ex) {
			return defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0;
		}
	}

	protected static boolean getBoolean(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull final String key,
		@Nullable final boolean... defaultValue) {
		// The default is resolved first. A stored value replaces it through parseBoolean, which is
		// true only for "true" in any letter case, so a stored "yes" or "1" reads as false rather
		// than as the default.
		boolean result = defaultValue != null && defaultValue.length > 0 && defaultValue[0];
		try {
			String strValue = getString(context, group, key, (String[]) null);
			if (strValue != null) {
				result = Boolean.parseBoolean(strValue);
			}
		}
		catch (Exception ex) {
		}
		return result;
	}

	@Nullable
	public static ArrayList<String> getList(
		@NonNull Context context,
		@NonNull Group group,
		String name,
		@Nullable final String... defaultValues) {
		ArrayList<String> list = new ArrayList<>();
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			cache.assureLoaded(context);
			// List items are keys of the form name.item. Name "tabs" with keys tabs.a and tabs.b
			// yields [a, b] in HashMap order, and a key that is just "tabs" is not matched.
			name += ".";
			for (String key : cache.keySet()) {
				if (key.startsWith(name)) {
					String tag = key.substring(name.length());
					list.add(tag);
				}
			}
		}
		// With no items, the defaults become the list; with no defaults either the result is null,
		// so callers must handle null.
		if (list.isEmpty()) {
			if (defaultValues != null && defaultValues.length > 0) {
				list.addAll(Arrays.asList(defaultValues));
			}
			else {
				list = null;
			}
		}
		return list;
	}

	// PUTS

	protected static boolean put(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull Map<String, String> map) {
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			// All entries are written in one transaction, and the loop stops at the first failure.
			// The cache is updated only after setTransactionSuccessful, and endTransaction in the
			// finally block commits or rolls back, so a failed batch leaves both the table and the
			// cache unchanged.
			cache.assureLoaded(context);
			APropsDataSource dataSource = openDataSource(context, group);
			SQLiteDatabase db = dataSource.getDB();
			boolean result = false;
			db.beginTransaction();
			try {
				result = true;
				for (Map.Entry<String, String> entry : map.entrySet()) {
					result = dataSource.insertUpdateData(entry.getKey(), entry.getValue());
					if (!result) {
						break;
					}
				}
				if (result) {
					db.setTransactionSuccessful();
					cache.putAll(map);
				}
			}
			catch (Exception ex) {
				result = false;
			}
			finally {
				db.endTransaction();
			}
			dataSource.close();
			return result;
		}
	}

	protected static boolean putString(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull String key,
		@Nullable String value) {
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			cache.assureLoaded(context);
			APropsDataSource dataSource = openDataSource(context, group);
			// The cache is updated only when the row write succeeded.
			boolean result = dataSource.insertUpdateData(key, value);
			if (result) {
				cache.put(key, value);
			}
			dataSource.close();
			return result;
		}
	}

	static boolean putList(
		@NonNull Context context,
		@NonNull Group group,
		@NonNull String name,
		@NonNull String... vals) {
		PropCache cache = PropCache.getFor(group);
		synchronized (cache) {
			// Unlike the other writers, this does not call assureLoaded. If the cache is unloaded,
			// these edits are dropped when the next assureLoaded clears it and reloads from the
			// table.
			APropsDataSource dataSource = openDataSource(context, group);
			SQLiteDatabase db = dataSource.getDB();
			boolean result = false;
			try {
				db.beginTransaction();
				// Deletes the whole old list. '/' is the character right after '.', so the range
				// "tabs." up to "tabs/" matches every key starting with "tabs." but not "tabs" or
				// "tabsx".
				db.delete(dataSource.tableName, COL_NAME + " >= ? AND " + COL_NAME + " < ? ", new String[]{name + ".", name + "/"});
				// Builds a single INSERT ... SELECT ... UNION ALL SELECT statement that sets only
				// the name column, so each item's value is the column default null. Name "tabs"
				// with vals {a, b} inserts tabs.a and tabs.b. With empty vals only the delete runs
				// and result stays false.
				if (vals.length > 0) {
					// values are embedded as SQL string literals, so single quotes are doubled
					String insert = String.format(
						"INSERT OR IGNORE INTO %1$s (%2$s) SELECT '%3$s.%4$s' AS %2$s ",
						dataSource.tableName, COL_NAME, name.replace("'", "''"), vals[0].replace("'", "''")
					);
					StringBuilder stmt = new StringBuilder(insert);
					for (int i = 1; i < vals.length; i++) {
						stmt.append(String.format(
							" UNION ALL SELECT '%1$s.%2$s' ", name.replace("'", "''"), vals[i].replace("'", "''")));
					}
					stmt.append(';');
					db.execSQL(stmt.toString());
					result = true;
				}
				// The commit is marked before the cache is edited. If any step above throws, this
				// is skipped, endTransaction rolls back and the cache is left alone.
				db.setTransactionSuccessful();
				name += ".";
				for (Iterator<String> it = cache.keySet().iterator(); it.hasNext(); ) {
					if (it.next().startsWith(name)) {
						it.remove();
					}
				}
				for (String val : vals) {
					// Mirrors the table: each item becomes a name.val key with a null value.
					cache.put(name + val, null);
				}
			}
			catch (Exception ex) {
			}
			finally {
				db.endTransaction();
			}
			dataSource.close();
			return result;
		}
	}

}
