/*
 * Keeps MetaFs log entries in the metafs_logs table and offers static operations on it. These
 * list, count and delete entries by filter, delete by path, and rewrite paths after a rename. Each
 * public method opens the data source for the log type, runs one statement, and closes it in a
 * finally block with the context's transaction name. The filtering methods share
 * buildWhereCondition, which builds the SQL text and its bound arguments together. Path methods
 * match either one exact file_path or every path beneath a directory, and always within a single
 * local flag value.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.sqlitecrypt.database.SQLiteStatement;
import com.torbelix.android.services.metafs.MetaFsOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ATentaDataSource.TargetData(type = ITentaData.Type.METAFS_LOG)
public class MetaFsLogDataSource extends ATentaDataSource<MetaFsLog> {

    public static final String TABLE = "metafs_logs";
    static final String COL_FILE_NAME = "file_name";
    static final String COL_FILE_PATH = "file_path";
    static final String COL_LOCAL = "local";
    static final String COL_FILE_SIZE = "file_size";
    static final String COL_OPERATION_STATUS = "operation_status";
    static final String COL_OPERATION_TYPE = "operation_type";

    /**
     * Columns carry the L alias and follow the order that MetaFsLog.createFromCursor reads. The
     * download source appends this list after its own columns in its join.
     */
    static final String SELECT_COLS = "L." + "_id" + ", " + "L." + COL_FILE_NAME + ", " + "L." + COL_FILE_PATH +
            ", " + "L." + COL_LOCAL + ", " + "L." + COL_FILE_SIZE + ", " + "L." + COL_OPERATION_STATUS +
            ", " + "L." + COL_OPERATION_TYPE + ", " + "L." + "cr_time";
    // common select on 'metafs_logs'
    private static final String SELECT = "SELECT " + SELECT_COLS + " FROM " + TABLE + " L";

    /**
     * Same column order as SELECT_COLS.
     */
    private static final String COLUMNS [] =
            new String[] {
                    "_id", COL_FILE_NAME, COL_FILE_PATH,
                    COL_LOCAL, COL_FILE_SIZE,
                    COL_OPERATION_STATUS, COL_OPERATION_TYPE,
                    "cr_time"
            };

    private static Initializer INITIALIZER;

    MetaFsLogDataSource(@NonNull DBContext dbcontext) {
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
    protected ContentValues getContentValues(@NonNull MetaFsLog mfslog) {
        // _id is left out, so the autoincrement column assigns it. cr_time is taken from the
        // system clock each time the values are built, and forceSetCreationTime returns false for
        // this table.
        ContentValues values = new ContentValues();
        values.put(COL_FILE_NAME, mfslog.getFileName());
        values.put(COL_FILE_PATH, mfslog.getFilePath());
        values.put(COL_LOCAL, mfslog.isLocal() ? 1 : 0);
        values.put(COL_FILE_SIZE, mfslog.getFileSize());
        values.put(COL_OPERATION_STATUS, mfslog.getOperationStatus().getValue());
        values.put(COL_OPERATION_TYPE, mfslog.getOperationType().getValue());
        values.put("cr_time", System.currentTimeMillis());
        return values;
    }

    @Override
    protected MetaFsLog cursorToData(Cursor cursor) {
        return  MetaFsLog.createFromCursor(new MetaFsLog(), cursor);
    }

    // Public API

    @NonNull
    public static List<MetaFsLog> getLogs (@NonNull DBContext dbcontext,
                                           @NonNull MetaFsLog.MetaFsLogOpType opTypeFilter,
                                           @Nullable MetaFsOperation.Status [] statusFilter,
                                           @Nullable Boolean localFilter, int limit) {
        // Returns matching entries newest first by cr_time. A positive limit caps the count, and
        // zero or less returns every match. With type RECENT, no statuses, localFilter true and
        // limit 5, the bound args are ["1", "1", "5"].
        List<MetaFsLog> logs = new ArrayList<>();
        ATentaDataSource ds = openDataSource (dbcontext, ITentaData.Type.METAFS_LOG);
        Cursor entriesCursor = null;
        try {
            StringBuilder sqlQry = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            sqlQry.append(SELECT);
            // add condition
            sqlQry.append(" WHERE ");
            buildWhereCondition(sqlQry, sqlArgs, opTypeFilter, statusFilter, localFilter);
            // final ordering
            sqlQry.append("ORDER BY ");
            sqlQry.append("cr_time");
            sqlQry.append(" DESC ");
            if(limit > 0) {
                sqlQry.append(" LIMIT ? ");
                sqlArgs.add(Integer.toString(limit));
            }
            String[] args = new String[sqlArgs.size()];
            args = sqlArgs.toArray(args);
            entriesCursor = ds.getDB().rawQuery(sqlQry.toString(), args);
            // An empty result leaves the list empty. Each row is mapped before the cursor moves
            // on.
            if (entriesCursor.moveToFirst()) {
                while (!entriesCursor.isAfterLast()) {
                    MetaFsLog log = (MetaFsLog) ds.cursorToData(entriesCursor);
                    entriesCursor.moveToNext();
                    logs.add(log);
                }
            }
        } finally {
            if (entriesCursor != null) entriesCursor.close();
            ds.close(dbcontext.transactionName);
        }
        return logs;
    }

    public static int countLogs (@NonNull DBContext dbcontext,
                                 @NonNull MetaFsLog.MetaFsLogOpType opTypeFilter,
                                 @Nullable MetaFsOperation.Status[] statusFilter,
                                 @Nullable Boolean localFilter) {
        // SELECT COUNT(*) FROM metafs_logs WHERE operation_type = ? [AND operation_status IN (...)] [AND local = ?]
        int count = 0;
        // The query uses the bare table name. This works because buildWhereCondition writes
        // unqualified column names, which also suit the L-aliased select in getLogs. count stays 0
        // if the cursor returns no row.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        Cursor cursor = null;
        try {
            StringBuilder sqlQry = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            sqlQry.append("SELECT COUNT(*) FROM ");
            sqlQry.append(TABLE);
            // add condition
            sqlQry.append(" WHERE ");
            buildWhereCondition(sqlQry, sqlArgs, opTypeFilter, statusFilter, localFilter);
            String[] args = new String[sqlArgs.size()];
            args = sqlArgs.toArray(args);
            cursor = ds.getDB().rawQuery(sqlQry.toString(), args);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    public static int removeLogs (@NonNull DBContext dbcontext,
                                  @NonNull MetaFsLog.MetaFsLogOpType opTypeFilter,
                                  @Nullable MetaFsOperation.Status[] statusFilter,
                                  @Nullable Boolean localFilter, int limit) {
        // DELETE FROM metafs_logs WHERE operation_type =? [AND ...] AND _id NOT IN
        //        ( SELECT _id FROM metafs_logs WHERE operation_type =? [AND operation_status IN (...)]
        //                      ORDER BY _id DESC LIMIT ? )
        int count = 0;
        // With a limit of zero or less, every matching row is deleted. With a positive limit, the
        // limit matches with the highest _id are kept and the other matches are deleted.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        try {
            StringBuilder sqlWhere = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            // add where condition
            buildWhereCondition(sqlWhere, sqlArgs, opTypeFilter, statusFilter, localFilter);
            String whereClause = null;
            List<String> bindings = sqlArgs;
            if(limit <= 0) {
                whereClause = sqlWhere.toString();
            } else {
                // add subquery applicable if limit > 0
                StringBuilder sqlSubQuery = new StringBuilder();
                sqlSubQuery.append("_id").append(" NOT IN ");
                sqlSubQuery.append("(SELECT ").append("_id").append(" FROM ").append(TABLE);
                sqlSubQuery.append(" WHERE ").append(sqlWhere);
                sqlSubQuery.append(" ORDER BY ").append("_id").append(" DESC ").append("LIMIT ?)");
                // make final where clause
                whereClause = sqlWhere + " AND " + sqlSubQuery;
                // The condition text appears twice, once in the outer clause and once in the
                // subquery, so its args are bound twice and the limit comes last. A type plus two
                // statuses gives 3 + 3 + 1 = 7 bindings. Copying into a new list leaves sqlArgs
                // unchanged.
                bindings = new ArrayList<>(sqlArgs);
                bindings.addAll(new ArrayList<>(sqlArgs));
                // add limit arg
                bindings.add(Integer.toString(limit));
            }
            String[] args = new String[bindings.size()];
            args = bindings.toArray(args);
            // delete returns the number of rows it removed.
            count = ds.getDB().delete(TABLE, whereClause, args);
        } finally {
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    public static int removeLogs (@NonNull DBContext dbcontext,
                                  @NonNull boolean local,
                                  @NonNull String filePath) {
        // DELETE FROM metafs_logs WHERE local = ? AND file_path = ?
        int count = 0;
        // Only rows whose path equals filePath exactly under the given local flag are removed.
        // Rows beneath a directory path are matched by removeLogsLike.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        try {
            StringBuilder sqlWhere = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            // add where condition
            sqlWhere.append(COL_LOCAL).append(" = ?").append(" AND ").append(COL_FILE_PATH)
                    .append(" = ?");
            // The flag is bound as "1" or "0", the same form getContentValues stores.
            sqlArgs.add(Integer.toString(local ? 1 : 0));
            sqlArgs.add(filePath);
            String[] args = new String[sqlArgs.size()];
            args = sqlArgs.toArray(args);
            count = ds.getDB().delete(TABLE, sqlWhere.toString(), args);
        } finally {
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    public static int removeLogsLike (@NonNull DBContext dbcontext,
                                      @NonNull boolean local,
                                      @NonNull String filePath) {
        // DELETE FROM metafs_logs WHERE local = ? AND SUBSTR(file_path, 1, LENGTH(?) + 1) = ?
        int count = 0;
        // Removes rows of the given local flag whose path lies beneath filePath, and keeps the row
        // for filePath itself. The SQL compares the first LENGTH(filePath) + 1 characters of
        // file_path with filePath plus the separator.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        try {
            StringBuilder sqlWhere = new StringBuilder();
            List<String> sqlArgs = new ArrayList<>();
            // add where condition
            sqlWhere.append(COL_LOCAL).append(" = ?").append(" AND SUBSTR(").append(COL_FILE_PATH)
                    .append(", 1, LENGTH(?) + 1) = ?");
            sqlArgs.add(Integer.toString(local ? 1 : 0));
            // Matches only paths beneath filePath, not filePath itself, and not siblings that
            // share a prefix. "/a/b/" matches "/a/b/c" but not "/a/bc".
            sqlArgs.add(filePath);
            // With filePath "/d", the first 3 characters are compared with "/d/". "/d/x.txt"
            // matches, while "/d" yields "/d" and "/dx/y" yields "/dx", so neither matches.
            sqlArgs.add(filePath + File.separator);
            String[] args = new String[sqlArgs.size()];
            args = sqlArgs.toArray(args);
            count = ds.getDB().delete(TABLE, sqlWhere.toString(), args);
        } finally {
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    public static int renameLogPath (@NonNull DBContext dbcontext, @NonNull boolean local,
                                     @NonNull String oldPath, @NonNull String newPath) {
        int count = 0;
        // Moves every path beneath oldPath to sit beneath newPath, for one local flag value. A row
        // whose path equals oldPath keeps its path, and file_name is never changed. A compiled
        // statement is used because each new value is computed in SQL from the row's own path.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        SQLiteStatement statement = null;
        try {
            StringBuilder sqlQry = new StringBuilder();
            sqlQry.append("UPDATE ").append(TABLE).append(" SET ");
            sqlQry.append(COL_FILE_PATH).append(" = (? || SUBSTR(").append(COL_FILE_PATH)
                    .append(", ?)) WHERE SUBSTR(").append(COL_FILE_PATH).append(", 1, LENGTH(?) + 1) = ? AND ")
                    .append(COL_LOCAL).append(" = ? ");
            statement = ds.getDB().compileStatement(sqlQry.toString());
            // Binding arguments start at 1 for the first argument
            statement.bindString(1, newPath);
            // SUBSTR from position oldPath.length() + 1 keeps the rest of the path, starting at
            // the separator. With oldPath "/a" and newPath "/z", the row "/a/f.txt" gives SUBSTR
            // "/f.txt" and becomes "/z/f.txt". Indexes 1 to 5 follow the placeholders in text
            // order.
            statement.bindLong(2, oldPath.length() + 1);
            // The same under-directory prefix as removeLogsLike keeps "/ab/..." from matching
            // when oldPath is "/a".
            statement.bindString(3, oldPath);
            statement.bindString(4, oldPath + File.separator);
            statement.bindLong(5, local ? 1 : 0);
            // Returns the number of rows changed. The statement is closed before the data source.
            count = statement.executeUpdateDelete();
        } finally {
            if(statement != null) {
                statement.close();
            }
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    public static int renameLogFile (@NonNull DBContext dbcontext, @NonNull boolean local,
                                     @NonNull String filePath, @NonNull String newPath,
                                     @NonNull String newFileName) {
        int count = 0;
        // Replaces both the name and the path of rows whose path equals filePath exactly under the
        // given local flag, and returns the number of rows updated.
        ATentaDataSource ds = openDataSource(dbcontext, ITentaData.Type.METAFS_LOG);
        try {
            ContentValues values = new ContentValues();
            values.put(COL_FILE_NAME, newFileName);
            values.put(COL_FILE_PATH, newPath);

            String where = COL_FILE_PATH + " = ? AND "
                    + COL_LOCAL + " = ? ";

            String[] args = new String[2];
            args[0] = filePath;
            args[1] = Integer.toString(local ? 1 : 0);

            count = ds.getDB().update(TABLE, values, where, args);
        } finally {
            ds.close(dbcontext.transactionName);
        }
        return count;
    }

    private static void buildWhereCondition(@NonNull StringBuilder builder, @NonNull List<String> sqlArgs,
                                            @NonNull MetaFsLog.MetaFsLogOpType opTypeFilter,
                                            @Nullable MetaFsOperation.Status[] statusFilter,
                                            @Nullable Boolean localFilter) {
        // add required operation type
        builder.append(COL_OPERATION_TYPE);
        builder.append(" = ? ");
        sqlArgs.add(Integer.toString(opTypeFilter.getValue ()));
        // add filtering on operation status
        if(statusFilter != null && statusFilter.length > 0) {
            builder.append(" AND ");
            builder.append(COL_OPERATION_STATUS);
            builder.append(" IN (");
            // Two statuses produce "operation_status IN (?,?) " and add two args.
            for(int i = 0; i < statusFilter.length; i++) {
                if(i != 0) {
                    builder.append(',');
                }
                builder.append('?');
                sqlArgs.add(Integer.toString(statusFilter[i].getValue ()));
            }
            builder.append(") ");
        }
        // add filtering on local flag
        if(localFilter != null) {
            builder.append(" AND ");
            builder.append(COL_LOCAL);
            builder.append(" = ? ");
            sqlArgs.add(Integer.toString((localFilter ? 1 : 0)));
        }
    }


    // DB Bootstrap

    static Initializer INITIALIZER() {
        // Built once and then reused, with no migration steps. Because of AUTOINCREMENT, SQLite
        // never reuses the _id of a deleted row.
        if(INITIALIZER == null) {
            SparseArray<String> migrationSql = new SparseArray<String>();
            INITIALIZER = new Initializer(TABLE,
                    COLUMNS,
                    "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                            "_id" + " integer primary key autoincrement, " +
                            COL_FILE_NAME + " text not null, " +
                            COL_FILE_PATH + " text not null, " +
                            COL_LOCAL + " integer not null, " +
                            COL_FILE_SIZE + " integer not null, " +
                            COL_OPERATION_STATUS + " integer not null, " +
                            COL_OPERATION_TYPE + " integer not null, " +
                            "cr_time" + " integer not null" +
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

    @Override
    protected boolean forceSetCreationTime () {
        return false;
    }
}
