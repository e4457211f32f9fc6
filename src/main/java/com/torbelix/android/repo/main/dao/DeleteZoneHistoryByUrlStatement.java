/*
 * Deletes zone_history rows whose url contains the bound text anywhere, as a substring match
 * rather than an exact comparison.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteZoneHistoryByUrlStatement extends SharedSQLiteStatement
{

    public DeleteZoneHistoryByUrlStatement( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        // The text is wrapped in '%' on both sides, so binding "abc" removes a row with url
        // "xabcx"; any % or _ inside the bound text also acts as a LIKE wildcard.
        return "DELETE FROM zone_history WHERE url LIKE ('%'||?||'%')";
    }
}
