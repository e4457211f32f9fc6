/*
 * Stores Category objects in the category table, supplying the columns, row conversion and schema
 * that the generic data source base uses. The SELECT prefix returns columns in the order that
 * Category.createFromCursor reads them, so every raw query here starts with it or lists the same
 * columns. The static helpers open a data source for the caller's transaction, run one statement
 * and close it again. They let callers find or insert a category by name, or delete one that no
 * bookmark uses.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.sqlitecrypt.database.SQLiteDatabase;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.CATEGORY)
public class CategoryDataSource extends ATentaDataSource<Category> {

    static final String TABLE = "category";
    /**
     * COLUMNS drives the ContentValues keys and the initializer. Its order differs from the SELECT
     * projection, which is the order cursors are read in.
     */
    private static final String[] COLUMNS = {BaseColumns._ID,
            "name", "active", "cr_time"};

    private static final String SELECT =
            "SELECT C._id, C.active, C.name, C.cr_time " +
                    "FROM category C ";


    public CategoryDataSource(@NonNull DBContext dbCtx) {
        super(dbCtx);
    }


    @Override
    @NonNull
    protected String[] getDataColumns() {
        return COLUMNS;
    }

    @Override
    protected Category cursorToData(Cursor cursor) {
        return Category.createFromCursor(new Category(), cursor);
    }


    @Override
    @NonNull
    protected ContentValues getContentValues(@NonNull Category data) {
        ContentValues values = new ContentValues();
        values.put("name", data.getName());
        values.put("active", data.getState().state);
        values.put("cr_time", data.getCreationTime());
        return values;
    }

    @Override
    protected Cursor getSingleDataCursor(long dataId) {
        // The id is bound as a string argument rather than concatenated into the SQL.
        return getDB().rawQuery(SELECT + "WHERE C._id=? ;", new String[]{dataId + ""});
    }

    private static Initializer INITIALIZER;

    @Override
    protected Initializer getInitializer() {
        return CategoryDataSource.INITIALIZER();
    }


    /**
     * Built lazily once and cached in the static field. The seed row has id 1 and the name
     * "Default", matching Category.DEFAULT. The unique constraint on name keeps name lookups in
     * insertIfNotExists to at most one row.
     */
    static Initializer INITIALIZER() {
        if (INITIALIZER == null) {
            final ContentValues[] DEFAULT_CATEGORY = new ContentValues[1];
            ContentValues values = new ContentValues();
            values.put(BaseColumns._ID, 1);
            values.put("name", "Default");
            values.put("active", 1);
            values.put("cr_time", System.currentTimeMillis());
            DEFAULT_CATEGORY[0] = values;
            INITIALIZER = new Initializer(TABLE, COLUMNS,
                    "CREATE TABLE IF NOT EXISTS " + TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement,"
                            + "name text not null unique, active integer not null default 1, cr_time integer not null"
                            + ");", new SparseArray<String>(), DEFAULT_CATEGORY);
        }
        return INITIALIZER;
    }

    @Override
    @NonNull
    public String getTableName() {
        return TABLE;
    }


    @Override
    ArrayList<Category> getAllData(@Nullable String transactionName) {
        ArrayList<Category> categories = new ArrayList<Category>();
        // Only active rows are returned, newest creation time first; an empty result gives an
        // empty list.
        Cursor cursor = getDB().rawQuery(SELECT +
                "WHERE C.active = 1 " +
                " GROUP BY C._id " +
                "ORDER BY C.cr_time DESC;", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Category category = cursorToData(cursor);
                if (category != null) categories.add(category);
                cursor.moveToNext();
            }
        }
        cursor.close();
        close(transactionName);
        return categories;
    }

    @Override
    boolean mayRemoveData(Category data) {
        // Id 1 is the seeded default category; a null category or one with id 0 or below is also
        // refused.
        return data != null && data.id > 1; // Should not remove the default category.
    }


    /**
     * Removes the given category only if no bookmark refers to it.
     */
    public static boolean removeIfEmpty(@NonNull DBContext dbCtx, @NonNull Category data) {
        ATentaDataSource categoryDS = ATentaDataSource.openDataSource(dbCtx, ITentaData.Type.CATEGORY);
        if (!categoryDS.mayRemoveData(data)) {
            categoryDS.close(dbCtx.transactionName);
            return false;
        }
        // The bookmark check and the delete run as one statement. The same id is bound twice, once
        // for the row and once for bookmarks.category_id, so a category still used by any bookmark
        // stays and 0 rows are reported.
        int removed = categoryDS.getDB()
                .delete(TABLE, BaseColumns._ID + "=? AND NOT EXISTS (SELECT 1 FROM bookmarks B WHERE B." +
                                "category_id" + "=?)",
                        new String[]{data.getId() + "", data.getId() + ""});
        categoryDS.close(dbCtx.transactionName);
        return removed > 0;
    }


    /**
     * Returns the stored category with the same name, inserting the given one if none exists.
     */
    public static Category insertIfNotExists(@NonNull DBContext dbCtx, @NonNull Category category) {
        Category insertedCat = null;
        ATentaDataSource categoryDS = ATentaDataSource.openDataSource(dbCtx, ITentaData.Type.CATEGORY);
        SQLiteDatabase db = categoryDS.getDB();
        // Lookup is by exact name, so the given name should already be trimmed, as the constructor
        // and setName do.
        Cursor cursor = db.rawQuery("SELECT C._id, C.active, C.name, C.cr_time FROM " + TABLE + " C "
                + " WHERE C.name = ?", new String[]{String.valueOf(category.getName())});
        if (cursor.moveToFirst()) insertedCat = (Category) categoryDS.cursorToData(cursor);
        // The argument is inserted only when no row matched, so the result is either the stored
        // row or what insertData returns.
        if (insertedCat == null) insertedCat = (Category) categoryDS.insertData(category);
        cursor.close();
        categoryDS.close(dbCtx.transactionName);
        return insertedCat;
    }
}
