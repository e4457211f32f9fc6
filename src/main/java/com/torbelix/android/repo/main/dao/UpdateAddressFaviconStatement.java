/*
 * Sets favicon_id, the first placeholder, on every address row whose tab_id equals the second
 * placeholder; rows of other tabs are untouched.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAddressFaviconStatement extends SharedSQLiteStatement
{

    public UpdateAddressFaviconStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "UPDATE addresses SET favicon_id = ? WHERE tab_id = ?";
    }
}
