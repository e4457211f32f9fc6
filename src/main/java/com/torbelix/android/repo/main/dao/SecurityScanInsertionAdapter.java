/*
 * Maps a SecurityScanEntity onto an insert into security_scan, binding the zone id, the scan type
 * as text and the scan result as an integer. Room's insertion adapter compiles the query once and
 * calls bind for each entity it inserts.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.main.ScanResultConverter;
import com.torbelix.android.repo.main.ScanTypeConverter;
import com.torbelix.android.repo.main.entities.SecurityScanEntity;

public final class SecurityScanInsertionAdapter extends EntityInsertionAdapter<SecurityScanEntity>
{

    public SecurityScanInsertionAdapter( RoomDatabase database )
    {

        super( database );
    }


    @Override
    public final String createQuery()
    {

        // OR REPLACE means a row that clashes on a unique constraint is overwritten instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `security_scan` (`zone_id`,`scan_type`,`scan_result`) VALUES (?,?,?)";
    }


    @Override
    public final void bind( SupportSQLiteStatement stmt, SecurityScanEntity value )
    {

        stmt.bindLong( 1, value.getZoneId() );
        String _tmp = ScanTypeConverter.INSTANCE.toString( value.getScanType() );
        // When the type converter yields null, the column gets SQL NULL explicitly.
        if ( _tmp == null )
            stmt.bindNull( 2 );
        else
            stmt.bindString( 2, _tmp );
        // The converted int result is widened to a long for binding.
        stmt.bindLong( 3, ScanResultConverter.INSTANCE.toInt( value.getScanResult() ) );
    }
}
