/*
 * Stores notification sites in a table linked to zones by a foreign key with ON DELETE CASCADE,
 * and turns rows back into NotificationSite objects through cursorToData. The instance overrides
 * give the ATentaDataSource base its columns, content values and single-row and all-row queries.
 * Each static helper opens a data source from a DBContext, runs one query or statement, reads the
 * cursor and closes with the context's transaction name. Reads return only active rows, while the
 * delete and the zone transfer update touch rows of every state.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.sqlitecrypt.database.SQLiteDatabase;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.NOTIFICATION_SITE)
public class NotificationSiteDataSource extends ATentaDataSource<NotificationSite> {

    /**
     * Caps how many rows one getSitesForZone call returns.
     */
    private static final int PAGE_SIZE = 20;
    public static final String TABLE = "notification_sites";
    /**
     * Shared read prefix with the table aliased as NS; the read queries append their WHERE clause
     * to it, and the column order matches COLUMNS.
     */
    private static final String SELECT = "SELECT NS._id, NS.zone_id, NS.name, NS.icon, NS.host, NS.token, NS.active, NS.cr_time FROM " + TABLE + " NS";
    static final String COL_HOST = "host";
    static final String COL_ICON = "icon";
    private static final String COL_TOKEN = "token";

    /**
     * Built lazily by INITIALIZER() on first use and reused on every later call.
     */
    private static Initializer INITIALIZER;

    private static final String[] COLUMNS = {COL_ID, COL_ZONE_ID, COL_NAME, COL_ICON, COL_HOST, COL_TOKEN, COL_STATE, COL_CREATIONTIME};

    NotificationSiteDataSource(@NonNull DBContext context) {
        super(context);
    }

    @NonNull
    @Override
    protected String[] getDataColumns() {
        return COLUMNS;
    }

    @Override
    protected Initializer getInitializer() {
        return INITIALIZER();
    }

    @NonNull
    @Override
    protected ContentValues getContentValues(@NonNull final NotificationSite data) {
        final ContentValues values = new ContentValues();
        values.put(COL_ZONE_ID, data.getZoneId());
        values.put(COL_NAME, data.getName());
        values.put(COL_ICON, data.getIcon());
        values.put(COL_HOST, data.getHost());
        values.put(COL_TOKEN, data.getToken());
        // The state enum is stored as its integer state value, the value every read compares
        // against.
        values.put(COL_STATE, data.getState().state);
        return values;
    }

    @Override
    Cursor getSingleDataCursor(final NotificationSite data) {
        return getSingleDataCursor(data.id);
    }

    @Override
    Cursor getSingleDataCursor(final long id) {
        // Both arguments are bound as strings; a row that exists but is not active gives an empty
        // cursor.
        return getDB().rawQuery(SELECT +
                        " WHERE NS." + COL_ID + "=? AND NS." + COL_STATE + "=?;",
                new String[]{id + "", ITentaData.State.ACTIVE.state + ""});
    }

    @Override
    ArrayList<NotificationSite> getAllData(@Nullable String transactionName) {
        final ArrayList<NotificationSite> list = new ArrayList<>();
        // Returns active sites oldest first; the cursor is opened and closed inside this method.
        final Cursor cursor = getDB().rawQuery(SELECT +
                " WHERE NS." + COL_STATE + " = 1 " +
                " ORDER BY NS." + COL_CREATIONTIME + " ASC;", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                final NotificationSite site = cursorToData(cursor);
                // Rows that cursorToData turns into null are skipped rather than added.
                if (site != null) {
                    list.add(site);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Closes with the caller's transaction name, which may be null, after the cursor itself is
        // closed.
        close(transactionName);
        return list;
    }

    @Override
    protected NotificationSite cursorToData(final Cursor cursor) {
        return NotificationSite.createFromCursor(new NotificationSite(), cursor);
    }

    /**
     * Pages by creation time: if the last site of the previous page has cr_time 1000, passing 1000
     * returns up to 20 active sites of that zone created strictly before 1000, newest first.
     */
    public static ArrayList<NotificationSite> getSitesForZone(DBContext context, int zoneId, long lastTimestamp) {
        final NotificationSiteDataSource nds = (NotificationSiteDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.NOTIFICATION_SITE);
        final ArrayList<NotificationSite> sites = new ArrayList<>();

        Cursor cursor = nds.getDB().rawQuery(SELECT + " WHERE NS." + COL_STATE + "=? AND NS." + COL_ZONE_ID + "=? AND " +
                        "NS." + COL_CREATIONTIME + "<? " +
                        " ORDER BY NS." + COL_CREATIONTIME + " DESC LIMIT " + PAGE_SIZE + ";",
                new String[]{ITentaData.State.ACTIVE.state + "", zoneId + "", lastTimestamp + ""});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NotificationSite site = nds.cursorToData(cursor);
                if (site != null) {
                    sites.add(site);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        nds.close(context.transactionName);

        return sites;
    }

    public static int countSitesForZone(@NonNull DBContext context, Zone zone) {
        final NotificationSiteDataSource nds = (NotificationSiteDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.NOTIFICATION_SITE);
        // If the data source cannot be opened, the count is reported as 0 rather than as an error.
        if (nds == null) {
            return 0;
        }
        int count = 0;
        // Only active rows of the zone are counted.
        Cursor cursor = nds.getDB().rawQuery("select count(*) from " + TABLE + " WHERE " + COL_STATE + " = 1 " +
                " AND zone_id=?;", new String[]{zone.getId() + ""});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        nds.close(context.transactionName);
        return count;
    }

    public static boolean removeAllSitesFromZone(@NonNull DBContext context, @NonNull Zone zone) {
        final NotificationSiteDataSource nds = (NotificationSiteDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.NOTIFICATION_SITE);
        if (nds == null) {
            return false;
        }
        // Deletes rows of any state. The result is true only if at least one row went, so a zone
        // with no sites gives false.
        final int sitesDeleted = nds.getDB().delete(TABLE, COL_ZONE_ID + " = " + zone.getId(), null);
        nds.close(context.transactionName);
        return sitesDeleted > 0;
    }

    public static boolean transferSites(@NonNull DBContext context, @NonNull Zone fromZone, @NonNull Zone toZone) {
        final NotificationSiteDataSource nds = (NotificationSiteDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.NOTIFICATION_SITE);
        if (nds == null) {
            return false;
        }
        // Moves rows of every state, not just active ones, from the source zone to the target
        // zone.
        final String sql = "UPDATE " + TABLE + " SET " + COL_ZONE_ID + "=" + toZone.getId() + " WHERE " + COL_ZONE_ID + "=" + fromZone.getId();
        SQLiteDatabase db = nds.getDB();

        db.rawExecSQL(sql);
        // the transfer succeeded when no active site is left in the source zone
        int remaining = 0;
        // The count is run on the same database handle before close, so it sees the update just
        // made.
        Cursor cursor = db.rawQuery("select count(*) from " + TABLE + " WHERE " + COL_STATE + " = 1 " +
                " AND zone_id=?;", new String[]{fromZone.getId() + ""});
        if (cursor.moveToFirst()) {
            remaining = cursor.getInt(0);
        }
        cursor.close();
        nds.close(context.transactionName);
        // A source zone that had no active sites before the call also yields true.
        return remaining == 0;
    }

    @Nullable
    public static NotificationSite getDataByToken(@NonNull final DBContext context, @NonNull String token) {
        NotificationSite site = null;
        final NotificationSiteDataSource nds = (NotificationSiteDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.NOTIFICATION_SITE);
        if (nds == null) {
            return null;
        }
        // The token column is unique in the schema, so at most one row can match; a matching but
        // inactive site returns null.
        final Cursor cursor = nds.getDB().rawQuery(SELECT +
                        " WHERE NS." + COL_TOKEN + "=? AND NS." + COL_STATE + "=? LIMIT 1;",
                new String[]{token, ITentaData.State.ACTIVE.state + ""});

        if (cursor.moveToFirst()) {
            site = nds.cursorToData(cursor);
        }
        cursor.close();
        nds.close(context.transactionName);
        return site;
    }

    /**
     * Builds the schema once: token is unique, state defaults to 1, and deleting a zone deletes
     * its sites. The upgrade map stays empty, so no version steps are registered.
     */
    static Initializer INITIALIZER() {
        if (INITIALIZER == null) {
            final SparseArray<String> _upgrades = new SparseArray<>();

            INITIALIZER = new Initializer(TABLE, COLUMNS,
                    "CREATE TABLE " + TABLE + " " +
                            "(_id integer primary key autoincrement," +
                            COL_ZONE_ID + " integer not null, " +
                            COL_NAME + " text not null, " +
                            COL_ICON + " text default null, " +
                            COL_HOST + " text not null, " +
                            COL_TOKEN + " text not null unique," +
                            COL_STATE + " integer not null default 1, " +
                            COL_CREATIONTIME + " integer not null, " +
                            "FOREIGN KEY(" + COL_ZONE_ID + ") REFERENCES zones(" + COL_ID + ") ON DELETE CASCADE );", _upgrades);
        }

        return INITIALIZER;
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE;
    }
}
