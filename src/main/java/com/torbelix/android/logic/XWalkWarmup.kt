package com.torbelix.android.logic

import android.content.Context
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.XWalkPreferences
import org.xwalk.core.XWalkInitializer

/**
 * Manages the XWalk warmup and queues callers until it has completed.
 */
object XWalkWarmup : XWalkInitializer.XWalkInitListener {
    private var warmedUp = false
    private var warmingUp = false
    val isWarmedUp get() = warmedUp
    fun interface WarmupCallback { fun onWarmedUp() }
    private val callbacks = ArrayList<WarmupCallback>()
    private val lock = Any()

    /** Warm-up trace on the BROWSER log: the lambda gives a message or a Throwable. */
    private fun gg(message: () -> Any?) = Logger.BROWSER.dv(message)

    // Runs the callback right away when warmed up; otherwise queues it and starts the warmup if none is running.
    fun listen(source: String, context: Context, callback: WarmupCallback) { synchronized(lock) {
        if (warmedUp) { gg { "listen (warmed up) from $source" }
            callback.onWarmedUp()
        } else {
            callbacks.add(callback)
            if (!warmingUp) { gg { "listen (starting warm up) from $source" }
                XWalkInitializer(this, context).initAsync()
                warmingUp = true
            } else {
                gg { "listen (already warming up) from $source" }
            }
        }
    } }

    /**
     * On cancel, as on failure, queued callbacks stay queued. The next listen call starts a new
     * warmup, and they run when it completes.
     */
    override fun onXWalkInitCancelled() { synchronized(lock) { warmingUp = false; gg { "warmed up: ${isWarmedUp}" } } }

    override fun onXWalkInitCompleted() { synchronized(lock) {
        gg { "warmed up: ${isWarmedUp}" }
        XWalkPreferences.setValue("animatable-xwalk-view", false)
        // Set before draining so that a callback calling listen again (the lock is reentrant) runs
        // at once instead of being queued behind the drain.
        warmedUp = true; gg { "warmed up: $warmedUp" }
        while (callbacks.isNotEmpty()) {
            // Callbacks run first in, first out. One that throws is logged and skipped, so the
            // rest still run.
            try { callbacks.removeAt(0).onWarmedUp() }
            catch (e: Exception) { gg { e } }
        }
        warmingUp = false
    } }

    override fun onXWalkInitFailed() { synchronized(lock) { warmingUp = false; gg { "warmed up: ${isWarmedUp}" } } }

    override fun onXWalkInitStarted() { gg { "warmed up: ${isWarmedUp}" } }
}
