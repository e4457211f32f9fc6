package com.torbelix.android.utils

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides a way of initiating actions for asynchronous execution, which will be dismissed on
 * executor shutdown.
 */
class ScopedExecutor(val executor: Executor) : Executor {
    private val shutdownFlag = AtomicBoolean()

    override fun execute(command: Runnable) {
        // Checked before queuing and again when run. shutdown neither stops a running command nor
        // shuts down the wrapped executor.
        if (shutdownFlag.get()) {
            return
        }
        executor.execute {
            // Shutdown may have happened while the command was queued
            if (shutdownFlag.get()) {
                return@execute
            }
            command.run()
        }
    }

    /**
     * One-way: nothing resets the flag.
     */
    fun shutdown() {
        shutdownFlag.set(true)
    }
}
