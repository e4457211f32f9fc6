/*
 * Stores the addresses visited in each browser tab in the "addresses" table, using the generic
 * ATentaDataSource base for table handling. The instance overrides give the base class the column
 * list, the row values, the table name and the table initializer. The static helpers each follow
 * one pattern: open a data source from a DBContext, run one query, then close it with the
 * context's transactionName. Inserts and URL updates first look up the (tab_id, url) pair, which
 * the schema declares unique, and merge title and favicon into the matching row instead of adding
 * a duplicate.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Handles address table schema and operations.
 *
 * @see ATentaDataSource
 *
 */
@ATentaDataSource.TargetData(type=ITentaData.Type.ADDRESS)
public class AddressDataSource extends ATentaDataSource<Address> {



//Search queries

    //Overridden queries

    private static final String SELECT="SELECT A._id, A.tab_id, A.title, A.url, A.favicon, A.active, A.cr_time " +
            "FROM addresses A ";




//Table Schema Specifics

    private static final String[] COLUMNS={
            "_id",
            "tab_id",
            "title",
            "url",
            "favicon",
            "active",
            "cr_time"
    };
    /**
     * Only these three columns have constants; "url", "active" and "cr_time" appear as literals in
     * the values, the queries and the schema, so renaming a column means editing every literal
     * too.
     */
    static final String COL_TAB_ID             = "tab_id";
    static final String COL_TITLE              = "title";
    static final String COL_FAVICON            = "favicon";


    /** Address table name */
    public static final String TABLE           = "addresses";

    /** Initial page */
    static final String DEFAULT_URL          = "https://browser.example/help-center";

    /** Default address title */
    private static final String DEFAULT_TITLE   = "Example Browser";

    /** Value assignments for Address table creation */
    private static Initializer INITIALIZER;

    AddressDataSource(@NonNull DBContext context) {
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

    @Override
    protected boolean forceSetCreationTime() { return false; }


    @NonNull
    @Override
    protected ContentValues getContentValues(Address value) {

        ContentValues values = new ContentValues();

        values.put(COL_TAB_ID,      value.getTabId());
        values.put(COL_TITLE,          value.getTitle());
        values.put("url",         value.getUrl());
        values.put(COL_FAVICON,     value.getFavicon());
        values.put("active",    value.getState().state);
        // cr_time is set from the current clock each time values are built, not taken from the
        // Address, so it records when these values were built.
        values.put("cr_time",      System.currentTimeMillis());

        return values;
    }

    /**
     * Looks for a row with the same tab and URL before inserting. A null URL is searched as the
     * empty string, so it only matches rows that store an empty string. Because the table rejects
     * a duplicate (tab_id, url) pair, merging into the found row avoids that conflict.
     */
    @Nullable
    protected Address insertData(Address value) {
        //check if exists
        Cursor cursor=getDB().query(tableName,dataColumns,COL_TAB_ID+" = ? AND url = ?",
                new String[]{Integer.toString(value.getTabId()),value.getUrl()!=null?value.getUrl():""},
                null,null,null);
        Address address=null;
        if(cursor.moveToFirst()){
            address = cursorToData(cursor);
        }
        cursor.close();

        // Only a non-null incoming title or favicon replaces the stored one; every other stored
        // field is kept, and the merged row is written back through updateData.
        if(address!=null){
            if(value.getFavicon()!=null)address.setFavicon(null,value.getFavicon());
            if(value.getTitle()!=null)address.setTitle(null,value.getTitle());

            updateData(address);
        } else {
            //allow default behaviour
            try {
                address = super.insertData(value);
                if (address != null) return address;
            }catch (Exception e){
                // Any exception from the base insert is logged and returned as null, so callers
                // must handle a null result.
                Log.e("AddressDataSource", "Address insert failed", e);
                return null;
            }
        }

        return address;
    }

    /**
     * Uses the same (tab, url) lookup as insertData, but when nothing matches it falls back to the
     * base updateData, and it returns null on an exception without logging it.
     */
    @Nullable
    private Address updateUrl(Address value){
        //check if exists
        Cursor cursor=getDB().query(tableName,dataColumns,COL_TAB_ID+" = ? AND url = ?",
                new String[]{Integer.toString(value.getTabId()),value.getUrl()!=null?value.getUrl():""},
                null,null,null);
        Address address=null;
        if(cursor.moveToFirst()){
            address = cursorToData(cursor);
        }
        cursor.close();

        if(address!=null){
            if(value.getFavicon()!=null)address.setFavicon(null,value.getFavicon());
            if(value.getTitle()!=null)address.setTitle(null,value.getTitle());

            updateData(address);
        } else {
            //allow default behaviour
            try {
                address = super.updateData(value);
                if (address != null) return address;
            }catch (Exception e){
                return null;
            }
        }

        return address;
    }

    @Nullable
    public static Address updateUrl(@NonNull final DBContext context, final Address value){
        // Returns null if no data source can be opened. Otherwise it closes the data source before
        // notifying listeners of UPDATE, and it passes the result even when that result is null.
        AddressDataSource dataSource=(AddressDataSource) (ATentaDataSource<?>) openDataSource(context,value.getType());

        if(dataSource == null){
            return null;
        }

        Address address=dataSource.updateUrl(value);
        dataSource.close(context.transactionName);
        dataSource.notify(Operation.UPDATE, address);

        return address;
    }


    /**
     * Returns the tab's addresses newest first, ordered by cr_time descending, and skips rows
     * whose URL is null or empty. An unknown tab id gives an empty list.
     */
    public static ArrayList<Address> getTabHistory(@NonNull final DBContext context, final int tabId){
        ArrayList<Address> hist = new ArrayList<>();

        final AddressDataSource dataSource=(AddressDataSource) (ATentaDataSource<?>) openDataSource(context,ITentaData.Type.ADDRESS);
        Cursor cursor = dataSource.getDB().rawQuery(
                "SELECT A._id, A.tab_id, A.title, A.url, A.favicon, A.active, A.cr_time " +
            "FROM addresses A WHERE A.tab_id=? ORDER BY A.cr_time DESC;", new String[]{"" + tabId});

        Address a;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                a = (Address) dataSource.cursorToData(cursor);
                // The cursor moves forward before the URL check, so a skipped row still advances
                // the loop.
                cursor.moveToNext();
                if(a.getUrl()!=null && !a.getUrl().isEmpty()) hist.add(a);
            }
        }
        cursor.close();
        dataSource.close(context.transactionName);

