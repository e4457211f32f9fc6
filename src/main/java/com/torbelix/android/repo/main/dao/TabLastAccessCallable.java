/*
 * Runs the tab lastaccess update for one tab as a Callable that returns Unit. call acquires the
 * DAO's shared statement and binds the value (or NULL) first, then the id. It executes the update
 * inside a transaction, and in finally it ends the transaction and releases the statement so it
 * can be reused.
 */
package com.torbelix.android.repo.main.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TabLastAccessCallable implements Callable<Unit> {
    public final ZoneDao_Impl dao;

    public final String value;

    public final long id;

    public TabLastAccessCallable(long id, ZoneDao_Impl dao, String value) {
        this.dao = dao;
        this.value = value;
        this.id = id;
    }

    @Override
    public final Unit call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.tabLastAccessUpdateStatement.acquire();
        String str = this.value;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, this.id);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls the change back.
        this.dao.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.tabLastAccessUpdateStatement.release(acquire);
        }
    }
}
