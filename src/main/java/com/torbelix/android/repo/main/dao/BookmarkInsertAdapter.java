/*
 * Writes a BookmarkEntity into the bookmarks table with INSERT OR REPLACE, so a row that conflicts
 * on a key or unique constraint is replaced. Room compiles createQuery once and calls bind for
 * each entity, which fills the eleven placeholders in column-list order.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.entities.BookmarkEntity;

public final class BookmarkInsertAdapter extends EntityInsertionAdapter<BookmarkEntity> {
    public BookmarkInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is written
        // with a NULL _id rather than 0.
        return "INSERT OR REPLACE INTO `bookmarks` (`parent_id`,`is_folder`,`url`,`title`,`favicon_id`,`id_string`,`client_id_string`,`synced`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BookmarkEntity value) {
        // Each bind index must match the position of its column in createQuery. Booleans are
        // stored as 1 or 0, and null strings as SQL NULL.
        stmt.bindLong(1, value.getParentId());
        final int folder;
        folder = value.isFolder() ? 1 : 0;
        stmt.bindLong(2, folder);
        if (value.getUrl() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getUrl());
        }
        if (value.getTitle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getFaviconId());
        if (value.getIdString() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getIdString());
        }
        if (value.getClientIdString() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getClientIdString());
        }
        final int synced;
        synced = value.isSynced() ? 1 : 0;
        stmt.bindLong(8, synced);
        // Index 9 is the argument of nullif, so an id of 0 here ends up as NULL.
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getState());
        // cr_time is written as the long that DateConverter produces from the creation time.
        stmt.bindLong(11, DateConverter.INSTANCE.toTimestamp(value.getCreationTime()));
    }
}
