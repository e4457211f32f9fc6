/*
 * Wraps an XWalkCookieManager for the "cookies" database. init creates the manager and sets its
 * key. Every other method except reset uses the field directly, so calling one of them before init
 * throws NullPointerException.
 */
package com.torbelix.android.data.metafs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.xwalk.refactor.XWalkCookieManager;

public class MetaFsCookieHelper extends AMetaFsHelper
{
    MetaFsCookieHelper()
    {
        super( "cookies" );
    }

    public synchronized void init( @NonNull Context context )
    {
        MetaFsHelpers.GRINDER.init( context );

        // Each init call replaces any earlier manager with a fresh one.
        cookieManager = new XWalkCookieManager();
        String key = AuthenticaionUtils.getMetaFSKey( context, dbName ).stringForm();
        cookieManager.setDbKey( key );
    }

    public void setZone( int zoneId )
    {
        cookieManager.setZone( ZONE_PREFIX + zoneId );
    }

    public void pageLoadStarted( String url )
    {
        cookieManager.pageLoadStarted( url );
    }

    public void nukeDomain( String domain )
    {
        cookieManager.nukeDomain( domain );
    }

    public void nukeZone( int zoneId )
    {
        // Selects the zone first so removeAllCookie runs against it. That zone stays selected
        // afterwards.
        setZone( zoneId );
        cookieManager.removeAllCookie();
    }

    @Override
    public void reKey( @NonNull String oldKey, @NonNull String newKey )
    {
        cookieManager.rekeyDb( oldKey, newKey );
    }

    public void reset()
    {
        // reset is a no-op when init never ran.
        if ( cookieManager != null ) {
            cookieManager.reset();
        }
    }

    @Override
    public void close()
    {
    }

    private XWalkCookieManager cookieManager;

    private static final String ZONE_PREFIX = "zone_";
}
