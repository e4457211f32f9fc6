/*
 * Room database base that logs verbosely around each transaction. Before each body runs it logs
 * whether the database is open. For Callable bodies it also logs the returned value and whether a
 * transaction is still active afterwards, while Runnable bodies are logged only at the start.
 */
package com.torbelix.android.repo

import androidx.room.RoomDatabase
import com.torbelix.android.utils.Logger
import java.util.concurrent.Callable

abstract class TentaDatabase : RoomDatabase() {
    override fun <V> runInTransaction(body: Callable<V>): V { return Logger.DB.let {
        it.v { "starting run in transaction while %sopen".format(if (isOpen) "" else "NOT ") }
        super.runInTransaction(body)
            .also { r -> it.v { "finishing run in transaction: $r, %sin transaction".format(if (inTransaction()) "" else "NOT ") } }
    } }

    override fun runInTransaction(body: Runnable) { Logger.DB.let {
        it.v { "starting transaction while %sopen, %sin transaction".format(if (isOpen) "" else "NOT ", if (!inTransaction()) "NOT " else "") }
        super.runInTransaction(body)
    } }
}
