/*
 * Shared delete that removes speed_dial rows whose _id is 2 or 3 and whose click_url contains the
 * fixed pattern; a row must meet both conditions to be removed.
 */
package com.torbelix.android.amp.tiles.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAmazonTileStatement extends SharedSQLiteStatement {
    public DeleteAmazonTileStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE from speed_dial WHERE " + "_id in "
                + "(2,3) "
                + "AND click_url LIKE " + "'%ads.example/amazon%'";
    }
}
