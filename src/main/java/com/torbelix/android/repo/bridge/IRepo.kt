package com.torbelix.android.repo.bridge

/**
 * Execution modes used with [Process].
 */
interface IRepo {

    /**
     * Values for Process.value; only SYNC and ASYNC exist.
     */
    companion object {
        //PROCESSES
        const val SYNC: Byte = 0
        const val ASYNC: Byte = 1
    }
}
