/*
 * Base class for the named database helpers. Each subclass is built with a database name; the
 * registry keys it by that name and the key lookup in the subclasses uses it too. Each subclass
 * must supply close and reKey. The static part turns integer error codes into readable names for
 * messages and converts second-based timestamps to Date.
 */
package com.torbelix.android.data.metafs;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AMetaFsHelper
{
    @SuppressWarnings( "unused" )
    protected static final String TAG = "mfs";

    /**
     * These Java-side codes start at -5000, well below the native codes in the name map, and
     * getErrorName resolves them through the same map.
     */
    public static int ERR_FAILED_RESULT = -5_000;
    public static int ERR_CANNOT_RETRY = -5_001;
    public static int ERR_EXCEPTION = -5_002;
    public static int ERR_OP_PAUSED = -5_003;

    /**
     * Static fields initialise in textual order, so the ERR_ fields above already hold their
     * values when createErrorNameMap runs. If this line moved above them, all four would be
     * registered under 0.
     */
    private static final Map< Integer, String > ERROR_NAME_MAP = createErrorNameMap();

    AMetaFsHelper( String dbName )
    {
        this.dbName = dbName;
    }

    public static String getErrorName( int errCode )
    {
        String ret = ERROR_NAME_MAP.get( errCode );
        // A code with no entry still yields text, e.g. -7 gives "unknown (-7)". Locale.US keeps
        // the digits ASCII.
        if ( ret == null ) ret = String.format( Locale.US, "unknown (%d)", errCode );

        return ret;
    }

    private static Map< Integer, String > createErrorNameMap()
    {
        Map< Integer, String > ret = new HashMap<>();

        ret.put( 0, "OK" );
        ret.put( -1, "ERR_OP_NOT_SUPPORTED" );
        ret.put( -2, "ERR_INVALID_PARAM" );
        ret.put( -3, "ERR_INVALID_FILE" );
        ret.put( -4, "ERR_INVALID_FILE_DATA" );
        ret.put( -5, "ERR_NULL_POINTER" );
        ret.put( -6, "ERR_INVALID_POINTER" );

        ret.put( -10, "ERR_CRYPTO" );
        ret.put( -11, "ERR_NOT_FOUND" );
        ret.put( -12, "ERR_GUID_AS_NAME" );
        ret.put( -13, "ERR_ALREADY_OPENED" );
        ret.put( -14, "ERR_CLOSING" );
        ret.put( -15, "ERR_GRINDER_NO_INIT" );
        ret.put( -16, "ERR_GRINDING_PROGRESS" );

        ret.put( -20, "ERR_XWALK_INTERNAL" );
        ret.put( -21, "ERR_DB_INTERNAL" );
        ret.put( -100, "ERR_DB_INCONSISTENT" );
        ret.put( -101, "ERR_DB_FILE_EXISTS" );
        ret.put( -102, "ERR_DB_BLK_SIZE" );

        ret.put( -200, "ERR_OP_CANCELLED" );
        ret.put( -1000, "ERR_OUT_MEMORY" );

        ret.put( ERR_FAILED_RESULT, "ERR_FAILED_RESULT" );
        ret.put( ERR_CANNOT_RETRY, "ERR_CANNOT_RETRY" );
        ret.put( ERR_EXCEPTION, "ERR_EXCEPTION" );
        ret.put( ERR_OP_PAUSED, "ERR_OP_PAUSED" );

        return ret;
    }

    // Timestamps are given in seconds
    public static Date timestampToDate( long timestamp )
    {
        // Seconds become milliseconds, e.g. 1 maps to 1000 ms after the epoch.
        return new Date( timestamp * 1000L );
    }

    public String getDbName()
    {
        return dbName;
    }

    public abstract void close();

    public abstract void reKey( @NonNull String oldKey, @NonNull String newKey );

    protected final String dbName;
}
