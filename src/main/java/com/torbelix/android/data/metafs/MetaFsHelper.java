/*
 * Lazily opens and caches one MetaFileSystem per named database with a fixed block size.
 * open(Context) ensures the grinder, derives the key and delegates to the private open(String).
 * That method requires the main thread and a warmed-up XWalk, and turns a failed open into a
 * RuntimeException naming the error. close releases and clears the cached instance, so the next
 * open reopens it.
 */
package com.torbelix.android.data.metafs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaFsManager;

public class MetaFsHelper extends AMetaFsHelper
{
    MetaFsHelper( String dbName, int block )
    {
        super( dbName );
        blockSize = block;
    }

    /**
     * Opens the MetaFS instance for this helper's database, creating it on first use.
     *
     * @throws RuntimeException if XWalk is not warmed up yet or the file system cannot be opened.
     */
    public MetaFileSystem open( @NonNull Context context )
    {
        // Later calls return the cached instance without deriving the key again.
        if ( metaFs == null ) {
            MetaFsHelpers.GRINDER.init( context );
            metaFs = open( AuthenticaionUtils.getMetaFSKey( context, dbName ).stringForm() );
        }
        return metaFs;
    }

    @Override
    public void close()
    {
        TentaUtils.assertMainThread();

        if ( metaFs != null ) {
            metaFs.close();
            metaFs = null;
        }
    }

    @Override
    public void reKey( @NonNull String oldKey, @NonNull String newKey )
    {
        // If the file system is already open, the cached instance is rekeyed and oldKey goes
        // unused.
        open( oldKey ).reKey( newKey );
    }

    public int getBlockSize()
    {
        return blockSize;
    }

    private MetaFileSystem open( @NonNull String key )
    {
        TentaUtils.assertMainThread();

        if ( metaFs == null ) {
            if ( ! XWalkWarmup.getInstance().isWarmedUp() ) {
                throw new RuntimeException( "Calling before xwalk is ready" );
            }

            MetaFsManager manager = MetaFsManager.getInstance();
            // A null result means failure. The manager's error is read right away to build the
            // message.
            metaFs = manager.openFs( dbName, key, blockSize );
            if ( metaFs == null ) {
                // For example, error -3 produces "Failed to open metafs: ERR_INVALID_FILE".
                String errName = getErrorName( manager.getError() );
                throw new RuntimeException( "Failed to open metafs: " + errName );
            }
        }
        return metaFs;
    }

    private MetaFileSystem metaFs;

    private final int blockSize;
}
