/*
 * Stores Location records in the locations table: it maps a Location to column values and back,
 * supplies the schema, a seed row and an upgrade statement through a lazily built initializer, and
 * identifies rows by their country_short and city pair. Two static helpers work across tables: one
 * marks locations, VPNs, proxies and mimic nodes inactive, the other loads every location and
 * hangs the VPN, proxy and mimic entries on the location whose id they reference.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.sqlitecrypt.database.SQLiteDatabase;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.MimicNode;
import com.torbelix.android.services.vpncenter.Proxy;
import com.torbelix.android.services.vpncenter.VPN;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.LOCATION)
public class LocationDataSource extends ATentaDataSource<Location> {

	static final String  COL_CITY = "city",COL_COUNTRY = "country", COL_COUNTRY_SHORT = "country_short", COL_FLAG = "flag";
	private static final String COL_LATENCY = "latency";
	public static final String TABLE = "locations";
	/**
	 * Integer.MAX_VALUE; the seed "Direct" row uses this id, and deactivateAllLocations skips it
	 * because its filter is _id below this value.
	 */
	public static final int DEFAULT_LOCATION_ID = 2147483647;

	private static final String[] COLUMNS = {BaseColumns._ID, COL_COUNTRY, COL_COUNTRY_SHORT,
		COL_CITY, COL_FLAG, COL_LATENCY, "active", "cr_time"};
	/**
	 * Built once on the first INITIALIZER() call and reused afterwards.
	 */
	private static ATentaDataSource.Initializer INITIALIZER;

	public LocationDataSource (@NonNull DBContext provider) {
		super(provider);
	}

	@NonNull
	@Override
	protected String[] getDataColumns () {
		return COLUMNS;
	}

	@Override
	protected ATentaDataSource.Initializer getInitializer () {
		return LocationDataSource.INITIALIZER();
	}

	@NonNull
	@Override
	protected ContentValues getContentValues (@NonNull Location data) {
		ContentValues values = new ContentValues();
		values.put(BaseColumns._ID, data.getId());
		values.put(COL_COUNTRY, data.getCountry());
		values.put(COL_COUNTRY_SHORT, data.getCountryShort());
		values.put(COL_CITY, data.getCity());
		values.put(COL_FLAG, data.getFlag());
		values.put(COL_LATENCY, data.getLatency());
		values.put("active", data.getState().state);
		return values;
	}

	@NonNull
	@Override
	protected String getIndexedWhereClause (int action, @Nullable Location data) {
		// With data, a row is matched by its unique country_short and city pair; a single quote is
		// doubled, so O'Fallon becomes 'O''Fallon', and a null value becomes the text 'null'.
		if (data != null) {
			// quotes in the values are doubled to keep the literals intact
			return COL_COUNTRY_SHORT + " = '" + String.valueOf(data.getCountryShort()).replace("'", "''") + "' AND "
				+ COL_CITY + " = '" + String.valueOf(data.getCity()).replace("'", "''") + "'";
		}
		return super.getIndexedWhereClause(action, data);
	}

	@Override
	@NonNull
	public String getTableName () {
		return TABLE;
	}

	@Override
	protected Location cursorToData (Cursor cursor) {
		return Location.createFromCursor(new Location(), cursor);
	}

	public static boolean deactivateAllLocations (@NonNull DBContext context) {
		try {
			final StringBuilder session = new StringBuilder("deactivating locations: ");
			String tableWhere = "_id<" + DEFAULT_LOCATION_ID;
			final ATentaDataSource ds = openDataSource(context, ITentaData.Type.LOCATION);
			// Returns false when no data source can be opened for the LOCATION type.
			if (ds == null) return false;
			ContentValues deactivated = new ContentValues();
			deactivated.put("active", 0);
			SQLiteDatabase db = ds.getDB();
			// All four updates use the same database handle; locations keep the default row
			// active, while the vpns, proxies and mimics tables are updated with no filter, so
			// every row there goes inactive.
			int rows = db.update(LocationDataSource.TABLE, deactivated, tableWhere, null);
			session.append('\n').append(rows).append(" LOCATIONS");
			rows = db.update("vpns", deactivated, null, null);
			session.append('\n').append(rows).append(" VPNS");
			rows = db.update("proxies", deactivated, null, null);
			session.append('\n').append(rows).append(" PROXIES");
			rows = db.update("mimics", deactivated, null, null);
			session.append('\n').append(rows).append(" MIMICS");
			// Only reached when every update succeeded; any exception jumps to the catch and the
			// method yields false.
			ds.close(context.transactionName);
			return true;
		} catch (Exception e) {
			// deactivation failed
		}
		return false;
	}

	public static ArrayList<Location> getAllLocationsWithInterfaces (@NonNull DBContext context) {
		ArrayList<Location> locations = getAllData(context, ITentaData.Type.LOCATION);
		// Indexes locations by id so each VPN, proxy and mimic node finds its owner in one lookup;
		// entries whose location id matches no location are dropped.
		SparseArray<Location> references = new SparseArray<>();
		for (Location l : locations) references.put(l.getId(), l);
		Location ref;
		// vpns
		for (VPN v : ATentaDataSource.<VPN>getAllData(context, ITentaData.Type.VPN)) {
			// Added to the list returned by the location's getter, so the returned locations carry
			// their interfaces.
			if ((ref = references.get(v.getLocationId())) != null) ref.getVpns().add(v);
		}
		// proxies
		for (Proxy p : ATentaDataSource.<Proxy>getAllData(context, ITentaData.Type.PROXY)) {
			if ((ref = references.get(p.getLocationId())) != null) ref.getProxies().add(p);
		}
		// mimic
		for (MimicNode m : ATentaDataSource.<MimicNode>getAllData(context, ITentaData.Type.MIMIC)) {
			if ((ref = references.get(m.getLocationId())) != null) ref.getMimicNodes().add(m);
		}
		return locations;
	}

	static ATentaDataSource.Initializer INITIALIZER () {
		if (INITIALIZER == null) {
			ContentValues defaultContent = createContentValues(DEFAULT_LOCATION_ID, "Direct", "L",
				"Local Network", "https://images.example/client-images/zone-flag-icons/local_flag_24dp.png/");
			// One upgrade statement registered under key 8, which resets the default row's flag.
			SparseArray<String> upgradeActions = new SparseArray<>();
			// upgrade scripts
			upgradeActions.put(8, "UPDATE " + TABLE + " SET " + COL_FLAG
				+ "='https://images.example/client-images/zone-flag-icons/local_flag_24dp.png/'"
				+ " WHERE " + BaseColumns._ID + "=" + DEFAULT_LOCATION_ID + ";");

			// ON CONFLICT REPLACE in the UNIQUE clause means inserting a row with an existing
			// country_short and city pair deletes the old row and keeps the new one.
			INITIALIZER = new ATentaDataSource.Initializer(TABLE, COLUMNS,
				"CREATE TABLE " + TABLE + " (" +
					BaseColumns._ID + " integer primary key autoincrement," +
					COL_COUNTRY + " text not null, " +
					COL_COUNTRY_SHORT + " text not null, " +
					COL_CITY + " text not null, " +
					COL_FLAG + " text not null, " +
					COL_LATENCY + " integer not null, " +
					"active" + " integer not null default 1, " +
					"cr_time" + " integer not null, " +
					"UNIQUE (" + COL_COUNTRY_SHORT + ", " + COL_CITY + ") ON CONFLICT REPLACE);",
				upgradeActions,
				new ContentValues[]{defaultContent}
			);
		}
		return INITIALIZER;
	}

	private static ContentValues createContentValues (int id, String country, String shortName, String city, String flagPath) {
		ContentValues cv = new ContentValues();
		cv.put(BaseColumns._ID, id);
		cv.put(COL_COUNTRY, country);
		cv.put(COL_COUNTRY_SHORT, shortName);
		cv.put(COL_CITY, city);
		cv.put(COL_FLAG, flagPath);
		cv.put(COL_LATENCY, -1);
		cv.put("active", 1);
		// Captured when the initializer is built, so the seed row's time is that of the first
		// INITIALIZER() call.
		cv.put("cr_time", System.currentTimeMillis());
		return cv;
	}

	@NonNull
	@Override
	protected String getDefaultWhereClause () {
		// Includes INACTIVE (0) and ACTIVE (1) rows; only negative values such as UNDEFINED (-1)
		// are excluded.
		return "active" + " >= 0 ";
	}

}
