package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Handles data for
 * {@link Notification} entity
 * </p>
 * Only one table defined: {@link NotificationDataSource#TABLE}
 */

@ATentaDataSource.TargetData(type = ITentaData.Type.NOTIFICATION)
public class NotificationDataSource extends
        ATentaDataSource<Notification>
{
    /** {@link #TABLE} table name */
    public static final String TABLE = "notifications";

    /** {@link NotificationSite#getId()} */
    private static final String COL_SITE_ID = "site_id";
    /** Notification's title */
    private static final String COL_TITLE = "title";
    /** Title's content */
    private static final String COL_CONTENT = "content";
    /** If are given, the target URL is carried via this data */
    private static final String COL_TARGET_URL = "target_url";
    /** Big icon URL */
    private static final String COL_BIG_ICON = "big_icon";
    /** Small icon URL */
    private static final String COL_SMALL_ICON = "small_icon";
    /** Big image to be displayed inside the notification */
    private static final String COL_BIG_IMAGE = "big_image";

    /**
     * These are the table's own columns. Rows are read through SELECT instead, whose column order
     * differs.
     */
    private static final String[] COLUMNS = {
            "_id",
            COL_SITE_ID,
            COL_TITLE,
            COL_CONTENT,
            COL_TARGET_URL,
            COL_BIG_ICON,
            COL_SMALL_ICON,
            COL_BIG_IMAGE,
            "active",
            "cr_time"
    };

    /** Number of results per page of notification records */
    private static final int PAGE_SIZE = 20;

    /**
     * Fields to select notifications together with the notification-site host and zone-id
     * which created it.
     */
    private static final String SELECT =
            "SELECT N._id, N.site_id, NS.host, NS.zone_id, Z.name, N.title, N.content, N.target_url, " +
                    "N.big_icon, COALESCE(N.small_icon, NS.icon) AS small_icon, N.big_image, N.active, N.cr_time " +
                    "FROM notifications N " +
                    "LEFT OUTER JOIN notification_sites NS " +
                    "ON(N.site_id = NS._id) " +
                    "LEFT OUTER JOIN zones Z " +
                    "ON(NS.zone_id = Z._id)";
    /**
     * Initializer object for this specific data source
     */
    private static Initializer INITIALIZER;

    NotificationDataSource(@NonNull DBContext ctx)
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
    protected ContentValues getContentValues(@NonNull Notification data)
    {
        ContentValues cv = new ContentValues();
        cv.put(COL_SITE_ID, data.getSiteId());
        cv.put(COL_TITLE, data.getTitle());
        cv.put(COL_CONTENT, data.getContent());
        cv.put(COL_TARGET_URL, data.getTargetUrl());
        cv.put(COL_BIG_ICON, data.getBigIcon());
        cv.put(COL_SMALL_ICON, data.getSmallIcon());
        cv.put(COL_BIG_IMAGE, data.getBigImage());
        cv.put("active", data.getState().state);
        return cv;
    }

    @Override
    Cursor getSingleDataCursor(Notification data)
    {
        // Delegates to the id overload, so single-row lookups also go through the joined SELECT.
        return getSingleDataCursor(data.id);
    }

    @Override
    Cursor getSingleDataCursor(long dId)
    {
        // Only active rows match. A read (INACTIVE) notification gives an empty cursor.
        return getDB().rawQuery(SELECT + " WHERE " +
                        "N._id=? AND " +
                        "N.active=?;",
                new String[]{""+dId, ""+ITentaData.State.ACTIVE.state});
    }

    /**
     * Retrieves all unread {@link Notification} instances, followed by the most
     * recent read notifications when fewer than {@link #PAGE_SIZE} unread ones exist.
     * @param ctx   - the {@link DBContext} instance.
     * @return      - a list of {@link Notification} instances: unread ones ordered by zone
     * and newest first, then read ones newest first.
     */
    public static ArrayList<Notification> getNotifications(DBContext ctx)
    {
        ArrayList<Notification> list = new ArrayList<>();
        ATentaDataSource src = openDataSource(ctx, ITentaData.Type.NOTIFICATION);
        // Unread rows are ordered by the site's zone, then newest first within a zone.
        Cursor cursor = src.getDB().rawQuery(
                SELECT + " " +
                "WHERE N.active=? " +
                "ORDER BY NS.zone_id ASC, " +
                "N.cr_time DESC;",
                new String[]{""+ITentaData.State.ACTIVE.state});

        if ( cursor.moveToFirst() ) {
            while ( !cursor.isAfterLast() ) {
                Notification ntf = (Notification) src.cursorToData(cursor);
                cursor.moveToNext();
                list.add(ntf);
            }
        }
        cursor.close();
        // Add the inactive notifications, as well - most recent, up to a maximum of PAGE_SIZE
        if ( list.size() < PAGE_SIZE ) {
            // Read rows fill the rest of the page. With 5 unread, up to 15 read ones created
            // before now are appended; with 20 or more unread, none are.
            loadReadNotifications(src, list, System.currentTimeMillis(), PAGE_SIZE - list.size());
        }
        // The source is closed only after both queries, because loadReadNotifications reuses it.
        src.close(ctx.transactionName);
        return list;
    }

    /**
     * Retrieves a list of read {@link Notification} instances, of the size at most
     * {@link #PAGE_SIZE}, created before {@code stop} time. Should be used to extend
     * the lists of instances to be shown to the user in the recycler view.
     * @param ctx   - the {@link DBContext} instance.
     * @param stop  - time (in millis UTC) up to which records should be retrieved
     * @return      - a list of {@link Notification} instances, ordered by {@link Notification#creationTime}.
     * up to a single page of records.
     */
    public static ArrayList<Notification> getReadNotifications(DBContext ctx,
                                                               long stop)
    {
        ArrayList<Notification> list = new ArrayList<>();
        ATentaDataSource src = openDataSource(ctx, ITentaData.Type.NOTIFICATION);
        // Loads up to one full page (PAGE_SIZE) of read notifications created before stop.
        loadReadNotifications(src, list, stop, PAGE_SIZE);
        src.close(ctx.transactionName);
        return list;
    }

    /**
     * Auxiliary method meant to load read notifications, at the
     * requested moment. May contain zero records if none are found.
     * @param src   - the {@link NotificationDataSource} to query
     * @param list  - {@link ArrayList} of {@link Notification} instances.
     * @param stop  - the moment in time, passed along as {@link Notification#getCreationTime()}
     *              upper-bounds constraint
     * @param limit - the maximum number of records to append
     * @return  - the same {@code list}, now containing appended read
     * {@link Notification} data.
     */
    private static ArrayList<Notification> loadReadNotifications(
            @NonNull ATentaDataSource<Notification>src,
            @NonNull ArrayList<Notification> list, long stop, int limit)
    {
        // stop is an exclusive bound. Passing the creation time of the last shown record fetches
        // the next older page without that record.
        String query = SELECT + " " +
                "WHERE N.active=? AND " +   // 1. state - inactive
                "N.cr_time<? " +           // 2. creation time - lt
                "ORDER BY N.cr_time DESC " +
                "LIMIT " + limit + ";";

        Cursor cursor = src.getDB().rawQuery(
                query,
                new String[]{""+ITentaData.State.INACTIVE.state, ""+stop});

        // Appends to the caller's list and keeps whatever it already holds.
        if ( cursor.moveToFirst() ) {
            while ( !cursor.isAfterLast() ) {
                Notification ntf = src.cursorToData(cursor);
                cursor.moveToNext();
                list.add(ntf);
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Removes all notifications data, associated to the given {@link NotificationSite}
     * @param ctx   - {@link DBContext} instance
     * @param site  - the {@link NotificationSite} instance
     * @return      - {@code true} if at least one row was deleted, {@code false} otw.
     */
    public static boolean removeAllNotificationsForSite(@NonNull DBContext ctx, NotificationSite site) {
        ATentaDataSource src = openDataSource(ctx, ITentaData.Type.NOTIFICATION);
        // Returns false without deleting anything when no source can be opened.
        if ( src == null ) {
            return false;
        }

        // Deletes every row of the site, and returns true when at least one row was removed.
        int result = src.getDB().delete(TABLE, COL_SITE_ID + " = " + site.getId(), null);
        src.close(ctx.transactionName);
        return result > 0;
    }

    @Override
    protected Notification cursorToData(Cursor cursor) {
        Notification data = new Notification();
        // Reads with offset 0, matching the SELECT layout used by every query in this class.
        Notification.createFromCursor(data, cursor);
        return data;
    }


    // SQL statements

    static Initializer INITIALIZER()
    {
        // Built once, then cached in the static field.
        if ( INITIALIZER == null ) {
            // No SQL 'alters' so far
            SparseArray<String> alter = new SparseArray<>();

            // site_id references notification_sites with ON DELETE CASCADE, so removing a site
            // removes its notifications wherever SQLite enforces foreign keys.
            INITIALIZER =
                    new Initializer(TABLE, COLUMNS,
                            "CREATE TABLE "+TABLE+" (" +
                                    "_id integer primary key autoincrement," +
                                    COL_SITE_ID + " integer not null," +            // NotificationSite#id
                                    COL_TITLE + " text not null, " +
                                    COL_CONTENT + " text not null, " +
                                    COL_TARGET_URL + " text not null, " +
                                    COL_BIG_ICON + " text null, " +
                                    COL_SMALL_ICON + " text null, " +
                                    COL_BIG_IMAGE + " text null, " +
                                    "active integer not null," +
                                    "cr_time integer not null, " +
                                    "FOREIGN KEY(" + COL_SITE_ID + ") " + "REFERENCES notification_sites" +
                                    "(_id) ON DELETE CASCADE " +
                                     ");",
                            alter);
        }
        return INITIALIZER;
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE;
    }
}
