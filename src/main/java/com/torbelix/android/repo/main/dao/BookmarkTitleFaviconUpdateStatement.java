/*
 * Sets title and favicon_id on every bookmark whose url equals the bound URL exactly. Several
 * bookmarks of one URL all change, and none change if it is absent.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkTitleFaviconUpdateStatement extends SharedSQLiteStatement {
    public BookmarkTitleFaviconUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE bookmarks SET title = ?, favicon_id = ? WHERE url = ?";
        return query;
    }
}
