/*
 * Deletes one tab row by its _id, but only while its active column is 0, so an active tab with
 * that id stays in place.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteInactiveTabStatement extends SharedSQLiteStatement
{

    public DeleteInactiveTabStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "DELETE FROM tabs WHERE _id = ? AND active = 0";
    }
}
