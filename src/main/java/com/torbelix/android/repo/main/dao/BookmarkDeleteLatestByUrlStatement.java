/*
 * Deletes only the newest bookmark for a URL. The subquery orders that URL's rows by cr_time,
 * newest first, and keeps one _id. If the URL is absent, nothing is deleted.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteLatestByUrlStatement extends SharedSQLiteStatement {
    public BookmarkDeleteLatestByUrlStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM bookmarks WHERE _id = (SELECT _id FROM bookmarks WHERE url = ? ORDER BY cr_time DESC LIMIT 1)";
        return query;
    }
}
