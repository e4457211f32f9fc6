/*
 * Sends work to fixed thread pools, to single worker threads or to the Android main looper, all
 * created once when the object is first used. The Executor getters return these shared pools. Each
 * dispatcher getter wraps one of them for coroutines. Every launch helper builds a fresh scope on
 * such a dispatcher and starts the block there without waiting for it. Tasks sent to the same
 * single-thread pool run one at a time, in the order they were submitted.
 */
package com.torbelix.android.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Shared executors and coroutine dispatchers for running work on specific threads
 *
 */
object AppExecutor {

    /**
     * Built once through the private executors field, so every getter below returns these same
     * instances.
     */
    private class ExecutorPools {

        /**
         * Only one worker thread, so disk tasks never overlap and run in the order they were
         * queued.
         */
        val diskIO: Executor = Executors.newSingleThreadExecutor(
            NamedThreadFactory("disk")
        )
        val syncThread: Executor = Executors.newSingleThreadExecutor(
            NamedThreadFactory("sync")
        )
        /**
         * Up to five tasks run at once; any more wait in the queue until a worker is free.
         */
        val asyncThread: Executor = Executors.newFixedThreadPool(
            5,
            NamedThreadFactory("asyn")
        )
        val networkIO: Executor = Executors.newFixedThreadPool(
            5,
            NamedThreadFactory("net_")
        )
        val mainThread: MainThreadExecutor = MainThreadExecutor()

        // Posts every command to the main looper
        class MainThreadExecutor : Executor {
            private val handler = Handler(Looper.getMainLooper())

            override fun execute(command: Runnable) {
                // Commands run on the main thread in the order they were posted.
                handler.post(command)
            }
        }

        // Names threads as "<prefix>#<n>", counting from 1
        class NamedThreadFactory(private val prefix: String) : ThreadFactory {
            /**
             * Each factory keeps its own counter, so the first network thread is net_#1 and the
             * fifth is net_#5; a thread created later to replace a dead one would get net_#6.
             */
            private val threadCount = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                return Thread(r, prefix + "#" + threadCount.getAndIncrement())
            }
        }

    }

    private var executors = ExecutorPools()

    @JvmStatic
    fun mainThread(): Executor = executors.mainThread

    @JvmStatic
    fun networkIO(): Executor = executors.networkIO

    @JvmStatic
    fun syncThread(): Executor = executors.syncThread

    @JvmStatic
    fun diskIO(): Executor = executors.diskIO

    @JvmStatic
    fun asyncThread(): Executor = executors.asyncThread


    // ---------------------- Coroutine Dispatcher Siblings ----------------------------
    //
    // Coroutine dispatchers backed by the executors above
    //
    @JvmStatic
    fun mainThreadDispatcher(): CoroutineDispatcher = executors.mainThread.asCoroutineDispatcher()

    /**
     * Each call wraps the shared pool in a new dispatcher object, but the threads underneath are
     * the same.
     */
    @JvmStatic
    fun networkIODispatcher(): CoroutineDispatcher = executors.networkIO.asCoroutineDispatcher()

    @JvmStatic
    fun syncThreadDispatcher(): CoroutineDispatcher = executors.syncThread.asCoroutineDispatcher()

    @JvmStatic
    fun diskIODispatcher(): CoroutineDispatcher = executors.diskIO.asCoroutineDispatcher()

    @JvmStatic
    fun asyncThreadDispatcher(): CoroutineDispatcher = executors.asyncThread.asCoroutineDispatcher()

    // --------------------------- Custom lambda/runnable on specific threads -----------------------
    //
    // Execute lambdas on specific Threads (main, IO,...)
    //

    @JvmStatic
    fun launchOnAsyncThread(f: () -> Any) {
        // A new scope per call leaves the coroutine unowned: the caller gets no Job to cancel or
        // join, the value returned by f is dropped, and an exception from f is not passed back to
        // the caller.
        CoroutineScope(asyncThreadDispatcher()).launch {
            f()
        }
    }

    @JvmStatic
    fun launchOnDiskIO(f: () -> Unit) {
        CoroutineScope(diskIODispatcher()).launch {
            f()
        }
    }

    @JvmStatic
    fun launchOnDispatcherIO(f: () -> Any) {
        // Unlike the other helpers, this one runs on the coroutine library's shared IO pool, not
        // on any executor defined here.
        CoroutineScope(Dispatchers.IO).launch {
            f()
        }
    }

    @JvmStatic
    fun launchOnMainThread(f: () -> Any) {
        // Even when called from the main thread, the block is posted to the looper and runs later,
        // not inline.
        CoroutineScope(mainThreadDispatcher()).launch {
            f()
        }
    }

    @JvmStatic
    fun launchOnNetworkIO(f: () -> Any) {
        CoroutineScope(networkIODispatcher()).launch {
            f()
        }
    }

    @JvmStatic
    fun launchOnSyncThread(f: () -> Any) {
        CoroutineScope(syncThreadDispatcher()).launch {
            f()
        }
    }

    // ---------------------- Custom Java Runnable objects on specific threads ------------------
    //
    // Execute Java Runnable objects on specific threads
    //

    @JvmStatic
    fun launchOnAsyncThread(f: Runnable) {
        // These Runnable overloads let Java callers pass a Runnable; they behave like the lambda
        // versions above.
        CoroutineScope(asyncThreadDispatcher()).launch {
            f.run()
        }
    }

    @JvmStatic
    fun launchOnDiskIO(f: Runnable) {
        CoroutineScope(diskIODispatcher()).launch {
            f.run()
        }
    }

    @JvmStatic
    fun launchOnMainThread(f: Runnable) {
        CoroutineScope(mainThreadDispatcher()).launch {
            f.run()
        }
    }

    @JvmStatic
    fun launchOnNetworkIO(f: Runnable) {
        CoroutineScope(networkIODispatcher()).launch {
            f.run()
        }
    }

    @JvmStatic
    fun launchOnSyncThread(f: Runnable) {
        // The task waits behind any earlier sync work, since the sync pool has a single thread.
        CoroutineScope(syncThreadDispatcher()).launch {
            f.run()
        }
    }


}
