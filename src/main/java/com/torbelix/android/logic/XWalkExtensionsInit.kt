package com.torbelix.android.logic

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object XWalkExtensionsInit {
    private var initialized = false
    private val pendingCallbacks: MutableList<Runnable> = ArrayList()
    /**
     * complete() keeps only the first value, so awaiters always join the job from the first init
     * call.
     */
    private val initJob: CompletableDeferred<Job> = CompletableDeferred()

    // Debug trace hook; the message is built lazily and not emitted.
    private fun debug(message: () -> Any?) {}

    private fun initializeXWalkExtensions(context: Context) {
        debug { "xwalk extensions init started" }
        val appContext = context.applicationContext
        val metaFsManager = retrieveMetaFsManager(appContext)
        metaFsManager.historyHelper.init(context)
        metaFsManager.cookieHelper.init(context)
        metaFsManager.cacheHelper.init(context)

        // Grind the cache once when the saved app version is older than this one
        (PreferenceManager.getDefaultSharedPreferences(context)).let { prefs ->
            val savedVersion = prefs.getInt("tenta.saved_app_version", 0)
            // A missing saved version reads as 0, so a fresh install also grinds once.
            if (4520 > savedVersion) {
                debug { "app upgrade $savedVersion --> 4520, grinding cache!" }
                try {
                    metaFsManager.cacheHelper.grind()
                    // The version is stored only after grind() returns, so a failed grind is
                    // retried on the next init.
                    prefs.edit().putInt("tenta.saved_app_version", 4520).apply()
                } catch (e: Exception) {
                    debug { e }
                }
            } else {
                debug { "app version 4520, NOT grinding cache!" }
            }
        }
    }

    // Set xWalk as initialized and fire callbacks.
    private fun setInitialized(value: Boolean) {
        synchronized(this) {
            initialized = value
            if (initialized) {
                debug { "xwalk extensions initialized" }
                // Callbacks are posted to the main thread rather than run while holding the lock.
                pendingCallbacks.forEach { cb ->
                    CoroutineScope(Dispatchers.Main).launch {
                        cb.run()
                    }
                }
                // Cleared under the same monitor that listen() uses, so each pending callback runs
                // exactly once.
                pendingCallbacks.clear()
            }
        }
    }

    fun isInitialized(): Boolean {
        // Read without locking; listen() rechecks it under the lock.
        return initialized
    }

    @Synchronized
    fun init(context: Context) {
        // init() returns at once; helper setup and the flag change happen on a Default dispatcher
        // thread.
        initJob.complete(CoroutineScope(Dispatchers.Default).launch {
            // Dispatch Xwalk data initialisation on background thread
            initializeXWalkExtensions(context)
            setInitialized(true)
        })
    }

    /**
     * Allows callbacks to be called back when the initialization (MetaFS helpers) has completed.
     * @param callback The callback to add.
     */
    @Synchronized
    fun listen(callback: Runnable) {
        debug { "xwalk extensions ${if (isInitialized()) "already" else "not yet"} initialized" }
        if (initialized) {
            // If initialized then immediately call the provided callback.
            CoroutineScope(Dispatchers.Main).launch {
                // Even when already initialized, the callback runs later on the main thread, never
                // inline.
                callback.run()
            }
        } else {
            // Save a reference to call it back later.
            pendingCallbacks.add(callback)
        }
    }

    // Waits up to 60 seconds for the initialization job; the result tells whether it completed.
    suspend fun xWalkInitAsync(): Deferred<Boolean> {
        // Dispatch return on background thread
        val scope = CoroutineScope(Dispatchers.Default)
        return scope.async {
            debug { "awaiting xwalk extensions" }
            try {
                // 60 * 1000 = 60000 ms. If init() was never called, await() blocks until this
                // timeout.
                withTimeout(60 * 1000) {
                    initJob.await().join()
                }
            } catch (e: TimeoutCancellationException) {
                FirebaseCrashlytics.getInstance().log("XWalk extensions NOT initialised, timed out: $e ")
                debug { "awaited xwalk extensions, fail: $e" }
            }
            debug { "awaited xwalk extensions, success: ${isInitialized()}" }
            // After a timeout this is usually false, but it may be true if init finished just
            // afterwards.
            return@async isInitialized()
        }
    }

}
