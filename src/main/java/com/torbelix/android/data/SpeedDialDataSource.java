/*
 * Stores speed-dial entries in the speed_dial table and reads them back joined to their bookmark
 * and to that bookmark's category, so each row holds what SpeedDial.createFromCursor and
 * Bookmark.createFromCursor read by position. Writes go through the base class using
 * getContentValues; reads use the SELECT prefix plus a WHERE clause. A lazily built Initializer
 * supplies the create statement, the per-version upgrade scripts and two seed rows, and
 * SqLiteHelper collects it to create and migrate the table.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import com.torbelix.android.data.ITentaData.State;
import com.torbelix.android.data.ITentaData.Type;

import java.util.ArrayList;

/**
 * SpeedDialDataSource is the source of speed dial data
 *
 * Speed dial structure:
 * id   | bookMarkId | sort | active | creationTime
 * INTEGER | INTEGER |INTEGER| INTEGER | INTEGER
 */
@ATentaDataSource.TargetData (type = ITentaData.Type.SPEED_DIAL)
public class SpeedDialDataSource extends ATentaDataSource<SpeedDial> {

    private static final String TABLE = "speed_dial";
    // Order matters: index 0 is the id, and both getContentValues and the seed rows address
    // columns by index.
    private static final String[] COLUMNS = { "_id", "bookmark_id", "sort", "active", "cr_time" };
    // Columns 0–4 are the speed dial, 5–14 the bookmark and 15–18 the category, matching the
    // positional reads in SpeedDial.createFromCursor. The LEFT OUTER JOINs keep a speed dial that
    // has no matching bookmark; its bookmark and category columns then come back null.
    private static final String SELECT = "SELECT " +
            "SD._id, SD.bookmark_id, SD.sort, SD.active, SD.cr_time, " +
            "B._id, B.title, B.url, B.favicon,B.token,B.redirect_url, B.active, B.cr_time, B.instant_client_id, B.note, " +
            "C._id, C.active, C.name, C.cr_time " +
            "FROM " + TABLE + " SD " +
            " LEFT OUTER JOIN bookmarks B ON (SD.bookmark_id=B._id) " +
            " LEFT OUTER JOIN category C ON (B.category_id=C._id) ";

    private static final String COL_BOOKMARK_ID = "bookmark_id";
    private static final String COL_SORT = "sort";
    // Built on the first call to INITIALIZER() and reused after that.
    private static Initializer INITIALIZER = null;



    SpeedDialDataSource (@NonNull DBContext context) {
        super (context);
    }

    @NonNull @Override protected String[] getDataColumns () {
        return COLUMNS;
    }

    @Override protected Initializer getInitializer () {
        return INITIALIZER ();
    }

    @NonNull @Override protected ContentValues getContentValues (@NonNull SpeedDial speedDial) {
        // The id column is left out so the database assigns it on insert. The other four values
        // come from the entity, placed by index into COLUMNS.
        ContentValues cv = new ContentValues ();
        cv.put (COLUMNS[1], speedDial.getBookmarkId ());
        cv.put (COLUMNS[2], speedDial.getSort ());
        cv.put (COLUMNS[3], speedDial.getState ().state);
        cv.put (COLUMNS[4], speedDial.getCreationTime());
        return cv;
    }

    @Override protected Cursor getSingleDataCursor (long id) {
        // The id is passed as a bind argument rather than spliced into the SQL text.
        return getDB ().rawQuery (SELECT + " WHERE SD._id=? ;", new String[]{""+id});
    }

    @Override ArrayList<SpeedDial> getAllData (@Nullable String source) {
        // Both the speed dial and its bookmark must be active, so rows without a bookmark drop out
        // here, because their B.active is null. GROUP BY keeps one row per speed-dial id.
        Cursor cursor = getDB ().rawQuery (SELECT +
                " WHERE SD.active = 1 " +
                " AND B.active = 1 " +
                " GROUP BY SD._id"+
                " ORDER BY SD."+ COL_SORT + " ASC;", null);
        ArrayList<SpeedDial> allData = new ArrayList<> ();
        // Null results from cursorToData are skipped. The cursor is closed and the data source is
        // released under the given source name before returning.
        if (cursor.moveToFirst ()) {
            while (!cursor.isAfterLast ()) {
                SpeedDial data = cursorToData (cursor);
                if (data != null)
                    allData.add (data);
                cursor.moveToNext ();
            }
        }
        cursor.close ();
        close (source);
        return allData;
    }

