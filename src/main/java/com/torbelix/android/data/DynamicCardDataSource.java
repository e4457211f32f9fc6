/*
 * Stores dynamic cards in the dynamiccards table and turns rows back into DynamicCardData objects.
 * COLUMNS fixes the column order shared by the table definition, the SELECT list used in
 * getAllData and the positional reads in DynamicCardData.createFromCursor, and getContentValues
 * maps a card back onto the same columns for writing. getAllData returns only cards that are
 * active, past their delay and not expired, while getLastCardTimestamp reports the newest update
 * time. The table schema is built once, lazily, by INITIALIZER().
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Data source for dynamic cards.
 */
@ATentaDataSource.TargetData(type = ITentaData.Type.DYNAMICCARD_DATA) public class DynamicCardDataSource
        extends ATentaDataSource<DynamicCardData>
{
    public static final String   TABLE           = "dynamiccards";
    private static final String  COL_PRIORITY    = "priority";         // shift window (days)
    private static final String  COL_TITLE       = "title";
    private static final String  COL_CONTENT     = "content";
    private static final String  COL_ACTION      = "action";
    private static final String  COL_FGTITLE     = "title_fg";         // fg color for title
    private static final String  COL_FGCONTENT   = "content_fg";       // fg for content/description
    private static final String  COL_FGACTION    = "action_fg";        // fg color for the button
    private static final String  COL_FGCLOSE     = "close_fg";         // fg color for close button
    private static final String  COL_BGGRADIENT  = "gradient_bg";      // gradient bg source
    private static final String  COL_DELAY       = "delay";            // ms after creation before appearing in card stack

    private static final String  COL_UPDATEDAT   = "updated_at";       // update time
    private static final String  COL_EXPIRESAT   = "expires_at";
    private static final String  COL_NOTIFICATION = "notification";
    private static final String  COL_HEADER      = "header_img";       // the large image bg for the header
    private static final String  COL_HEADERFOCUSX = "header_fx";        // image focus position
    private static final String  COL_HEADERFOCUSY = "header_fy";
    private static final String  COL_SICON       = "ic_small";         // small icon
    private static final String  COL_LICON       = "ic_large";         // large icon (header)
    private static final String  COL_BGMAIN      = "main_bg";          // solid bg for the header


    private static final String COL_BGACTION = "action_bg";    // the bg for the button

    /**
     * Twenty-four %s placeholders, one per entry in COLUMNS, filled in the same order by
     * getAllData; the D alias qualifies each column.
     */
    private static final String SELECT =
            "SELECT " + "  D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, "
                    + "D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s, D.%s "
                    + "FROM " + TABLE + " D ";
    /**
     * Order matters: createFromCursor reads these by position, so this array, the format arguments
     * in getAllData and those reads must stay aligned.
     */
    private static final String[] COLUMNS =
            {   "_id",
                    COL_PRIORITY,
                    COL_TITLE,
                    COL_CONTENT,
                    COL_ACTION,
                    "url",
                    COL_SICON,
                    COL_LICON,
                    COL_HEADER,
                    COL_HEADERFOCUSX,
                    COL_HEADERFOCUSY,
                    COL_BGMAIN,
                    COL_BGACTION,
                    COL_FGTITLE,
                    COL_FGCONTENT,
                    COL_FGACTION,
                    COL_FGCLOSE,
                    COL_BGGRADIENT,
                    "active",
                    COL_DELAY,
                    COL_EXPIRESAT,
                    COL_UPDATEDAT,
                    "cr_time",
                    COL_NOTIFICATION };

    // this holds the static Initializer describing creation and upgrades to the table
    private static ATentaDataSource.Initializer INITIALIZER = null;

    /**
     * Fetching constructor
     */
    DynamicCardDataSource(@NonNull DBContext pDbc) {
        super(pDbc);
    }

    /**
     * Implementation of the factory method for real dynamic card objects from cursor.
     */
    @Override
    protected DynamicCardData cursorToData(Cursor pCrs)
    {
        // A fresh card is filled from the cursor's current row, so the cursor must already be
        // positioned on a row.
        return DynamicCardData.createFromCursor(new DynamicCardData(), pCrs);
    }

    @NonNull
    @Override
    public String getTableName()
    {
        return TABLE;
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
        // Delegates to the lazy static INITIALIZER(), so every data source instance shares one
        // Initializer.
        return INITIALIZER();
    }

    @NonNull
    @Override
    protected ContentValues getContentValues(@NonNull DynamicCardData pData)
    {
        ContentValues contentValues = new ContentValues();

        // The card id goes into _id, the integer primary key, so a stored card keeps the id it was
        // built with.
        contentValues.put("_id", pData.getId());
        contentValues.put(COL_PRIORITY, pData.getPriorityPeriod());
        contentValues.put(COL_TITLE, pData.getTitle());
        contentValues.put(COL_CONTENT, pData.getContent());
        contentValues.put(COL_ACTION, pData.getAction());
        contentValues.put("url", pData.getActionUrl());
        contentValues.put(COL_SICON, pData.getIconUrlSmall());
        contentValues.put(COL_LICON, pData.getIconUrlLarge());

        contentValues.put(COL_HEADER, pData.getHeaderImageUrl());
        contentValues.put(COL_HEADERFOCUSX, pData.getHeaderFocusX());
        contentValues.put(COL_HEADERFOCUSY, pData.getHeaderFocusY());

        contentValues.put(COL_BGMAIN, pData.getMainBg());
        contentValues.put(COL_BGACTION, pData.getActionBg());
        contentValues.put(COL_FGTITLE, pData.getTitleFg());
        contentValues.put(COL_FGCONTENT, pData.getContentFg());
        contentValues.put(COL_FGACTION, pData.getActionFg());
        contentValues.put(COL_FGCLOSE, pData.getCloseFg());

        // A null gradient is left out rather than written, so the column keeps its stored value or
        // its null default.
        if (pData.getBackgroundGradient() != null) {
            contentValues.put(COL_BGGRADIENT, pData.getBackgroundGradient().getSource());
        }
        // An UNDEFINED state is left out, so a new row gets the table default of 1 (active) and an
        // update keeps the stored value.
        if (pData.getState() != ITentaData.State.UNDEFINED) {
            contentValues.put("active", pData.getState().state);
        }
        // delay, expires_at, updated_at and cr_time are declared not null with no default, so they
        // are always supplied here.
        contentValues.put(COL_DELAY, pData.getDelay());
        contentValues.put(COL_EXPIRESAT, pData.getExpiresAt());
        contentValues.put(COL_UPDATEDAT, pData.getUpdatedAt());
        contentValues.put("cr_time", pData.getCreationTime());
        // Stored as 1 or 0, matching the == 1 test in createFromCursor.
        contentValues.put(COL_NOTIFICATION, pData.isNotification() ? (byte) 1 : (byte) 0);

        return contentValues;
    } // End getContentValues()

    @Override
    protected boolean forceSetCreationTime()
    {
        return false;
    }

    @Override
    ArrayList<DynamicCardData> getAllData(@Nullable String transactionName)
    {
        ArrayList<DynamicCardData> items = new ArrayList<>();

        // active, delay passed, not expired
        long now = System.currentTimeMillis();
        // Three rules filter rows: active = 1, cr_time + delay already before now, and expires_at
        // either 0 or later than now. For example, with now = 10000, a card with cr_time 9000 and
        // delay 2000 is left out because 11000 is not below 10000.
        String queryF = SELECT + " WHERE active = 1 " + " AND (cr_time + " + COL_DELAY + ") < " + now
                + " AND (" + COL_EXPIRESAT + " = 0 OR "
                + COL_EXPIRESAT + " > " + now + ")";

        // Column names go in the same order as COLUMNS so the positional reads in createFromCursor
        // line up.
        String query = String.format(queryF, "_id", COL_PRIORITY, COL_TITLE,
                COL_CONTENT, COL_ACTION, "url", COL_SICON, COL_LICON, COL_HEADER,
                COL_HEADERFOCUSX, COL_HEADERFOCUSY, COL_BGMAIN, COL_BGACTION, COL_FGTITLE,
                COL_FGCONTENT, COL_FGACTION, COL_FGCLOSE, COL_BGGRADIENT, "active", COL_DELAY,
                COL_EXPIRESAT, COL_UPDATEDAT, "cr_time", COL_NOTIFICATION);
        query+=';';
        // No bind arguments are passed; the current time is already written into the query text.
        Cursor crs = getDB().rawQuery(query, null);
        // Walks every row from the first; a null from cursorToData is skipped rather than added.
        if (crs.moveToFirst())
        {
            while (false == crs.isAfterLast())
            {
                DynamicCardData data = cursorToData(crs);
                if (data != null)
                {
                    items.add(data);
                }

                crs.moveToNext();
            }
        }
        // The cursor is closed before the data source is closed under the given transaction name.
        crs.close();
        close(transactionName);

        return items;
    } // End getAllData()

    public static long getLastCardTimestamp(@NonNull DBContext pDbc)
    {
        // A data source is opened just for this query; if none can be opened for the dynamic card
        // type, 0 is returned.
        ATentaDataSource dataSource = ATentaDataSource.openDataSource(pDbc, ITentaData.Type.DYNAMICCARD_DATA);
        if (dataSource == null) {
            return 0;
        }

        long stamp = 0;
        // The aggregate query yields a single row whose first column is the largest updated_at in
        // the table.
        String queryF = "select max(" + COL_UPDATEDAT + ") from " + dataSource.tableName + ";";
        Cursor crs = dataSource.getDB().rawQuery(queryF, null);
        if (crs.moveToFirst()) {
            stamp = crs.getLong(0);
        }
        crs.close();

        // Closed under the context's transaction name, as getAllData closes under the name it is
        // given.
        dataSource.close(pDbc.transactionName);
        return stamp;
    }

    /**
     * Singleton for table creation.
     */
    static ATentaDataSource.Initializer INITIALIZER()
    {
        // Built on the first call and reused afterwards, so the create statement and the upgrade
        // map are fixed from then on.
        if (INITIALIZER == null) {
            // Upgrade statements keyed by an increasing number; none are registered yet.
            SparseArray<String> upgrades = new SparseArray<>();

            // add future upgrades here in an increasing numbering order
            INITIALIZER = new Initializer(TABLE, COLUMNS,
                    "CREATE TABLE " + TABLE + " (" + "_id"
                            + " integer primary key not null," + COL_PRIORITY
                            + " integer not null default 0, " + COL_TITLE + " text not null default '', " + COL_CONTENT + " text default null, "
                            + COL_ACTION + " text default null, " + "url"
                            + " text not null default 'https://www.browser.example', " + COL_SICON // small icon
                            + " text default null, " + COL_LICON // large icon
                            + " text default null, " + COL_HEADER + " text default null, "
                            + // the large image bg for the header
                            COL_HEADERFOCUSX + " real default .5, " + COL_HEADERFOCUSY
                            + " real default .5, " + COL_BGMAIN + " integer not null default 0xffffff, " // solid bg for the header
                            + COL_BGACTION + " integer not null default "
                            + "0x00bcd4" + ", " // the bg for the button
                            + COL_FGTITLE + " integer not null default " + "0x232628" + ", "
                            + COL_FGCONTENT + " integer not null default " + "0x232628" + ", "
                            + COL_FGACTION + " integer not null default " + "0xffffff" + ", "
                            + COL_FGCLOSE + " integer not null default " + "0x232628" + ", "
                            + COL_BGGRADIENT + " text default null, " + "active"
                            + " integer not null default 1, " + COL_DELAY + " integer not null, "
                            + COL_EXPIRESAT + " integer not null, " + COL_UPDATEDAT
                            + " integer not null, " + "cr_time"
                            + " integer not null,"
                            + COL_NOTIFICATION + " integer not null default 0 );",
                    upgrades);
        }
        return INITIALIZER;
    } // End INITIALIZER()

} // End class DynamicCardDataSource
