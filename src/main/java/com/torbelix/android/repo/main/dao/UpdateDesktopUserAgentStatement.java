/*
 * Stores the desktop user agent flag for one tab by _id, the same column TabInsertionAdapter fills
 * with 1 or 0.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDesktopUserAgentStatement extends SharedSQLiteStatement
{

    public UpdateDesktopUserAgentStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        return "UPDATE tabs set desktopuseragent = ? WHERE _id = ?";
    }
}
