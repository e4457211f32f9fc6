/*
 * Stores active = NOT ? for one tab, so binding 0 stores 1 and binding any nonzero value stores 0,
 * which is the logical inverse of the argument.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ToggleTabActiveStatement extends SharedSQLiteStatement
{

    public ToggleTabActiveStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "UPDATE tabs SET active = NOT ? WHERE _id = ?";
    }
}
