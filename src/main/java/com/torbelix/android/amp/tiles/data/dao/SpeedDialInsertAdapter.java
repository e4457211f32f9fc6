/*
 * Binds a SpeedDialEntity into an INSERT OR REPLACE on speed_dial, which Room's insertion adapter
 * executes before returning the row id. The placeholders in createQuery and the bind indices must
 * stay in the same order: favicon_id, name, click_url, image_url, impression_url, _id, active,
 * cr_time.
 */
package com.torbelix.android.amp.tiles.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity;
import com.torbelix.android.repo.DateConverter;

public final class SpeedDialInsertAdapter extends EntityInsertionAdapter<SpeedDialEntity> {
    public SpeedDialInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * nullif(?, 0) writes NULL into _id when the entity id is 0, leaving the key to the database.
     * Any other id, for example 5, is written as given, and OR REPLACE then overwrites a
     * conflicting row that already holds that key.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `speed_dial` (`favicon_id`,`name`,`click_url`,`image_url`,"
                + "`impression_url`,`_id`,`active`,`cr_time`) "
                + "VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SpeedDialEntity entity) {
        int _argIndex = 1;
        statement.bindLong(_argIndex, entity.getFaviconId());
        _argIndex = 2;
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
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
        // The raw id is bound here, and the SQL's nullif maps 0 to NULL.
        statement.bindLong(_argIndex, entity.getId());
        _argIndex = 7;
        // The active column takes the entity's state value.
        statement.bindLong(_argIndex, entity.getState());
        _argIndex = 8;
        // cr_time stores the timestamp that DateConverter makes from the creation Date.
        statement.bindLong(_argIndex, DateConverter.INSTANCE.toTimestamp(entity.getCreationTime()));
    }
}
