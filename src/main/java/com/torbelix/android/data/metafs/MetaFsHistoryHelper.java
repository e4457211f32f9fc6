/*
 * Wraps the TentaHistoryStore singleton for the "history_pagestate" database. init ensures the
 * grinder, fetches the store and sets its key. Until init has run, reKey, restore's store path,
 * the clear and nuke methods and isCorrupted dereference a null field, while reset and grind
 * return early. restore either migrates page state still held in the tab database or defers to the
 * store.
 */
package com.torbelix.android.data.metafs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.xwalk.TentaHistoryStore;
import com.torbelix.xwalk.refactor.XWalkView;

import org.chromium.base.Callback;

public class MetaFsHistoryHelper extends AMetaFsHelper
{
    MetaFsHistoryHelper()
    {
        super( "history_pagestate" );
    }

    public synchronized void init( @NonNull Context context )
    {
        MetaFsHelpers.GRINDER.init( context );

        historyStore = TentaHistoryStore.getInstance();

        String key = AuthenticaionUtils.getMetaFSKey( context, dbName ).stringForm();
        historyStore.setDbKey( key );
    }

    @Override
    public void reKey( @NonNull String oldKey, @NonNull String newKey )
    {
        historyStore.rekeyDb( oldKey, newKey );
    }

    public int restore( @NonNull XWalkView xWalkView, @NonNull Tab tab, Callback< Integer > callback )
    {
        // With a legacy page state present, the migration runs synchronously, returns 0 and leaves
        // the callback unused. Otherwise the store restores and reports through the callback.
        return tab.isPageStatePresent() ? restoreWithMigration( xWalkView, tab )
                        : historyStore.restore( tab.getZoneId(), tab.getId(), callback );
    }

    public int clearForTab( int zoneId, int tabId )
    {
        return historyStore.clearForTab( zoneId, tabId );
    }

    public int clearForZone( int zoneId )
    {
        return historyStore.clearForZone( zoneId );
    }

    /**
     * The (int) cast keeps the low 32 bits of each id, so 5L arrives as 5.
     */
    public int nukeUrlDomain( String url, Callback< int[] > cb )
    {
        // The store reports the nuked tab ids as longs; the tab ids here are ints.
        return historyStore.nukeDomain( url, ids -> cb.onResult( java.util.Arrays.stream( ids ).mapToInt( id -> (int) id ).toArray() ) );
    }

    public void reset()
    {
        // Returns quietly if init has not run.
        if ( historyStore == null ) return;
        historyStore.reset();
    }

    public void grind()
    {
        // Returns quietly if init has not run.
        if ( historyStore == null ) return;
        historyStore.grind();
    }

    public boolean isCorrupted()
    {
        // Any nonzero state from the store counts as corrupted; only 0 means intact.
        return historyStore.upgradeCheckDbState() != 0;
    }

    @Override
    public void close()
    {
    }

    private TentaHistoryStore historyStore;

    // Restores a page state still kept in the tab database and removes it from there
    private int restoreWithMigration( @NonNull XWalkView xWalkView, @NonNull Tab tab )
    {
        Context context = xWalkView.getContext();

        // Holds the SqLiteHelper instance's lock for the whole read-restore-clear sequence.
        synchronized ( SqLiteHelper.getInstance( context ) ) {
            DBContext dbContext = new DBContext( context, "migrateOldPageState" );
            try {
                byte[] page_state = TabDatasource.getPageState( dbContext, tab.getId() );
                Bundle bundle = new Bundle();
                bundle.putByteArray( "XWALKVIEW_STATE", page_state );
                // The stored bytes go into a Bundle under "XWALKVIEW_STATE" for restoreState.
                xWalkView.restoreState( bundle );
                // Clear the stored page state once it has been restored
                TabDatasource.clearPageState( dbContext, tab );
                // The transaction is ended with true only after both the restore and the clear
                // have completed without throwing.
                ATentaDataSource.endTransaction( dbContext.transactionName, true );
                // Clearing the flag sends later restores for this tab to the history store.
                tab.setPageStatePresent( false );
                return 0;
            }
            catch ( Exception e ) {
                // On any exception the transaction ends with false and the exception is rethrown.
                // The flag stays set, so the next restore tries the migration again.
                ATentaDataSource.endTransaction( dbContext.transactionName, false );
                throw e;
            }
        }
    }
}
