/*
 * Binds a SpeedDialEntity into an UPDATE OR REPLACE on speed_dial matched by _id, which Room's
 * update adapter runs once per entity. Parameters 1 to 8 carry the new values in the order of the
 * SET list, and parameter 9 is the WHERE key.
 */
package com.torbelix.android.amp.tiles.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity;
import com.torbelix.android.repo.DateConverter;

public final class SpeedDialUpdateAdapter extends EntityDeletionOrUpdateAdapter<SpeedDialEntity> {
    public SpeedDialUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, an update that would break a uniqueness constraint removes the
        // conflicting row instead of failing. An entity whose id matches no row updates nothing.
        return "UPDATE OR REPLACE `speed_dial` SET `favicon_id` = ?,`name` = ?,`click_url` = ?,"
                + "`image_url` = ?,`impression_url` = ?,`_id` = ?,`active` = ?,`cr_time` = ? WHERE "
                + "`_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SpeedDialEntity entity) {
        int _argIndex = 1;
        statement.bindLong(_argIndex, entity.getFaviconId());
        _argIndex = 2;
        // A null name, like the other text fields below, is bound as SQL NULL.
        if (entity.getName() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.getName());
        }
        _argIndex = 3;
        if (entity.getClickUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.getClickUrl());
        }
        _argIndex = 4;
        if (entity.getImageUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.getImageUrl());
        }
        _argIndex = 5;
        if (entity.getImpressionUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.getImpressionUrl());
        }
        _argIndex = 6;
        // _id is set to the same id it is matched on, so the row keeps its key.
        statement.bindLong(_argIndex, entity.getId());
        _argIndex = 7;
        statement.bindLong(_argIndex, entity.getState());
        _argIndex = 8;
        statement.bindLong(_argIndex, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
        // Index 9 binds the WHERE clause, so the id is bound twice. Example: id 7 gives SET ...
        // _id = 7 ... WHERE _id = 7.
        _argIndex = 9;
        statement.bindLong(_argIndex, entity.getId());
    }
}
