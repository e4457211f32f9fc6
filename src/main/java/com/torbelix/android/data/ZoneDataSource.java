/*
 * Stores zones in the zones table and reads them back through one shared SELECT. That SELECT
 * left-joins tabs, for an active-tab count per zone, and locations, for country, city, flag and
 * location state. Instance methods serve the generic data-source machinery. The static helpers
 * open a ZONE data source from a DBContext, run one query or update, and close it with the
 * context's transaction name. The last active zone id is cached in GlobalProps, and INITIALIZER
 * builds the table schema and a default zone row once, then keeps them.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.vpncenter.Location;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.ZONE)
public class ZoneDataSource extends ATentaDataSource<Zone> {
    public static final String TABLE = "zones";

    /**
     * GlobalProps key that holds the id of the last active zone; 0 or an id that no longer loads
     * sends getLastActiveZone back to the database.
     */
    private static final String GPROP_LAST_ACTIVE_ZONE = "zone.last.active";

    private static final String COL_ID = "_id";
    private static final String COL_LOCATION = "location_id";
    private static final String COL_DW_ON = "dw_on";
    private static final String COL_NAME = "name";
    private static final String COL_TIME = "cr_time";
    private static final String COL_STATE = "active";
    static final String COL_SMARTINCOGNITO = "smart_incognito";
    private static final String COL_COOKIES = "cookies";
    private static final String[] COLUMNS = { COL_ID, COL_LOCATION, COL_NAME, COL_SMARTINCOGNITO, COL_DW_ON,
        COL_COOKIES, COL_STATE, COL_TIME };

    private static ATentaDataSource.Initializer INITIALIZER;

    // Query to obtain zone data with corresponding tab count and location info
    private static final String SELECT =
        "SELECT Z._id, Z.location_id, Z.name, Z.smart_incognito, Z.dw_on, null AS cookies, Z.active, Z.cr_time, count(T._id)" +
            ", V.active, V.country_short, V.city, V.flag FROM " + TABLE + " Z LEFT OUTER JOIN tabs T ON (T.zone_id=Z._id)" +
            " LEFT OUTER JOIN locations V ON (V._id=Z.location_id) ";


    public ZoneDataSource(@NonNull DBContext dbContext) {
        super(dbContext);
    }

    @Override
    protected String[] getDataColumns() {
        return COLUMNS;
    }

    @Override
    protected Initializer getInitializer() {
        // Returns the shared Initializer built by the static INITIALIZER method.
        return INITIALIZER();
    }

    // PUBLIC HELPERS

    @Override
    ArrayList<Zone> getAllData(@Nullable String currentDataSessionContext) {
        ArrayList<Zone> zones = new ArrayList<>();
        // Filtering on T.active after the outer join drops zones that have no active tab, and
        // count(T._id) then counts only active tabs. GROUP BY must stay inside the where string
        // because the SELECT aggregates.
        String where = "Z." + COL_STATE + " = 1  AND T." + COL_STATE + " = 1  GROUP BY Z." + COL_ID;
        // Oldest zone first, by creation time. Rows that map to null are skipped below.
        Cursor cursor = getDB().rawQuery(SELECT + "WHERE " + where + " ORDER BY Z." + COL_TIME + " ASC;", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Zone zone = cursorToData(cursor);
                if (zone != null) zones.add(zone);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Closes the session named by the caller once the cursor is released.
        close(currentDataSessionContext);
        return zones;
    }

    @Override
    protected Cursor getSingleDataCursor(long id) {
        // There is no state filter, so inactive zones load too. The GROUP BY keeps count(T._id)
        // per zone, and the caller must close the returned cursor.
        String where = " WHERE Z." + COL_ID + "=" + id;
        where += " GROUP BY Z." + COL_ID;

        Cursor cursorev = getDB().rawQuery(SELECT + where + ";", null);
        return cursorev;
    }

    @Override
    @NonNull
    protected ContentValues getContentValues(@NonNull Zone zone) {
        ContentValues values = new ContentValues();
        // Neither cookies nor cr_time is written here, so ordinary updates leave the stored blob
        // alone. dw_on is forced to false on every write.
        values.put(COL_LOCATION, zone.getLocationId());
        values.put(COL_NAME, zone.getName());
        values.put(COL_SMARTINCOGNITO, zone.getSmartIncognito());
        values.put(COL_DW_ON, false);
        values.put(COL_STATE, zone.getState().state);
        return values;
    }

    @Nullable
    private Zone setZoneCookies(Zone zone) {
        //Content Values
        ContentValues cv = getContentValues(zone);
        // An empty array is stored as NULL; a null array also ends up as NULL through
        // ContentValues.put.
        if (zone.getCookies() != null && zone.getCookies().length <= 0) {
            cv.putNull(COL_COOKIES);
        } else {
            cv.put(COL_COOKIES, zone.getCookies());
        }

        //Update
        if (getDB().update(this.tableName, cv, COL_ID + " = " + zone.getId(), null) <= 0) return null;

        //Read from db
        Cursor c = getSingleDataCursor(zone.getId());
        // The method has already returned null if the update matched no row. The re-read goes
        // through SELECT, whose cookies column is null, so the returned zone carries no blob
        // unless the fallback to the passed zone is taken. Observers then receive an UPDATE
        // notification.
        Zone ret = (c.moveToFirst()) ? cursorToData(c) : zone;
        c.close();
        if (ret != null) notify(Operation.UPDATE, ret);
        return ret;
    }

    @Nullable
    public static Zone getLastActiveZone(@NonNull DBContext dbContext) {
        // An id of 0 or below, or one that no longer loads, falls through to the database query,
        // and that result's id is cached back. For example, a stored 0 leads to
        // getLastActiveZoneFromDb, and the zone it finds has its id written to GlobalProps.
        int lastActiveId = GlobalProps.getInt(dbContext.context, GPROP_LAST_ACTIVE_ZONE);
        Zone lastActive = null;
        if (lastActiveId > 0) lastActive = (Zone) getData(dbContext, ITentaData.Type.ZONE, lastActiveId);
        if (lastActive == null) {
            lastActive = getLastActiveZoneFromDb(dbContext);
            if (lastActive != null) GlobalProps.put(dbContext.context, GPROP_LAST_ACTIVE_ZONE, lastActive.getId());
        }
        return lastActive;
    }

    @Nullable
    private static Zone getLastActiveZoneFromDb(@NonNull DBContext dbContext) {
        ATentaDataSource dTDS = openDataSource(dbContext, ITentaData.Type.ZONE);
        if (dTDS == null) return null;

        String where = "Z." + COL_STATE + " = 1  AND T." + COL_STATE + " = 1  GROUP BY Z." + COL_ID;

        // Active zones with at least one active tab, sorted by the tabs' lastaccess in descending
        // order; only the first row is kept.
        Cursor cursor = dTDS.getDB().rawQuery(SELECT + " WHERE " + where + " ORDER BY T.lastaccess DESC LIMIT 1;", null);
        Zone z = null;
        if (cursor.moveToFirst()) z = (Zone) dTDS.cursorToData(cursor);
        cursor.close();
        // Closes with the DBContext's transaction name, as each static helper here does.
        dTDS.close(dbContext.transactionName);
        return z;
    }
    public static void setLastActiveZone(@NonNull Context context, int zoneId) {
        GlobalProps.put(context, GPROP_LAST_ACTIVE_ZONE, zoneId);
    }

    @Nullable
    public static Zone getDefaultZone(@NonNull DBContext dbContext) {
        ATentaDataSource dTDS = openDataSource(dbContext, ITentaData.Type.ZONE);
        if (dTDS == null) return null;

        String where = "Z." + COL_STATE + " = 1  AND T." + COL_STATE + " = 1  GROUP BY Z." + COL_ID;

        // The earliest-created active zone that has an active tab; null when none qualifies.
        Cursor cursor = dTDS.getDB().rawQuery(SELECT + " WHERE " + where + " ORDER BY Z." + COL_TIME + " ASC LIMIT 1;", null);
        Zone z = null;
        if (cursor.moveToFirst()) z = (Zone) dTDS.cursorToData(cursor);
        cursor.close();
        dTDS.close(dbContext.transactionName);
        return z;
    }

    @Nullable
    public static byte[] getZoneCookies(@NonNull DBContext dbContext, int zoneId) {
        ATentaDataSource dTDS = openDataSource(dbContext, ITentaData.Type.ZONE);
        if (dTDS == null) return null;

        // Reads only the blob column, straight from zones. The result is null for an unknown or
        // inactive zone or for a NULL blob.
        String where = "Z." + COL_STATE + " = 1  AND Z." + COL_ID + " = " + zoneId;
        byte[] cookies = null;
        Cursor cursor = dTDS.getDB().rawQuery("SELECT Z." + COL_COOKIES + " FROM " + TABLE + " Z  WHERE " + where + ";", null);
        if (cursor.moveToFirst()) {
            cookies = cursor.getBlob(0);
        }
        cursor.close();
        dTDS.close(dbContext.transactionName);
        return cookies;
    }

    @Nullable
    public static Zone setZoneCookies(@NonNull DBContext dbContext, @NonNull Zone zone) {
        ATentaDataSource dTDS = openDataSource(dbContext, zone.getType());
        if (dTDS == null) return null;

        // Delegates to the instance method, which updates, re-reads and notifies.
        Zone ret = ((ZoneDataSource) dTDS).setZoneCookies(zone);
        dTDS.close(dbContext.transactionName);
        return ret;
    }

    public static void updateZoneLocations(@NonNull DBContext dbContext, @NonNull Location newLocation) {
        ATentaDataSource dTDS = openDataSource(dbContext, ITentaData.Type.ZONE);
        if (dTDS == null) return;

        ContentValues cv = new ContentValues();
        cv.put(COL_LOCATION, newLocation.getId());
        // With a null where clause, every zone row, whatever its state, is pointed at the new
        // location.
        dTDS.getDB().update(dTDS.tableName, cv, null, null);
        dTDS.close(dbContext.transactionName);
    }

    @Override
    protected Zone cursorToData(Cursor cursor) {
        // A fresh Zone for each row, so mapping starts from the constructor defaults.
        return Zone.createFromCursor(new Zone(), cursor, this.dbContext.context);
    }

    static Initializer INITIALIZER() {
        // Built lazily and kept in the static field, so every ZoneDataSource shares the same
        // Initializer.
        if (INITIALIZER == null) {
            String create = "CREATE TABLE " + TABLE + " ("
                + COL_ID + " integer primary key autoincrement,"
                + COL_LOCATION + " integer not null, "
                + COL_NAME + " text not null, "
                + COL_SMARTINCOGNITO + " integer not null default " + SmartIncognito.Preset.STANDARD.get() + ", "
                + COL_DW_ON + " integer not null default 0, "
                + COL_COOKIES + " blob defautl null, "
                + COL_STATE + " integer not null default 1,"
                + COL_TIME + " integer not null, "
                + "FOREIGN KEY(" + COL_LOCATION + ") REFERENCES locations(_id) ON DELETE CASCADE);";

            // The default zone starts from the STANDARD preset with the VPN bit cleared.
            int flags = SmartIncognito.Preset.STANDARD.get();
            flags = SmartIncognito.setON(flags, SmartIncognito.VPN, false);

            ContentValues defaultZone = new ContentValues();
            // Row 1 is the default zone. Its location Integer.MAX_VALUE makes isRemote report it
            // as local. The table's foreign key to locations, with ON DELETE CASCADE, removes
            // zones whose location row is deleted.
            defaultZone.put(COL_ID, 1);
            defaultZone.put(COL_LOCATION, Integer.MAX_VALUE);
            defaultZone.put(COL_NAME, "Default Zone");
            defaultZone.put(COL_SMARTINCOGNITO, flags);
            defaultZone.put(COL_TIME, System.currentTimeMillis());

            // No statements run after creation; the empty array is still handed to the
            // Initializer.
            SparseArray<String> postCreateSql = new SparseArray<>();

            INITIALIZER = new Initializer(TABLE, COLUMNS, create, postCreateSql, defaultZone);
        }

        return INITIALIZER;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

}
