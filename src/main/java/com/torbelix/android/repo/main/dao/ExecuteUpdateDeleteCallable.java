/*
 * Runs the favicon update on the addresses table as a Callable that returns Unit. It takes the
 * DAO's shared statement, binds longArg as favicon_id and stringArg as tab_id, executes it inside
 * a transaction, and hands the statement back.
 */
package com.torbelix.android.repo.main.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteUpdateDeleteCallable implements Callable<Unit>
{

    public final String stringArg;
    public final long longArg;
    public final ZoneDao_Impl dao;


    public ExecuteUpdateDeleteCallable( long longArg, ZoneDao_Impl impl, String stringArg )
    {

        this.dao = impl;
        this.longArg = longArg;
        this.stringArg = stringArg;
    }


    @Override
    public final Unit call() throws Exception
    {

        SupportSQLiteStatement _stmt = dao.updateAddressFaviconStatement.acquire();
        _stmt.bindLong( 1, longArg );
        // A null stringArg binds SQL NULL, and since tab_id = NULL is never true, no row changes.
        if ( stringArg == null )
            _stmt.bindNull( 2 );
        else
            _stmt.bindString( 2, stringArg );

        dao.database.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            // endTransaction rolls back unless setTransactionSuccessful ran, so a failed update
            // changes nothing, and the statement is released even on failure so it can be acquired
            // again.
            dao.database.endTransaction();
            dao.updateAddressFaviconStatement.release( _stmt );
        }
    }
}
