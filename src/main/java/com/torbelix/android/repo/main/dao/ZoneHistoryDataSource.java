/*
 * Pages zone history for Room's LimitOffsetDataSource, which runs the given query with a limit and
 * offset per page and passes each page's cursor to convertRows. The table names passed in are
 * watched, so the source is invalidated when those tables change. convertRows reads the columns by
 * fixed position and builds one ZoneHistory per row.
 */
package com.torbelix.android.repo.main.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.sync.models.ZoneHistory;

import java.util.ArrayList;
import java.util.Date;

public final class ZoneHistoryDataSource extends LimitOffsetDataSource<ZoneHistory>
{

    public ZoneHistoryDataSource( RoomDatabase db, RoomSQLiteQuery roomSQL, String... inTables )
    {

        super( db, roomSQL, false, inTables );
    }

    @Override
    public final ArrayList<ZoneHistory> convertRows( Cursor cursor )
    {

        // Indexes are positional, so the query's select list must yield id, zone id, url, title,
        // ts and source in exactly this order; a reordered query would read the wrong columns
        // without any error.
        int _cursorIndexOfId = 0;
        int _cursorIndexOfZoneId = 1;
        int _cursorIndexOfUrl = 2;
        int _cursorIndexOfTitle = 3;
        int _cursorIndexOfTs = 4;
        int _cursorIndexOfSource = 5;


        // Presized to the page's row count so the list never has to grow while rows are added.
        final ArrayList<ZoneHistory> _result = new ArrayList<>( cursor.getCount() );
        // The cursor starts before the first row, so an empty page returns an empty list.
        while ( cursor.moveToNext() )
        {
            final ZoneHistory item;
            final long _tmpId = cursor.getLong( _cursorIndexOfId );
            final long _tmpZoneId = cursor.getLong( _cursorIndexOfZoneId );

            final String _tmpUrl;
            if ( cursor.isNull( _cursorIndexOfUrl ) )
            {
                _tmpUrl = null;
            }
            else
            {
                _tmpUrl = cursor.getString( _cursorIndexOfUrl );
            }

            final String _tmpTitle;
            if( cursor.isNull( _cursorIndexOfTitle ) )
            {
                _tmpTitle = null;
            }
            else
            {
                _tmpTitle = cursor.getString( _cursorIndexOfTitle );
            }

            final Long _tmpTs;
            // Unlike url, title and source, ts is read without a null check before it is converted
            // to a Date.
            _tmpTs = cursor.getLong( _cursorIndexOfTs );
            final Date _tmpTsDate = DateConverter.INSTANCE.toDate( _tmpTs );
            final String _tmpSource;

            if ( cursor.isNull( _cursorIndexOfSource ) )
            {
                _tmpSource = null;
            }
            else
            {
                _tmpSource = cursor.getString( _cursorIndexOfSource );
            }

            // The constructor takes source before the date, which differs from the column order
            // above.
            item = new ZoneHistory( _tmpId, _tmpZoneId, _tmpUrl, _tmpTitle, _tmpSource, _tmpTsDate );
            _result.add( item );
        }
        return _result;
    }
}
