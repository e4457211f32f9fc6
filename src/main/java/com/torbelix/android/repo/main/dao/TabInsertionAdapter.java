/*
 * Binds a TabEntity's fields in column order to an INSERT OR REPLACE into tabs: the desktop flag
 * becomes 1 or 0, the page state goes in as a blob, and the creation date goes in as a timestamp.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.TabEntity;

public final class TabInsertionAdapter extends EntityInsertionAdapter<TabEntity>
{

    public TabInsertionAdapter( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        // nullif(?, 0) stores NULL for _id when the entity's id is 0, while an id such as 7 is
        // written as 7 and, under OR REPLACE, overwrites a clashing row.
        return "INSERT OR REPLACE INTO `tabs` (`zone_id`,`tabimg`,`lastaccess`,`desktopuseragent`,`pagestate`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
    }


    @Override
    public final void bind( SupportSQLiteStatement stmt, TabEntity value )
    {

        stmt.bindLong( 1, value.getZoneId() );
        if ( value.getTabImage() == null )
            stmt.bindNull( 2 );
        else
            stmt.bindString( 2, value.getTabImage() );
        stmt.bindLong( 3, value.getLastAccessTime() );
        stmt.bindLong( 4, value.isDesktopUserAgent() ? 1L : 0L );
        if ( value.getPageState() == null )
            stmt.bindNull( 5 );
        else
            stmt.bindBlob( 5, value.getPageState() );
        // An id of 0 is bound as is; the query turns it into NULL.
        stmt.bindLong( 6, value.getId() );
        stmt.bindLong( 7, value.getState() );
        stmt.bindLong( 8, DateConverter.INSTANCE.toTimestamp( value.getCreationTime() ) );
    }
}
