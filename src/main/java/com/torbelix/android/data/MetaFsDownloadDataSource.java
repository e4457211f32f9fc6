/*
 * Stores download details that extend MetaFs log rows. Each download row shares its _id with a row
 * in the log table, so one download is one log row plus one row here. getDownloads joins the two
 * tables and keeps only log rows of the DOWNLOAD operation type, optionally narrowed by operation
 * status. It maps each joined row through cursorToData. INITIALIZER() builds the table descriptor
 * on first use and caches it for getInitializer in the base data source.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.torbelix.android.services.metafs.MetaFsOperation;

import java.util.ArrayList;
import java.util.List;

@ATentaDataSource.TargetData(type = ITentaData.Type.METAFS_DOWNLOAD)
public class MetaFsDownloadDataSource extends ATentaDataSource<MetaFsDownload> {

    public static final String TABLE = "metafs_downloads";
    private static final String COL_URL = "url";
    private static final String COL_COOKIE = "cookie";
    private static final String COL_ZONE_ID = "zone_id";
    private static final String COL_ORIGIN = "origin";
    private static final String COL_TOTAL_SIZE = "total_size";
    private static final String COL_VALIDATOR = "validator";
    /**
     * Eight columns, in the same order as SELECT_COLS, ending with cr_time.
     */
    private static final String COLUMNS [] =
            new String[] {
                    "_id", COL_URL, COL_COOKIE, COL_ZONE_ID, COL_ORIGIN, COL_TOTAL_SIZE, COL_VALIDATOR,
                    "cr_time"
            };
    private static Initializer INITIALIZER;
    /**
     * Every column carries the D alias, because the log table also has _id and cr_time and the
     * joined query must tell the two tables' columns apart.
     */
    private static final String SELECT_COLS = "D." + "_id" + ", D." + COL_URL + ", D." +
            COL_COOKIE + ", D." + COL_ZONE_ID + ", D." + COL_ORIGIN + ", D." + COL_TOTAL_SIZE + ", D."
            + COL_VALIDATOR + ", D." + "cr_time";
    /**
     * The eight download columns come first, so in each joined row the log columns start at index
     * 8. The inner join drops log rows that have no download row, and download rows that have no
     * log row.
     */
    private static final String SELECT_JOINED = "SELECT " + SELECT_COLS + ", " +
            MetaFsLogDataSource.SELECT_COLS + " FROM " + MetaFsLogDataSource.TABLE + " L " +
            " INNER JOIN " + TABLE + " D ON D." + "_id" + " = L." + "_id";

    MetaFsDownloadDataSource(@NonNull DBContext dbcontext) {
        super(dbcontext);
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
    protected ContentValues getContentValues(@NonNull MetaFsDownload mfsdown) {
        // _id is copied from the object rather than generated, since the table has no
        // autoincrement and the foreign key ties it to the log row with the same _id. cr_time is
        // not written here.
        ContentValues values = new ContentValues();
        values.put("_id", mfsdown.getId());
        values.put(COL_URL, mfsdown.getUrl() );
        values.put(COL_COOKIE, mfsdown.getCookie());
        values.put(COL_ZONE_ID, mfsdown.getZoneId());
        values.put(COL_ORIGIN, mfsdown.getOrigin());
        values.put(COL_TOTAL_SIZE, mfsdown.getTotalSize());
        values.put(COL_VALIDATOR, mfsdown.getValidator());
        return values;
    }

    @Override
    protected MetaFsDownload cursorToData(Cursor cursor) {
        return  MetaFsDownload.createFromCursor(new MetaFsDownload(), cursor);
    }

    // Public API

    @NonNull
    public static List<MetaFsDownload> getDownloads (@NonNull DBContext dbcontext,
                                                     @Nullable MetaFsOperation.Status [] statusFilter) {
        List<MetaFsDownload> downloads = new ArrayList<>();
        // The data source is opened for this call only and closed in the finally block with the
        // context's transaction name, even if the query throws.
        ATentaDataSource ds = openDataSource (dbcontext, ITentaData.Type.METAFS_DOWNLOAD);
        Cursor entriesCursor = null;
        try {
            StringBuilder sqlQry = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            sqlQry.append(SELECT_JOINED);
            // add required operation type
            sqlQry.append(" WHERE L.");
            sqlQry.append(MetaFsLogDataSource.COL_OPERATION_TYPE);
            sqlQry.append(" =? ");
            // The type is bound by its stored integer value, so DOWNLOAD binds "2".
            sqlArgs.add(Integer.toString(MetaFsLog.MetaFsLogOpType.DOWNLOAD.getValue ()));
            // add filtering on operation status
            if(statusFilter != null && statusFilter.length > 0) {
                // A null or empty filter adds no status condition, so downloads of every status
                // are returned. Two statuses give " AND operation_status IN (?,?)", and their two
                // args follow the type arg.
                sqlQry.append(" AND ");
                sqlQry.append(MetaFsLogDataSource.COL_OPERATION_STATUS);
                sqlQry.append(" IN (");
                for(int i = 0; i < statusFilter.length; i++) {
                    if(i != 0) {
                        sqlQry.append(',');
                    }
                    sqlQry.append('?');
                    sqlArgs.add(Integer.toString(statusFilter[i].getValue ()));
                }
                sqlQry.append(")");
            }
            // final ordering
            sqlQry.append(" ORDER BY L.");
            sqlQry.append("_id");
            String[] args = new String[sqlArgs.size()];
            args = sqlArgs.toArray(args);
            entriesCursor = ds.getDB().rawQuery(sqlQry.toString(), args);
            // moveToFirst is false on an empty result, which leaves the list empty. Each row is
            // mapped before the cursor advances.
            if (entriesCursor.moveToFirst()) {
                while (!entriesCursor.isAfterLast()) {
                    MetaFsDownload download = (MetaFsDownload) ds.cursorToData(entriesCursor);
                    entriesCursor.moveToNext();
                    downloads.add(download);
                }
            }
        } finally {
            if (entriesCursor != null) entriesCursor.close();
            ds.close(dbcontext.transactionName);
        }
        return downloads;
    }

    // DB Bootstrap

    static Initializer INITIALIZER() {
        // Built once and then reused. The migration map is empty, so no upgrade steps are
        // registered. Where SQLite enforces foreign keys, the cascade removes a download row when
        // its log row is deleted.
        if(INITIALIZER == null) {
            SparseArray<String> migrationSql = new SparseArray<String>();
            INITIALIZER = new Initializer(TABLE,
                    COLUMNS,
                    "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                            "_id" + " integer primary key not null, " +
                            COL_URL + " text not null, " +
                            COL_COOKIE + " text, " +
                            COL_ZONE_ID + " integer not null, " +
                            COL_ORIGIN + " text, " +
                            COL_TOTAL_SIZE + " integer not null, " +
                            COL_VALIDATOR + " text, " +
                            "cr_time" + " integer not null, " +
                            "FOREIGN KEY(" + "_id" + ") REFERENCES " + MetaFsLogDataSource.TABLE +
                            "(" + "_id" + ") ON DELETE CASCADE" +
                            " );",
                    migrationSql);
        }
        return INITIALIZER;
    }

    @Override
    @NonNull
    public String getTableName () {
        return TABLE;
    }
}
