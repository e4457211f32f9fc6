/*
 * Removes every tab row whose zone_id equals the bound value, using one compiled query that Room's
 * shared statement reuses across calls.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTabsByZoneStatement extends SharedSQLiteStatement
{

    public DeleteTabsByZoneStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "DELETE FROM tabs WHERE zone_id = ?";
    }
}
