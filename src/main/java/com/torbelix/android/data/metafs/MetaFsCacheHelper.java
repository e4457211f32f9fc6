/*
 * Thin wrapper over the static MetaCacheBackend for the "cache" database. init first makes sure
 * the grinder is ready, then gives the backend a key derived from the context and this database
 * name. The other methods forward to the backend, turning integer zone and tab ids into prefixed
 * strings. close has nothing to release here.
 */
package com.torbelix.android.data.metafs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.chromium.cache.MetaCacheBackend;

public class MetaFsCacheHelper extends AMetaFsHelper
{
    MetaFsCacheHelper()
    {
        super( "cache" );
    }

    public synchronized void init( @NonNull Context context )
    {
        // The grinder is set up before the cache key is handed over, because the grinder database
        // is needed by the others.
        MetaFsHelpers.GRINDER.init( context );

        String key = AuthenticaionUtils.getMetaFSKey( context, dbName ).stringForm();
        MetaCacheBackend.setCacheDbKey( key );
    }

    @Override
    public void reKey( @NonNull String oldKey, @NonNull String newKey )
    {
        MetaCacheBackend.reKeyCacheDb( oldKey, newKey );
    }

    public void grind()
    {
        MetaCacheBackend.grindCache();
    }

    public void clearZoneCache( int zoneId )
    {
        // Zone 3 becomes "zone_3". This must match the zone string built in setActiveTab.
        MetaCacheBackend.clearZoneCache( CACHE_ZONE_PREF + zoneId );
    }

    public void setActiveTab( int zoneId, int tabId )
    {
        // Zone 2 and tab 7 are sent as "zone_2" and "addr_7".
        MetaCacheBackend.setActiveTab( CACHE_ZONE_PREF + zoneId,
                        CACHE_ADDR_PREF + tabId );
    }

    public void nukeUrlDomain( String url )
    {
        MetaCacheBackend.nukeUrlDomain( url );
    }

    public void pageLoadStarted( String url )
    {
        MetaCacheBackend.pageLoadStarted( url );
    }

    public void pageLoadEnded( String url )
    {
        MetaCacheBackend.pageLoadEnded( url );
    }

    public void enableCache( boolean enable )
    {
        MetaCacheBackend.enableCache( enable );
    }

    public boolean isCacheEnabled()
    {
        return MetaCacheBackend.isCacheEnabled();
    }

    @Override
    public void close()
    {
    }

    private static final String CACHE_ADDR_PREF = "addr_";
    private static final String CACHE_ZONE_PREF = "zone_";
}
