/*
 * Static registry of every helper, keyed by database name. The LinkedHashMap keeps declaration
 * order, so iteration follows the order of the fields below, starting with the grinder. The fields
 * are created at class initialisation. getHelper lets the caller pick the helper type.
 */
package com.torbelix.android.data.metafs;

import android.support.annotation.NonNull;

import com.torbelix.fs.MetaFsManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MetaFsHelpers
{
    public static <H extends AMetaFsHelper> H getHelper( @NonNull String key )
    {
        // Unchecked cast. An unknown key returns null, and a mismatched type fails with
        // ClassCastException where the result is assigned.
        return ( H ) HELPERS.get( key );
    }

    public static Collection< AMetaFsHelper > getHelpers()
    {
        // A view of the map's values, not a copy.
        return HELPERS.values();
    }

    public static void closeAll()
    {
        // Closes in registration order, so the grinder is closed first.
        for ( AMetaFsHelper helper : getHelpers() ) {
            helper.close();
        }
    }

    private static <H extends AMetaFsHelper> H addHelper( @NonNull H helper )
    {
        // A second helper with the same name would replace the first in the map.
        HELPERS.put( helper.getDbName(), helper );
        return helper;
    }

    /**
     * Must stay above the helper fields. Static initialisers run in order, and addHelper would
     * otherwise find HELPERS still null.
     */
    private static final Map< String, AMetaFsHelper > HELPERS = new LinkedHashMap<>();

    // NOTE: Grinder db must be initialized FIRST (as it is REQUIRED BY THE others)
    public static final MetaFsGrinderHelper GRINDER = addHelper( new MetaFsGrinderHelper() );
    public static final MetaFsCacheHelper CACHE = addHelper( new MetaFsCacheHelper() );
    public static final MetaFsCookieHelper COOKIE_HELPER = addHelper( new MetaFsCookieHelper() );
    public static final MetaFsHistoryHelper HISTORY_HELPER =
                    addHelper( new MetaFsHistoryHelper() );

    /**
     * Each file-system database gets its own block size, taken from MetaFsManager's constants.
     */
    public static final MetaFsHelper FAVICONS =
                    addHelper( new MetaFsHelper( "favicons", MetaFsManager.FS_BLOCK_SIZE_1K ) );
    public static final MetaFsHelper TABSHOTS =
                    addHelper( new MetaFsHelper( "tabshots", MetaFsManager.FS_BLOCK_SIZE_32K ) );
    public static final MetaFsHelper VAULT =
                    addHelper( new MetaFsHelper( "vault", MetaFsManager.FS_BLOCK_SIZE_64K ) );
    public static final MetaFsHelper VAULT_THUMBS =
                    addHelper( new MetaFsHelper( "vault_thumbs", MetaFsManager.FS_BLOCK_SIZE_4K ) );
}
