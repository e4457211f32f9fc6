/*
 * Sets an address row's url to the first argument and resets its favicon_id to 0 and its title to
 * null, matched by tab_id.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetAddressFaviconStatement extends SharedSQLiteStatement
{

    public ResetAddressFaviconStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "UPDATE addresses set url = ?, favicon_id = 0, title = null WHERE tab_id = ?";
    }
}
