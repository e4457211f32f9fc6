/*
 * Maps VPN records to and from the vpns table. It supplies the column names, the table schema,
 * content values for writes and cursor conversion for reads. It also offers a query for the active
 * VPNs of one location. The schema is built once into a cached Initializer shared by all
 * instances.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.services.vpncenter.VPN;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.VPN)
public class VPNDataSource extends ATentaDataSource<VPN> {

    public static final String TABLE = "vpns";

    private static final String COL_TYPE = "vpntype",
                                COL_PORT = "port",
                                COL_IPV4 = "ipv4",
                                COL_IPV6 = "ipv6",
                                COL_NODEKEY = "nodekey",
                                COL_PUBKEY = "pubkey";
    /**
     * Column names in the same order as the SELECT below.
     */
    private static final String[] COLUMNS = {
                                             "_id",
                                             "location_id",
                                             COL_TYPE,
                                             COL_PORT,
                                             COL_IPV4,
                                             COL_IPV6,
                                             COL_NODEKEY,
                                             COL_PUBKEY,
                                             "active",
                                             "cr_time"
                                            };

    /**
     * Selects the same columns through the alias V; callers append WHERE and LIMIT clauses.
     */
    private static final String SELECT = "SELECT V._id, V.location_id, V." + COL_TYPE + ", V." + COL_PORT + ", V." + COL_IPV4 + ", V." + COL_IPV6 + ", V." +
                                         COL_NODEKEY + ", V." + COL_PUBKEY + ", V.active, V.cr_time FROM " + TABLE + " V ";

    /**
     * Cached schema initializer, set on the first call to INITIALIZER().
     */
    private static Initializer INITIALIZER = null;

    public VPNDataSource(@NonNull DBContext dbContext) {
        super(dbContext);
    }

    @Override
    protected String[] getDataColumns() {
        return COLUMNS;
    }

    @Override
    protected Initializer getInitializer() {
        // Delegates to the shared static initializer, so every instance returns the same object.
        return INITIALIZER();
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    /**
     * Builds the row for a write. IPv4 and IPv6 are stored as blobs from getData and left out when
     * absent, so those nullable columns stay unset. active holds the state's numeric value.
     */
    @Override
    protected ContentValues getContentValues(@NonNull VPN vpn) {
        ContentValues values = new ContentValues();
        values.put("_id", vpn.getId());
        values.put("location_id", vpn.getLocationId());
        values.put(COL_TYPE, vpn.getProtocol());
        values.put(COL_PORT, vpn.getPort());
        if (vpn.getIPv4() != null) {
            values.put(COL_IPV4, vpn.getIPv4().getData());
        }
        if (vpn.getIPv6() != null) {
            values.put(COL_IPV6, vpn.getIPv6().getData());
        }
        values.put(COL_NODEKEY, vpn.getNodeKey());
        values.put(COL_PUBKEY, vpn.getPubKey());
        values.put("active", vpn.getState().state);
        return values;
    }

    /**
     * Returns the active VPNs of one location in query order; the list is empty when none match.
     * The first limit value, if given, adds a LIMIT clause: with 5 the query ends in "LIMIT 5;".
     * With no value there is no limit, and any extra values are ignored. Location id and state are
     * bound as strings.
     */
    public final static ArrayList<VPN> getVPNsForLocation(@NonNull DBContext dbContext, int locationId, @NonNull int... limit) {
        ArrayList<VPN> vpns = new ArrayList<>();
        // Opened for the VPN type to borrow its database handle and cursor conversion, and closed
        // with the context's transaction name after the cursor is closed.
        ATentaDataSource dataSource = ATentaDataSource.openDataSource(dbContext, ITentaData.Type.VPN);
        String query = SELECT + " WHERE V.location_id=? AND V.active=? " + (limit.length > 0 ? "LIMIT " + limit[0] : "") + ";";
        Cursor cursor = dataSource.getDB().rawQuery(query, new String[] {locationId + "", ITentaData.State.ACTIVE.state + "",});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                VPN vpn = (VPN) dataSource.cursorToData(cursor);
                vpns.add(vpn);
                cursor.moveToNext();
            }
        }
        cursor.close();
        dataSource.close(dbContext.transactionName);
        return vpns;
    }

    @Override
    protected VPN cursorToData(Cursor cursor) {
        // Decoding of a row is handed to VPN.createFromCursor.
        return VPN.createFromCursor(cursor);
    }

    static Initializer INITIALIZER() {
        // Builds the Initializer only once. The schema declares location_id as a foreign key to
        // locations with ON DELETE CASCADE, and sets active to 1 by default. The index map passed
        // in is empty.
        if (INITIALIZER == null) {
            SparseArray<String> indices = new SparseArray<>();
            INITIALIZER = new Initializer(TABLE,
                                          COLUMNS,
                                          "create table " + TABLE + " (_id integer primary key not null, location_id integer not null, " + COL_TYPE + " integer not null, " +
                                          COL_PORT + " integer not null, " + COL_IPV4 + " blob, " + COL_IPV6 + " blob, " + COL_NODEKEY + " text, " + COL_PUBKEY + " text, active" +
                                          " integer not null default 1,cr_time integer not null, FOREIGN KEY(location_id) REFERENCES " +
                                          "locations(_id) ON DELETE CASCADE" + ");", indices);
        }
        return INITIALIZER;
    }
}
