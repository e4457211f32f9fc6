/*
 * Updates delete_tabs for one zone as a Callable that returns Unit, through the DAO's shared
 * ZoneDeleteTabsUpdateStatement. call binds the value (or NULL) at index 1 and the id at index 2,
 * then runs the update inside a transaction. In finally it always ends the transaction and
 * releases the statement.
 */
package com.torbelix.android.repo.main.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ZoneDeleteTabsCallable implements Callable<Unit> {
    public final ZoneDao_Impl dao;

    public final String value;

    public final long id;

    public ZoneDeleteTabsCallable(long id, ZoneDao_Impl dao, String value) {
        this.dao = dao;
        this.value = value;
        this.id = id;
    }

    @Override
    public final Unit call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.zoneDeleteTabsUpdateStatement.acquire();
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
            // endTransaction commits only if setTransactionSuccessful ran. After an exception it
            // rolls the update back.
            this.dao.__db.endTransaction();
            this.dao.zoneDeleteTabsUpdateStatement.release(acquire);
        }
    }
}
