package com.torbelix.android.mimic

/**
 * A task the mimic looper runs on its own thread (MimicManager.MimicLooper.postMessage).
 */
abstract class MimicTask {

    /**
     * Names the traces of this task: the hex form of the milliseconds since the start of the UTC
     * day at creation.
     */
    val id: String = java.lang.Long.toHexString(System.currentTimeMillis() % 86400000)

    override fun toString(): String = javaClass.simpleName

    /**
     * Runs on the looper thread before run(); by default a task runs only while a tunnel is
     * connected, otherwise it is dropped.
     */
    open fun preRun(activeTunnelConnected: Boolean): Boolean = activeTunnelConnected

    /**
     * Runs on the looper thread; true when the task is done, false to post it again.
     */
    abstract fun run(looperCallback: MimicManager.MimicLooper.MimicLooperCallback): Boolean
}
