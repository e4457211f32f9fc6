/*
 * Writes a ZoneEntity into zones with INSERT OR REPLACE, binding twelve placeholders in column
 * order. The vpn, dntrack and delete_tabs flags become 1 or 0, the numeric settings are bound as
 * longs, and the creation date is bound as a timestamp.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.ZoneEntity;

public final class ZoneInsertionAdapter extends EntityInsertionAdapter<ZoneEntity>
{

    public ZoneInsertionAdapter( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        // nullif(?, 0) stores NULL for _id when the entity's id is 0, while an id such as 3 is
        // written as 3 and, under OR REPLACE, replaces a clashing row.
        return "INSERT OR REPLACE INTO `zones` (`location_id`,`name`,`vpn`,`dntrack`,`delete_tabs`,`ads`,`se_id`,`dns_id`,`preset_id`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
    }


    @Override
    public final void bind( SupportSQLiteStatement stmt, ZoneEntity value )
    {

        stmt.bindLong( 1, value.getLocationId() );
        if ( value.getName() == null )
            stmt.bindNull( 2 );
        else
            stmt.bindString( 2, value.getName() );
        stmt.bindLong( 3, value.isVpnOn() ? 1L : 0L );
        stmt.bindLong( 4, value.isDoNotTrack() ? 1L : 0L );
        // This delete_tabs value is what the tab and history cleanup statements select on with
        // delete_tabs = 1.
        stmt.bindLong( 5, value.isDeleteTabs() ? 1L : 0L );
        stmt.bindLong( 6, value.getAdBlock() );
        stmt.bindLong( 7, value.getSearchEngineId() );
        stmt.bindLong( 8, value.getDnsId() );
        stmt.bindLong( 9, value.getPresetId() );
        stmt.bindLong( 10, value.getId() );
        stmt.bindLong( 11, value.getState() );
        stmt.bindLong( 12, DateConverter.INSTANCE.toTimestamp( value.getCreationTime() ) );
    }
}
