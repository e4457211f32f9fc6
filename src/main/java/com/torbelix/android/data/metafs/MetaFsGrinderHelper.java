/*
 * Drives the "grinder" database through MetaFsManager statics. Both init overloads check
 * isGrinderReady, so repeated calls set it up only once. The other helpers call init(Context)
 * before their own setup.
 */
package com.torbelix.android.data.metafs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.fs.MetaFsManager;

public class MetaFsGrinderHelper extends AMetaFsHelper
{
    MetaFsGrinderHelper()
    {
        super( "grinder" );
    }

    synchronized void init( @NonNull Context context )
    {
        if ( ! MetaFsManager.isGrinderReady() ) {
            init( AuthenticaionUtils.getMetaFSKey( context, dbName ).stringForm() );
        }
    }

    @Override
    public void reKey( @NonNull String oldKey, @NonNull String newKey )
    {
        // Readies the grinder under the old key, if it is not ready yet, before it is rekeyed to
        // the new one.
        init( oldKey );
        MetaFsManager.reKeyGrinder( newKey );
    }

    public void grind()
    {
        MetaFsManager.startGrinder();
    }

    @Override
    public void close()
    {
    }

    private synchronized void init( @NonNull String key )
    {
        // The check is repeated here because reKey reaches this overload without going through
        // init(Context).
        if ( ! MetaFsManager.isGrinderReady() ) {
            MetaFsManager.getInstance()
                            .initGrinder( key, SQLITECRYPT_LICENSE );
        }
    }

    private static final String SQLITECRYPT_LICENSE = "SQLITECRYPT_LICENSE_PLACEHOLDER";
}