        return hist;
    }

    /**
     * Returns the number of rows deleted, which is 0 when the tab has no addresses.
     */
    public static final int removeAddressesOfTab(@NonNull final DBContext context, final int tabId) {

        final AddressDataSource dataSource = (AddressDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.ADDRESS);
        int result = dataSource.getDB().delete(TABLE,
                COL_TAB_ID + "=? ",
                new String[]{"" + tabId});

        dataSource.close(context.transactionName);

        return result;
    }

    public static final int nukeDomain(@NonNull final DBContext context, final String url) {

        if(url==null) return 0;
        // A null URL, or one that parses without a host, returns 0 before any data source is
        // opened; otherwise the deletion is delegated to deleteOnHost with the parsed host.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if(host==null || host.isEmpty()) return 0;

        final AddressDataSource dataSource = (AddressDataSource) (ATentaDataSource<?>) openDataSource(context, ITentaData.Type.ADDRESS);

        int result = deleteOnHost(dataSource.getDB(), TABLE, host);

        dataSource.close(context.transactionName);

        return result;
    }

    @Override
    protected Address cursorToData(Cursor cursor) {
        return Address.createFromCursor(new Address(),cursor);
    }

    /**
     * Builds the initializer once and caches it in the static field, so the default row's cr_time
     * is fixed when it is first built.
     */
    static Initializer INITIALIZER(){
        if(INITIALIZER==null){

            //table entries
            ContentValues tabDefaultEntry = new ContentValues();
            // The seeded row belongs to tab 1, which the tab_id foreign key refers to in the tabs
            // table.
            tabDefaultEntry.put("_id", 1);
            tabDefaultEntry.put(COL_TAB_ID, 1);
            tabDefaultEntry.put(COL_TITLE, DEFAULT_TITLE);
            tabDefaultEntry.put("url", DEFAULT_URL);
            tabDefaultEntry.put(COL_FAVICON, (String) null);
            tabDefaultEntry.put("active", 1);
            tabDefaultEntry.put("cr_time", System.currentTimeMillis());

            //table schemas
             String V1_SCHEMA = "CREATE TABLE " +TABLE + " (" +
                    "_id integer primary key autoincrement," +
                    COL_TAB_ID          +" integer not null, " +
                    COL_TITLE          + " text, " +
                    "url text, " +
                    COL_FAVICON        + " text, " +
                    "active integer not null default 1, " +
                    "cr_time integer not null, " +
                    "FOREIGN KEY(" + COL_TAB_ID + ") REFERENCES tabs(_id) ON DELETE CASCADE, " +
                    "UNIQUE (" + COL_TAB_ID + ", url) ON CONFLICT ABORT" +
                    ");";
            /* Latest */
            String LATEST = V1_SCHEMA;

            //schema map
            SparseArray<String> schemas = new SparseArray<>();
            // The map holds one entry, a statement that recreates the table from LATEST while
            // carrying over the COLUMNS data.
            schemas.put(16, recreateTableStatement(TABLE,LATEST,null,COLUMNS));

            //initializer
            INITIALIZER=new Initializer(TABLE,COLUMNS,LATEST,schemas,tabDefaultEntry);
        }

        return INITIALIZER;
    }
}
