/*
 * Deletes the history rows of every zone flagged delete_tabs = 1, matching the tab cleanup above;
 * it binds no arguments, so it runs with no bind step.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteZoneHistoryByZoneStatement extends SharedSQLiteStatement
{

    public DeleteZoneHistoryByZoneStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "DELETE FROM zone_history WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)";
    }
}
