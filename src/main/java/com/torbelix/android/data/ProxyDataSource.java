/*
 * Stores proxies per location in a table whose _id comes from the Proxy object rather than being
 * generated, writing address blobs only when an address is present. The ATentaDataSource base uses
 * the columns, content values and initializer given here, and rows become Proxy objects through
 * Proxy.createFromCursor. The schema is built once and cached, and the initializer carries an
 * upgrade step that recreates the table.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.services.vpncenter.Proxy;

@ATentaDataSource.TargetData(type = ITentaData.Type.PROXY)
public class ProxyDataSource extends ATentaDataSource<Proxy> {

    public static final String TABLE = "proxies";
    private static final String COL_PORT = "port";
    private static final String COL_IPV4 = "ipv4";
    private static final String COL_IPV6 = "ipv5";

    /**
     * Built lazily by INITIALIZER() on first use and reused on every later call.
     */
    private static Initializer INITIALIZER;

    private static final String[] COLUMNS = { COL_ID , COL_LOCATION_ID, COL_PORT, COL_IPV4, COL_IPV6, COL_STATE, COL_CREATIONTIME };

    ProxyDataSource(@NonNull DBContext context) {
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
    protected ContentValues getContentValues(@NonNull final Proxy data) {
        ContentValues values = new ContentValues();
        // The id is written explicitly because _id is a plain primary key without autoincrement,
        // so nothing else assigns it.
        values.put(COL_ID, data.getId());
        values.put(COL_LOCATION_ID, data.getLocationId());
        values.put(COL_PORT, data.getPort());
        // When an address is null its key is left out, so an insert stores null in that nullable
        // blob column.
        if (data.getIPv4() != null)
            values.put(COL_IPV4, data.getIPv4().getData());
        if (data.getIPv6() != null)
            values.put(COL_IPV6, data.getIPv6().getData());
        // The state enum is stored as its integer state value.
        values.put(COL_STATE, data.getState().state);
        return values;
    }

    @Override
    protected Proxy cursorToData(Cursor cursor) {
        return Proxy.createFromCursor(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE;
    }

    static Initializer INITIALIZER() {
        if (INITIALIZER == null) {

            // Maps a database version to the statement run when upgrading to that version.
            final SparseArray<String> _upgrades = new SparseArray<>();
            // database version 16 rebuilds the table with the current schema
            _upgrades.put(16, recreateTableStatement(TABLE,
                    "create table " + TABLE + " " +
                            "(_id integer primary key not null, " +
                            COL_LOCATION_ID + " integer not null, " +
                            COL_PORT + " integer not null, " +
                            COL_IPV4 + " blob, " +
                            COL_IPV6 + " blob, " +
                            COL_STATE + " integer not null default 1," +
                            COL_CREATIONTIME + " integer not null, " +
                            "FOREIGN KEY(" + COL_LOCATION_ID + ") REFERENCES locations(" + COL_ID + ") ON DELETE CASCADE);", null, COLUMNS));

            // The create statement is the same as the one in the upgrade step, so new installs and
            // upgraded databases end with the same table.
            INITIALIZER = new Initializer(TABLE, COLUMNS,
                    "create table " + TABLE + " " +
                            "(_id integer primary key not null, " +
                            COL_LOCATION_ID + " integer not null, " +
                            COL_PORT + " integer not null, " +
                            COL_IPV4 + " blob, " +
                            COL_IPV6 + " blob, " +
                            COL_STATE + " integer not null default 1," +
                            COL_CREATIONTIME + " integer not null, " +
                            "FOREIGN KEY(" + COL_LOCATION_ID + ") REFERENCES locations(" + COL_ID + ") ON DELETE CASCADE);", _upgrades);
        }
        return INITIALIZER;
    }
}
