package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Handles data for
 * {@link NeverSave} entity
 * </p>
 * Only one table defined: {@link NeverSaveDataSource#TABLE}
 */

@ATentaDataSource.TargetData(type = ITentaData.Type.NEVER_SAVE)
public class NeverSaveDataSource extends
        ATentaDataSource<NeverSave>
{
    /** {@link #TABLE} table name */
    private static final String TABLE = "never_save";

    private static final String COL_DOMAIN = "domain";
    private static final String COL_TITLE = "title";

    /**
     * This order must match the indexes read in NeverSave.createFromCursor.
     */
    private static final String[] COLUMNS = {
            "_id",
            COL_DOMAIN,
            COL_TITLE,
            "active",
            "cr_time"
    };

    /**
     * Initializer object for this specific data source
     */
    private static Initializer INITIALIZER;

    NeverSaveDataSource(@NonNull DBContext ctx)
    {
        super(ctx);
    }


    @NonNull
    @Override
    protected String[] getDataColumns()
    {
        return COLUMNS;
    }

    @Override
    protected Initializer getInitializer()
    {
        return INITIALIZER();
    }

    @NonNull
    @Override
    protected ContentValues getContentValues(@NonNull NeverSave data)
    {
        ContentValues cv = new ContentValues();
        cv.put(COL_DOMAIN, data.getDomain());
        cv.put(COL_TITLE, data.getTitle());
        cv.put("active", data.getState().state);
        cv.put("cr_time", data.getCreationTime());
        return cv;
    }

    /**
     * Retrieves the list of all active {@link NeverSave} objects
     * that have a non-empty domain.
     * @param ctx - {@link DBContext} instance
     * @return - list of {@link NeverSave} objects, newest first.
     */
    public static final ArrayList<NeverSave> getNeverSaves(DBContext ctx)
    {
        ArrayList<NeverSave> nsList = new ArrayList<>();
        ATentaDataSource src = openDataSource(ctx, ITentaData.Type.NEVER_SAVE);
        // Selects columns in the COLUMNS order so that cursorToData can read them by position.
        // Only ACTIVE rows are listed, newest first.
        Cursor cursor = src.getDB().rawQuery(
                "SELECT N._id, N.domain, N.title, N.active, N.cr_time " +
                        "FROM never_save N " +
                        "WHERE N.active=? " +
                        "ORDER BY N.cr_time DESC;",
                new String[]{""+ITentaData.State.ACTIVE.state});

        if ( cursor.moveToFirst() ) {
            while ( !cursor.isAfterLast() ) {
                NeverSave ns = (NeverSave) src.cursorToData(cursor);
                // The cursor advances before the empty-domain check; otherwise continue would
                // revisit the same row forever.
                cursor.moveToNext();
                // a bit of extra precaution
                if ( ns.getDomain() == null || ns.getDomain().isEmpty() ) {
                    continue;
                }

                nsList.add(ns);
            }
        }
        cursor.close();
        src.close(ctx.transactionName);
        return nsList;
    }

    /**
     * Given an {@link Address} instance, this performs a check
     * to see if the underlying domain has an entry in the never-save
     * list.
     * @param ctx       - {@link DBContext} instance
     * @param addr      - {@link Address} instance
     * @return          - {@code true} if page's domain has NO entry
     *                  in the never-save database, {@code false} otw.
     * @see #isSavable(DBContext, String)
     */
    public static boolean isSavable(DBContext ctx, Address addr)
    {
        // Only the URL's host is used; see the String overload.
        return isSavable(ctx, addr.getUrl());
    }

    /**
     * Given a normalized page URL, this performs a check
     * to see if the underlying domain has an entry in the never-save
     * list.
     * @param ctx       - {@link DBContext} instance
     * @param normUrl   - normalized page URL
     * @return          - {@code true} if page's domain has NO entry
     *                  in the never-save database, {@code false} otw.
     */
    public static boolean isSavable(DBContext ctx, String normUrl)
    {
        ATentaDataSource src = openDataSource(ctx, ITentaData.Type.NEVER_SAVE);
        Uri uri = Uri.parse(normUrl);
        if ( uri.getHost() == null ) {
            // No host means no domain, so there can be no never-save entry for it.
            src.close(ctx.transactionName);
            return true;
        }

        Cursor cursor = src.getDB().rawQuery(
                "SELECT COUNT(*) cnt FROM " + TABLE + " WHERE " + COL_DOMAIN + "=?;",
                new String[]{uri.getHost()});
        boolean result = false;
        // A missing result row and a zero count both mean the domain is not listed, so the page
        // may be saved.
        if ( !cursor.moveToFirst() || cursor.getInt(0) == 0 ) {
            result = true;
        }
        cursor.close();
        src.close(ctx.transactionName);
        return result;
    }

    @Override
    protected NeverSave cursorToData(Cursor cursor) {
        NeverSave data = new NeverSave();
        NeverSave.createFromCursor(data, cursor);
        return data;
    }

    // SQL statements

    static Initializer INITIALIZER()
    {
        // Built once, then cached in the static field.
        if ( INITIALIZER == null ) {
            // IF NOT EXISTS lets the same statement also run as an alter step without failing on
            // an existing table.
            String create = "CREATE TABLE IF NOT EXISTS never_save (" +
                    "_id integer primary key autoincrement," +
                    COL_DOMAIN + " text not null, " +
                    COL_TITLE + " text not null, " +
                    "active integer not null default 1, " +
                    "cr_time integer not null);";

            // The create statement is registered as the alter for key 11, so that step creates the
            // table when it is missing.
            SparseArray<String> alter = new SparseArray<>();
            alter.append(11, create);
            INITIALIZER =
                    new Initializer(TABLE, COLUMNS, create, alter);
        }
        return INITIALIZER;
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE;
    }
}
