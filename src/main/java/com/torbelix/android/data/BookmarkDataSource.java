/*
 * Stores bookmarks in the "bookmarks" table on top of the ATentaDataSource base, joining each one
 * to its category row when reading. The instance overrides supply columns, row values and an
 * initializer that seeds two starting bookmarks. Reads go through a shared SELECT whose column
 * order matches what Bookmark.createFromCursor expects, with the category columns from index 10
 * on. The static helpers open a data source from a DBContext, run one statement and close it with
 * the context's transactionName. These helpers cover favicon updates, listing, duplicate checks
 * for instant-login entries and deletion by host.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles bookmark table schema and operations.
 *
 * @see ATentaDataSource
 *
 */
@ATentaDataSource.TargetData(type=ITentaData.Type.BOOKMARK)
public class BookmarkDataSource extends ATentaDataSource<Bookmark> {


//Table Schema Specifics

    private static final String[] COLUMNS={
            "_id",
            "title",
            "url",
            "favicon",
            "active",
            "cr_time",
            "token",
            "redirect_url",
            "instant_client_id",
            "category_id",
            "note"
    };

    /**
     * Only these columns have constants; "url", "active" and "cr_time" are written as literals
     * throughout, so a rename must touch every literal.
     */
    static final String COL_TITLE              = "title";
    static final String COL_FAVICON            = "favicon";
    static final String COL_CATEGORY_ID        = "category_id";
    static final String COL_TOKEN              = "token";
    static final String COL_REDIRECT_URL       = "redirect_url";
    static final String COL_CLIENT_ID          = "instant_client_id";
    static final String COL_NOTE               = "note";

    /** Bookmark table name */
    public static final String TABLE           = "bookmarks";

    /** Default bookmark title */
    private static final String DEFAULT_TITLE   = "Example Help";
    private static final String TEST_TITLE      = "Browser Test";
    private static final String TEST_URL = "https://browser.example/test";

    /** Value assignments for Bookmark table creation */
    private static Initializer INITIALIZER;

    //Overridden queries

    private static final String SELECT="SELECT B._id, B.title, B.url, B.favicon,B.token,B.redirect_url, " +
            "B.active, B.cr_time, B.instant_client_id, B.note, C._id, C.active, C.name, C.cr_time " +
            "FROM bookmarks B " +
            "LEFT OUTER JOIN category C ON (B."+COL_CATEGORY_ID+"=C._id)";


    BookmarkDataSource(@NonNull DBContext context) {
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
    public String getTableName() {
        return TABLE;
    }

   @NonNull
    @Override
    protected ContentValues getContentValues(@NonNull Bookmark value) {
       ContentValues values = new ContentValues();

       values.put(COL_TITLE,          value.getTitle());
       values.put("url",         value.getUrl());
       values.put(COL_FAVICON,     value.getFavicon());
       values.put(COL_TOKEN,       value.getToken());
       values.put(COL_REDIRECT_URL,value.getRedirectUrl());
       values.put("active",    value.getState().state);
       // Unlike addresses, cr_time comes from the bookmark's own creation time, so writing a row
       // keeps its original time.
       values.put("cr_time",      value.getCreationTime());
       values.put(COL_CLIENT_ID,  value.getInstantClientId());
       // getCategory replaces a null category with Category.DEFAULT, so category_id is always set.
       values.put(COL_CATEGORY_ID,value.getCategory().getId());
       values.put(COL_NOTE,        value.getNote());

       return values;
    }


    @Override
    Cursor getSingleDataCursor(Bookmark value) {
        return getSingleDataCursor(value.id);
    }

    @Override
    Cursor getSingleDataCursor(long id) {
        // Reads one row through the category join and only when it is active, so an inactive or
        // missing id gives an empty cursor.
        return getDB().rawQuery(SELECT+" WHERE B._id=? AND B.active=?;",
                new String[]{id+"",""+ITentaData.State.ACTIVE.state});
    }


    public static final void updateBookmarkFavicons(DBContext context, String url, String favicon){
        // LIKE pattern that ignores a trailing slash, query and fragment
        String match = url.replaceAll("/$","%").replaceAll("[/]*[?#]+[^$]*$","%");
        BookmarkDataSource dataSource=(BookmarkDataSource) (ATentaDataSource<?>) openDataSource(context,ITentaData.Type.BOOKMARK);

        // Only active bookmarks get the new favicon; inactive rows that match the pattern are left
        // unchanged.
        dataSource.getDB().execSQL(" UPDATE "+TABLE+" SET "+COL_FAVICON+"=?" +
                " WHERE active=? AND url LIKE ?;",new Object[]{favicon,ITentaData.State.ACTIVE.state,match});
        dataSource.close(context.transactionName);
    }


    /**
     * Lists active bookmarks newest first and skips any with a null or empty URL.
     */
    public static final ArrayList<Bookmark> getBookmarks(DBContext context){
        ArrayList<Bookmark> bookmarks =new ArrayList<>();
        final BookmarkDataSource dataSource=(BookmarkDataSource) (ATentaDataSource<?>) openDataSource(context,ITentaData.Type.BOOKMARK);

        Cursor cursor= dataSource.getDB().rawQuery(SELECT+" WHERE B.active=? ORDER BY B.cr_time DESC;",
                new String[]{""+ITentaData.State.ACTIVE.state});
        Bookmark book;
        if(cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                book=dataSource.cursorToData(cursor);
                // The cursor moves forward before the URL check, so a skipped row still advances
                // the loop.
                cursor.moveToNext();
                if(book.getUrl()!=null && !book.getUrl().isEmpty()) bookmarks.add(book);
            }
        }
        cursor.close();
        dataSource.close(context.transactionName);

        return bookmarks;
    }

