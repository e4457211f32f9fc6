package com.torbelix.android.repo.main

import java.util.concurrent.Callable

/**
 * Helper interface for Repositories if performing multiple actions in transaction is desired.
 */
interface RepoTransaction {

    /**
     * Runs [operation] in a transaction and returns its result.
     */
    fun <V> runInTransaction(switchFK: Boolean = false, operation: Callable<V>): V?

    /**
     * Runs [operation] in a transaction.
     *
     * @param background Indicates if the operation has to be executed in background
     */
    fun runInTransaction(background: Boolean = false, switchFK: Boolean = false, operation: () -> Unit)
}
