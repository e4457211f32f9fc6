/*
 * Stores browser tabs in the tabs table and maps them to Tab objects, joining each tab with its
 * current row in addresses. Instance methods serve the generic datasource base, while the static
 * helpers each open the TAB datasource from a DBContext, run one query, close the cursor and then
 * close the datasource with the context's transaction name. The page state blob is never loaded
 * with a tab: queries return only a 1/0 flag for it, getPageState fetches the bytes separately and
 * clearPageState nulls them. INITIALIZER() builds the schema, default row and an update statement
 * once.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Datasource for {@link Tab} entities.
 */

@ATentaDataSource.TargetData(type = ITentaData.Type.TAB)
public class TabDatasource extends ATentaDataSource<Tab> {
	public static final String TABLE                = "tabs";
	static final        String COL_LASTACCESS       = "lastaccess";
	static final        String COL_CURRENTADDRESS   = "currentaddress";
	static final        String COL_TABIMG           = "tabimg";

	private static final String COL_DESKTOPUSERAGENT = "desktopuseragent";
	private static final String COL_PAGESTATE        = "pagestate";
	
	/**
	 * Column list handed to the base class through getDataColumns and the initializer; it includes
	 * pagestate and cr_time, which getContentValues never writes.
	 */
	private static final String[] COLUMNS = { "_id", "zone_id", COL_TABIMG, COL_CURRENTADDRESS, COL_LASTACCESS, COL_DESKTOPUSERAGENT, COL_PAGESTATE, "active", "cr_time" };
	/**
	 * Column order differs from COLUMNS: tab columns, a 1/0 flag for whether pagestate is set,
	 * then the address columns. The LEFT OUTER JOIN keeps tabs whose current address is missing,
	 * with NULL address columns, and the trailing space lets callers append WHERE directly.
	 */
	private static final String SELECT = "SELECT "
			+ "T._id, "
			+ "T.zone_id, "
			+ "T." + COL_TABIMG + ", "
			+ "T." + COL_LASTACCESS + ", "
			+ "T." + COL_DESKTOPUSERAGENT + ", "
			+ "(CASE WHEN T." + COL_PAGESTATE + " IS NOT NULL THEN 1 ELSE 0 END) , "
			+ "T.active, "
			+ "T.cr_time, "
			+ "A._id, A.tab_id, A.title, A.url, A.favicon, A.active, A.cr_time "
			+ "FROM " + TABLE + " T "
			+ "LEFT OUTER JOIN addresses A ON (A._id=T." + COL_CURRENTADDRESS + ") ";
	
	private static Initializer INITIALIZER;
	
	public TabDatasource(@NonNull final DBContext dbContext) {
		super(dbContext);
	}
	
	@Override
	protected String[] getDataColumns() {
		return COLUMNS;
	}
	
	@Override
    protected Initializer getInitializer() {
		return INITIALIZER();
	}
	
	@Override
	protected ContentValues getContentValues(@NonNull final Tab d) {
		final ContentValues values = new ContentValues();
		values.put("zone_id", d.getZoneId());
		values.put(COL_TABIMG, d.getTabImage());
		values.put(COL_CURRENTADDRESS, d.getCurrentAddressId());
		values.put(COL_LASTACCESS, d.getLastAccessTime());
		values.put(COL_DESKTOPUSERAGENT, d.isDesktopUserAgent() ? 1 : 0);
		values.put("active", d.getState().state);
		return values;
	}
	
	@Override
	protected Cursor getSingleDataCursor(final long id) {
		final String q = SELECT +
				"WHERE T._id=? " +
				"GROUP BY T._id";
		return getDB().rawQuery(q, new String[] { id + "" });
	}
	
