/*
 * Replaces the url of the address rows belonging to one tab, leaving favicon_id and title as they
 * are, unlike ResetAddressFaviconStatement.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAddressUrlStatement extends SharedSQLiteStatement
{

    public UpdateAddressUrlStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "UPDATE addresses set url = ? WHERE tab_id = ?";
    }
}
