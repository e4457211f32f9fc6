/*
 * Renames one zone as a Callable that returns Unit, through the DAO's shared
 * ZoneNameUpdateStatement. call binds the name (or NULL), then the id, and executes the update
 * inside a transaction. In finally it ends the transaction and releases the statement, even when
 * the update throws.
 */
package com.torbelix.android.repo.main.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ZoneNameUpdateCallable implements Callable<Unit> {
    public final ZoneDao_Impl dao;

    public final String value;

    public final long id;

    public ZoneNameUpdateCallable(long id, ZoneDao_Impl dao, String value) {
        this.dao = dao;
        this.value = value;
        this.id = id;
    }

    @Override
    public final Unit call() throws Exception {
        // The compiled statement is shared, so it must be released after use. Acquiring it again
        // while it is held makes Room compile a separate copy.
        SupportSQLiteStatement acquire = this.dao.zoneNameUpdateStatement.acquire();
        String str = this.value;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, this.id);
        this.dao.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.zoneNameUpdateStatement.release(acquire);
        }
    }
}