    /**
     * Reads the active speed dials
     *
     * @param context DBContext context
     * @param length maximum count of speeddials to be fetched; default is 1000
     * @return data
     */
    public static ArrayList<SpeedDial> getSpeedDials (DBContext context, int ... length) {
        ArrayList<SpeedDial> dials = new ArrayList<> ();
        // Handles the varargs length: when it is omitted, up to 1000 rows are read; otherwise the
        // first value is the limit, so getSpeedDials(ctx, 8) returns at most 8. Only SD.active is
        // filtered, so unlike getAllData, entries whose bookmark is inactive or missing are still
        // returned.
        int lim = length == null || length.length<=0 ? 1000 : length[0];
        ATentaDataSource<SpeedDial> dataSource = openDataSource (context, Type.SPEED_DIAL);
        String query = SELECT +
                " WHERE SD.active=?"+
                " ORDER BY SD."+ COL_SORT + " ASC" +
                " LIMIT "+lim+";";
        // The active state is bound as a string argument; lim is an int, so concatenating it adds
        // only digits to the query.
        Cursor cursor = dataSource.getDB ().rawQuery (query,
                new String[] {""+ State.ACTIVE.state});

        if (cursor.moveToFirst ()) {
            while (!cursor.isAfterLast ()) {
                SpeedDial sd = dataSource.cursorToData (cursor);
                cursor.moveToNext ();
                dials.add (sd);
            }
        }
        cursor.close ();
        // Releases the data source under the context's transaction name, pairing with the
        // openDataSource call above.
        dataSource.close (context.transactionName);
        return dials;
    }

    /**
     * Creates a speed dial from the current cursor row
     *
     * @param cursor cursor
     * @return speeddial
     */
    @Override protected SpeedDial cursorToData (Cursor cursor) {
        return SpeedDial.createFromCursor (new SpeedDial(), cursor);
    }

    @NonNull @Override public String getTableName () {
        return TABLE;
    }

    static Initializer INITIALIZER () {
        // The two seed rows give ids 1 and 2, pointing at bookmark ids 1 and 2 with sort 0 and 1
        // and the current time. The active column falls back to its default of 1. SqLiteHelper
        // registers the bookmark initializer ahead of this one.
        if (INITIALIZER == null) {
            ContentValues cv0 = new ContentValues ();
            ContentValues cv1 = new ContentValues ();
            cv0.put (COLUMNS[0], 1);
            cv0.put (COLUMNS[1], 1);
            cv0.put (COLUMNS[2], 0);
            cv0.put (COLUMNS[4], System.currentTimeMillis ());
            cv1.put (COLUMNS[0], 2);
            cv1.put (COLUMNS[1], 2);
            cv1.put (COLUMNS[2], 1);
            cv1.put (COLUMNS[4], System.currentTimeMillis ());
            SparseArray<String> upgradeScripts = new SparseArray<> ();
            // Version 13 rebuilds the table through recreateTableStatement. Its old-name array
            // lines up position for position with COLUMNS and has creation_time where COLUMNS has
            // cr_time.
            upgradeScripts.put (13,
                    recreateTableStatement (TABLE,
                            "CREATE TABLE IF NOT EXISTS speed_dial (" +
                                    "_id integer primary key autoincrement," +
                                    "bookmark_id integer not null, " +
                                    "sort integer not null default 0, " +
                                    "active integer not null default 1, " +
                                    "cr_time integer not null, " +
                                    "FOREIGN KEY(bookmark_id) REFERENCES bookmarks(_id) ON DELETE CASCADE" +
                                    ");", new String[]{"_id", COL_BOOKMARK_ID, COL_SORT, "active", "creation_time"},
                            COLUMNS));

            // Version 16 rebuilds with the same schema again, but passes null instead of an
            // old-name array.
            upgradeScripts.put (16,
                    recreateTableStatement (TABLE,
                            "CREATE TABLE IF NOT EXISTS speed_dial (" +
                                    "_id integer primary key autoincrement," +
                                    "bookmark_id integer not null, " +
                                    "sort integer not null default 0, " +
                                    "active integer not null default 1, " +
                                    "cr_time integer not null, " +
                                    "FOREIGN KEY(bookmark_id) REFERENCES bookmarks(_id) ON DELETE CASCADE" +
                                    ");", null, COLUMNS));

            // Uses the same create statement as both upgrade scripts, so new and upgraded tables
            // match; keep all three in step when changing the schema. ON DELETE CASCADE removes an
            // entry's speed dials when its bookmark is deleted, once SqLiteHelper.onOpen has
            // turned foreign keys on.
            INITIALIZER = new Initializer (TABLE, COLUMNS,
                    "CREATE TABLE IF NOT EXISTS speed_dial (" +
                            "_id integer primary key autoincrement," +
                            "bookmark_id integer not null, " +
                            "sort integer not null default 0, " +
                            "active integer not null default 1, " +
                            "cr_time integer not null, " +
                            "FOREIGN KEY(bookmark_id) REFERENCES bookmarks(_id) ON DELETE CASCADE" +
                            ");", upgradeScripts, cv0, cv1);
        }
        return INITIALIZER;
    }
}
