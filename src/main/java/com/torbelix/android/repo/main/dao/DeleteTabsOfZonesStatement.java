/*
 * Deletes the tabs of every zone flagged delete_tabs = 1 in a single statement; the subquery over
 * zones picks the targets, so no argument is bound.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTabsOfZonesStatement extends SharedSQLiteStatement
{

    public DeleteTabsOfZonesStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "DELETE FROM tabs WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)";
    }
}
