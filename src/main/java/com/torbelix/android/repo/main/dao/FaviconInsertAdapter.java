/*
 * Stores a FaviconEntity in the favicons table with INSERT OR REPLACE. bind fills two nullable
 * strings, two timestamps, the id and the state, in the order of the column list in createQuery.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.favicons.FaviconEntity;
import com.torbelix.android.repo.DateConverter;

public final class FaviconInsertAdapter extends EntityInsertionAdapter<FaviconEntity> {
    public FaviconInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif maps an id of 0 to a NULL _id, the same pattern as the bookmark insert.
        return "INSERT OR REPLACE INTO `favicons` (`icon_url`,`file_name`,`last_update`,`_id`,`active`,`cr_time`) VALUES (?,?,?,nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FaviconEntity value) {
        if (value.getIconUrl() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getIconUrl());
        }
        if (value.getFileName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFileName());
        }
        // last_update and cr_time both pass through DateConverter to become the long values their
        // columns hold.
        stmt.bindLong(3, DateConverter.INSTANCE.toTimestamp(value.getLastUpdateTime()));
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getState());
        stmt.bindLong(6, DateConverter.INSTANCE.toTimestamp(value.getCreationTime()));
    }
}
