/*
 * Shared DELETE taking one _id; callers acquire it, bind the id at index 1, run it, then release
 * it.
 */
package com.torbelix.android.amp.tiles.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSpeedDialStatement extends SharedSQLiteStatement {
    public DeleteSpeedDialStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE from speed_dial WHERE _id = ?";
    }
}