    public static final Map<String,Bookmark> getBookmarksMap(DBContext context){
        List<Bookmark> bookmarkList = getBookmarks(context);
        Map<String,Bookmark> bookmarks = new HashMap<>();

        for(Bookmark b:bookmarkList){
            // The list is newest first, so when two bookmarks share a URL the later put wins and
            // the map keeps the oldest one.
            bookmarks.put(b.getUrl(), b);
        }

        return bookmarks;
    }




    /**
     * Returns true when no bookmark, active or not, has a redirect_url starting with serverId and
     * the same client id. Note that serverId is used as a LIKE prefix.
     */
    public static boolean isSavable(@NonNull DBContext context,@NonNull String serverId,@NonNull String clientId){
        boolean result=true;
        final BookmarkDataSource dataSource=(BookmarkDataSource) (ATentaDataSource<?>) openDataSource(context,ITentaData.Type.BOOKMARK);

        Cursor cursor= dataSource.getDB().rawQuery("SELECT COUNT(*) cnt FROM " + TABLE + " WHERE " + COL_REDIRECT_URL + " LIKE ? AND " + COL_CLIENT_ID + "=?;",
                new String[]{serverId+"%",clientId});

        if(cursor.moveToFirst()) {
            // If the count query returns no row, result stays true.
            result = (cursor.getInt(0)==0);
        }
        cursor.close();

        dataSource.close(context.transactionName);

        return result;
    }


    /**
     * Deletes every bookmark on the URL's host or its subdomains, inactive ones included, and
     * returns the count. A null or hostless URL returns 0 without opening the database.
     */
    public static final int nukeDomain(@NonNull final DBContext context, final String url, @Nullable final String referererUrl) {

        if(url==null) return 0;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if(host==null || host.isEmpty()) return 0;

        final BookmarkDataSource dataSource = (BookmarkDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.BOOKMARK);

        int result = deleteOnHost(dataSource.getDB(), TABLE, host);
        dataSource.close(context.transactionName);

        return result;
    }

    @Override
    protected Bookmark cursorToData(Cursor cursor) {
        // Bookmark.createFromCursor reads by position from column 0: id, title, url, favicon,
        // token, redirect_url, active, cr_time, instant_client_id, note, then the category from
        // column 10. That is the SELECT order, not the COLUMNS order. A failed category read
        // leaves the category null, and getCategory then yields Category.DEFAULT.
        return Bookmark.createFromCursor(new Bookmark(),cursor);
    }


    /**
     * Built once and cached. The schema map is empty, so the initializer carries only LATEST and
     * the two seeded rows.
     */
    static Initializer INITIALIZER(){
        if(INITIALIZER==null){

            //table entries
            ContentValues tabDefaultEntry = new ContentValues();
            ContentValues tabTestEntry= new ContentValues();

            tabDefaultEntry.put("_id", 1);
            tabDefaultEntry.put(COL_TITLE, DEFAULT_TITLE);
            tabDefaultEntry.put("url", AddressDataSource.DEFAULT_URL);
            tabDefaultEntry.put("active", 1);
            tabDefaultEntry.put("cr_time", System.currentTimeMillis());

            tabTestEntry.put("_id", 2);
            tabTestEntry.put(COL_TITLE, TEST_TITLE);
            tabTestEntry.put("url", TEST_URL);
            tabTestEntry.put("active", 1);
            // The test entry is created 100 ms before the default one, so in cr_time DESC listings
            // the default bookmark comes first. Neither seed sets category_id, so both take the
            // schema default of 1, and deleting their category sets them back to 1.
            tabTestEntry.put("cr_time", System.currentTimeMillis()-100);

            //table schemas
            String V1_SCHEMA="CREATE TABLE " +TABLE + " (" +
                    "_id integer primary key autoincrement," +
                    COL_TITLE          + " text not null, " +
                    "url text not null, " +
                    COL_FAVICON        + " text, " +
                    "active integer not null default 1, " +
                    "cr_time integer not null," +
                    COL_TOKEN         +" text," +
                    COL_REDIRECT_URL  + " text," +
                    COL_CLIENT_ID  + " text," +
                    COL_CATEGORY_ID + " integer not null default 1," +
                    COL_NOTE+" text default null, "+
                    "FOREIGN KEY(" + COL_CATEGORY_ID + ") REFERENCES category(_id) ON DELETE SET DEFAULT" +
                    ");";

            /* Latest */
            String LATEST = V1_SCHEMA;

            //schema map
            SparseArray<String> schemas = new SparseArray<>();

            //initializer
            INITIALIZER=new Initializer(TABLE,COLUMNS,LATEST,schemas,tabDefaultEntry,tabTestEntry);
        }

        return INITIALIZER;
    }
}