	@Override
	ArrayList<Tab> getAllData(@Nullable final String transactionName) {
		final ArrayList<Tab> datalist = new ArrayList<>();
		final String q = SELECT +
				"WHERE T.active = 1 " +
				" GROUP BY T._id " +
				"ORDER BY T." + COL_LASTACCESS + " DESC;";
		final Cursor c = getDB().rawQuery(q, null);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				final Tab data = cursorToData(c);
				if (data != null) datalist.add(data);
				c.moveToNext();
			}
		}
		c.close();
		close(transactionName);
		return datalist;
	}
	
	@Nullable
	private Tab clearPageState(final Tab tab) {
		final ContentValues values = getContentValues(tab);
		values.putNull(COL_PAGESTATE);
		getDB().update(this.tableName, values, "_id = " + tab.getId(), null);
		final Cursor cursor = getSingleDataCursor(tab.getId());
		final Tab data;
		if (cursor.moveToFirst()) {
			data = cursorToData(cursor);
		} else
			data = tab;
		cursor.close();
		if (data != null)
			notify(Operation.UPDATE, data);
		return data;
	}
	
	/**
	 * Get the zone ids of the given tabs.
	 *
	 * @param dbContext
	 * 		Database context.
	 * @param tabId
	 * 		Tab IDs.
	 * @return Map of tab id to zone id.
	 */
	public static HashMap<Integer, Integer> getTabZonePair(@NonNull final DBContext dbContext, final int... tabId) {
		// Duplicate ids collapse into one map entry and ids with no row are absent; inactive tabs
		// are included.
		final HashMap<Integer, Integer> results = new HashMap<>();
		final ATentaDataSource<? extends ATentaData> datasource = openDataSource(dbContext, ITentaData.Type.TAB);
		final String q = "SELECT _id, zone_id FROM " + TABLE + " WHERE _id IN (" + TentaUtils.join(tabId) + ");";
		final Cursor c = datasource.getDB().rawQuery(q, null);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				results.put(c.getInt(0), c.getInt(1));
				c.moveToNext();
			}
		}
		c.close();
		datasource.close(dbContext.transactionName);
		return results;
	}
	
	/**
	 * Get tabs for zone.
	 *
	 * @param dbContext
	 * 		Database context.
	 * @param zoneId
	 * 		Zone id.
	 * @param limit
	 * 		Zero or one number. Limits the number of returned tabs; no limit if omitted.
	 * @return A list of tabs.
	 */
	public static ArrayList<Tab> getTabsForZone(@NonNull final DBContext dbContext, final int zoneId, @NonNull final int... limit) {
		// Only the first limit value is used: getTabsForZone(ctx, 3, 5) appends LIMIT 5, and with
		// no value all active tabs of zone 3 are returned, latest access first.
		final ArrayList<Tab> datalist = new ArrayList<>();
		final ATentaDataSource<? extends ATentaData> datasource = openDataSource(dbContext, ITentaData.Type.TAB);
		final String Q = SELECT +
				"WHERE T.zone_id=? AND T.active=? GROUP BY T._id ORDER BY T." + COL_LASTACCESS + " DESC " +
				(limit.length > 0 ? "LIMIT " + limit[0] : "") + ";";
		final Cursor c = datasource.getDB().rawQuery(Q, new String[] { zoneId + "", ITentaData.State.ACTIVE.state + "" });
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				datalist.add((Tab) datasource.cursorToData(c));
				c.moveToNext();
			}
		}
		c.close();
		datasource.close(dbContext.transactionName);
		return datalist;
	}

	public static ArrayList<Tab> getZoneTabsForGrid(@NonNull final DBContext dbContext, final int zoneId, @NonNull final int... limit) {
		// Same as getTabsForZone, but sorted by creation time, newest first, instead of last
		// access.
		final ArrayList<Tab> datalist = new ArrayList<>();
		final ATentaDataSource<? extends ATentaData> datasource = openDataSource(dbContext, ITentaData.Type.TAB);
		final String Q = SELECT +
				"WHERE T.zone_id=? AND T.active=? GROUP BY T._id ORDER BY T.cr_time DESC " +
				(limit.length > 0 ? "LIMIT " + limit[0] : "") + ";";
		final Cursor c = datasource.getDB().rawQuery(Q, new String[] { zoneId + "", ITentaData.State.ACTIVE.state + "" });
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				datalist.add((Tab) datasource.cursorToData(c));
				c.moveToNext();
			}
		}
		c.close();
		datasource.close(dbContext.transactionName);
		return datalist;
	}

	/**
	 * Removes all the browser tabs from a zone.
	 *
	 * @param dbContext
	 * 		Data context.
	 * @param zoneId
	 * 		Zone id.
	 * @return Number of deleted rows.
	 */
	public static final int removeTabsForZone(@NonNull final DBContext dbContext, final int zoneId) {
		// Deletes rows regardless of the active flag and returns how many went.
		final ATentaDataSource<? extends ATentaData> ds = openDataSource(dbContext, ITentaData.Type.TAB);
		final int res = ds.getDB().delete(TABLE, "zone_id=?", new String[] { zoneId + "" });
		ds.close(dbContext.transactionName);
		return res;
	}

	/**
	 * Get a saved page state for a tab.
	 * @param dbContext
	 * 		Database context.
	 * @param tabId
	 * 		Tab id.
	 * @return The saved page state, or null.
	 */
	@Nullable
	public static byte[] getPageState(@NonNull final DBContext dbContext, final int tabId) {
		// Returns null when the datasource can't be opened, when no active tab has this id, or
		// when the column holds NULL.
		byte[] result = null;
		final ATentaDataSource<? extends ATentaData> ds = openDataSource(dbContext, ITentaData.Type.TAB);
		if (ds == null) return result;
		
		final String q = "SELECT T." + COL_PAGESTATE + " FROM " + TABLE + " T "
				+ " WHERE T.active = 1 "
				+ " AND T._id = " + tabId + ";";
		final Cursor c = ds.getDB().rawQuery(q, null);
		if (c.moveToFirst()) {
			result = c.getBlob(0);
		}
		c.close();
		ds.close(dbContext.transactionName);
		return result;
	}

	/**
	 * Clear any saved page state for a tab.
	 * @param dbContext
	 * 		Database context.
	 * @param tab
	 * 		Tab data object.
	 * @return The reloaded tab, or null if the data source is unavailable.
	 */
	@Nullable
	public static Tab clearPageState(@NonNull final DBContext dbContext, @NonNull final Tab tab) {
		// The datasource is opened by the tab's own type and cast to TabDatasource, so the tab
		// must report the TAB type.
		final ATentaDataSource<? extends ATentaData> ds = openDataSource(dbContext, tab.getType());
		if (ds == null) return null;

		final Tab result = ((TabDatasource)ds).clearPageState(tab);
		ds.close(dbContext.transactionName);

		return result;
	}

	@Override
	protected Tab cursorToData(final Cursor cursor) {
		// Fills a fresh Tab from the current cursor row, using the datasource's context.
		return Tab.createFromCursor(new Tab(), cursor, this.dbContext.context);
	}
	
	static Initializer INITIALIZER() {
		// Built once and cached, so the default row's two timestamps are taken at that first call;
		// the default row has _id 1 in zone 1, pointing at address 1.
		if (INITIALIZER == null) {
			final ContentValues defaultValues = new ContentValues();
			defaultValues.put("_id", 1);
			defaultValues.put("zone_id", 1);
			defaultValues.put(COL_LASTACCESS, System.currentTimeMillis());
			defaultValues.put(COL_CURRENTADDRESS, 1);
			defaultValues.put("active", 1);
			defaultValues.put("cr_time", System.currentTimeMillis());
			
			final SparseArray<String> sqldict = new SparseArray<>();
			// Sets each tab's currentaddress to the _id of its newest addresses row by cr_time; a
			// tab without addresses gets NULL, since the subquery then returns no row.
			sqldict.put(17, "UPDATE tabs SET currentaddress=(SELECT coalesce(_id, 1) FROM addresses WHERE tab_id=tabs._id ORDER BY cr_time DESC LIMIT 1);");
			// Deleting a zone deletes its tabs through the cascading foreign key, when SQLite
			// enforces foreign keys.
			INITIALIZER = new Initializer(TABLE, COLUMNS,
					"create table " + TABLE + " (" +
							"_id integer primary key autoincrement, " +
							"zone_id integer not null, " +
							COL_TABIMG + " text, " +
							COL_CURRENTADDRESS + " integer default null, " +
							COL_LASTACCESS + " integer not null, " +
							COL_DESKTOPUSERAGENT + " integer not null default 0, " +
							COL_PAGESTATE + " blob default null," +
							"active integer not null default 1," +
							"cr_time integer not null, " +
							"FOREIGN KEY(zone_id) REFERENCES zones(_id) ON DELETE CASCADE " +
							");",
					sqldict, defaultValues);
		}
		return INITIALIZER;
	}

	@Override
	public String getTableName() {
		return TABLE;
	}
}
