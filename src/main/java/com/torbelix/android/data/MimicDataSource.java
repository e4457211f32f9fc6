/*
 * Maps mimic nodes to the mimics table and answers one query: the active mimics of a network
 * location, sorted by IP version. getContentValues turns a node into a row, and cursorToData hands
 * each row to MimicNode.createFromCursor. INITIALIZER() builds the table descriptor once and
 * caches it for getInitializer. Each row references a location through location_id, and the table
 * definition deletes mimic rows along with their location.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.services.vpncenter.MimicNode;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.MIMIC)
public class MimicDataSource extends ATentaDataSource<MimicNode> {

    final private static String COL_PORT      = "port";
    final private static String COL_IPVERSION = "ipversion";
    final private static String COL_IPADDR    = "ipaddress";

    //-----------------------------------------------------------------------------
    final private static String SELECT =
                "SELECT M._id, M.location_id, M.ipversion, M.port, M.ipaddress, M.active, M.cr_time " +
                "FROM mimics M ";

    //-----------------------------------------------------------------------------
    //  Table descriptor
    //-----------------------------------------------------------------------------
    public final static String TABLE = "mimics";

    /**
     * Same column order as the SELECT list.
     */
    final private static String[] COLUMNS =
                new String[] {"_id","location_id",COL_IPVERSION,COL_PORT,COL_IPADDR,"active","cr_time"};

    public MimicDataSource(@NonNull DBContext dbcontext) {
        super(dbcontext);
    }

    @Override
    protected String[] getDataColumns() {return COLUMNS;}

    //-----------------------------------------------------------------------------
    //  Bootstrapper
    //-----------------------------------------------------------------------------
    private static Initializer INITIALIZER;
    @Override
    protected Initializer getInitializer() {
        return INITIALIZER();
    }

    @Override
    protected ContentValues getContentValues(@NonNull MimicNode mnorm) {

        // _id is copied from the node rather than generated. cr_time is not written here.
        ContentValues vals = new ContentValues();
        vals.put("_id", mnorm.getId());
        vals.put("location_id", mnorm.getLocationId());
        vals.put(COL_IPVERSION, mnorm.getIpVersion());
        vals.put(COL_PORT, mnorm.getPort());

        // The address is put only when the node has one. Otherwise the column is left out, and on
        // insert the nullable blob stays NULL.
        if ( mnorm.getIpAddress() != null )
            vals.put(COL_IPADDR, mnorm.getIpAddress().getData());

        // Stores the state's integer, which the location query compares with ACTIVE's value.
        vals.put("active", mnorm.getState().state);

        return vals;

    }


    //
    // GET ALL ACTIVE MIMICS AVAILABLE FOR A GIVEN NETWORK LOCATION.
    //

    @NonNull
    public static ArrayList<MimicNode> getMimicsForLocation(@NonNull DBContext dbcontext,
                                                             int location_id,
                                                             boolean forward,
                                                             @NonNull int... limit)
    {

        // Returns only rows with this location and the ACTIVE state value. forward sorts by
        // ipversion ascending, otherwise descending. Only limit[0] is used, written into the SQL
        // as a number, and no argument means no limit. For location 4, backward, limit 2, the
        // query ends "ORDER BY M.ipversion DESC LIMIT 2;" and the args are "4" and ACTIVE's state.
        ArrayList<MimicNode> mimics = new ArrayList<MimicNode>();

        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.MIMIC);

        String query = SELECT
                        + " WHERE M." + "location_id" + "=?"
                        + " AND M." + "active" + "=? "
                        + " ORDER BY M." + COL_IPVERSION + (forward?" ASC ":" DESC ")
                        + (limit.length>0?"LIMIT "+limit[0] : "")
                        + ";";

        Cursor cursor = ds.getDB().rawQuery(query,
                                        new String[]{""+location_id,""+ITentaData.State.ACTIVE.state});

        // An empty result leaves the list empty. Each row is mapped before the cursor advances.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                MimicNode mnorm = (MimicNode) ds.cursorToData(cursor);
                cursor.moveToNext();
                mimics.add(mnorm);
            }
        }
        cursor.close();

        ds.close(dbcontext.transactionName);

        return mimics;
    }


    //------------------------------------------------------------------
    // MAPPERS
    //------------------------------------------------------------------


    @Override
    protected MimicNode cursorToData(Cursor cursor) {
        return MimicNode.createFromCursor(cursor);
    }


    //------------------------------------------------------------------
    // MIGRATOR.
    //------------------------------------------------------------------

    static Initializer INITIALIZER()
    {
        // Built once and then cached, with no migration steps. active defaults to 1. Where SQLite
        // enforces foreign keys, deleting a location deletes its mimics.
        if (INITIALIZER == null) {

            SparseArray<String> migrationSql = new SparseArray<String>();

            String table_create = "create table " + TABLE + " ("
                                    + "_id" + " integer primary key not null, "
                                    + "location_id" + " integer not null, "
                                    + COL_IPVERSION + " integer not null, "
                                    + COL_PORT + " integer not null, "
                                    + COL_IPADDR + " blob, "
                                    + "active" + " integer not null default 1,"
                                    + "cr_time" + " integer not null, "
                                    + "FOREIGN KEY(" + "location_id" + ") REFERENCES " + "locations" + "(" + "_id" +") ON DELETE CASCADE"
                                    + ");";

            INITIALIZER = new Initializer(TABLE, COLUMNS, table_create, migrationSql);
        }
        return INITIALIZER;
    }



    @Override
    public String getTableName() {
        return TABLE;
    }

}
