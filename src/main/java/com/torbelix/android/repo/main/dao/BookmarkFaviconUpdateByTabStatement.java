/*
 * Points bookmarks at a favicon when their url starts with the address stored for a tab. If that
 * tab has no address row, NULL||'%' gives NULL and no bookmark changes.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkFaviconUpdateByTabStatement extends SharedSQLiteStatement {
    public BookmarkFaviconUpdateByTabStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE bookmarks SET favicon_id = ? WHERE url LIKE (SELECT url FROM addresses WHERE tab_id = ?)||'%'";
        return query;
    }
}
