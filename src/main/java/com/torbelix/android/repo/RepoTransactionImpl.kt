/*
 * Forwards transaction requests to AppVM: the Unit-lambda overload wraps the lambda in a Runnable,
 * while the Callable overload returns AppVM's result directly.
 */
package com.torbelix.android.repo

import com.torbelix.android.repo.main.RepoTransaction
import java.util.concurrent.Callable

internal class RepoTransactionImpl : RepoTransaction {
    override fun runInTransaction(background: Boolean, switchFK: Boolean, operation: () -> Unit) {
        AppVM.runInTransaction(
            background, switchFK, Runnable { operation() }
        )
    }

    override fun <V> runInTransaction(switchFK: Boolean, operation: Callable<V>) =
        AppVM.runInTransaction(switchFK, operation)
}
