package com.torbelix.android.mimic

import wrapper.MimicTunnel

/**
 * Base for tasks whose caller waits on a latch. The observer is notified exactly once per run(),
 * including on disconnect and on exception, so the caller is always released.
 */
abstract class BlockingTask(
    val observer: BlockingTaskObserver
) : MimicTask() {

    companion object {

        /**
         * SYSCALL_SUCCESS and WRAP_OP_FAILURE are response codes; HAVE_TUNNEL and NO_TUNNEL are
         * tunnel states. NO_TUNNEL equals BlockingTaskResponse's default of -1.
         */
        const val SYSCALL_SUCCESS = 0
        const val WRAP_OP_FAILURE = -1
        const val HAVE_TUNNEL = 0
        const val NO_TUNNEL = -1

        fun tunnelStateToString(tunnelState: Int): String {
            return when (tunnelState) {
                HAVE_TUNNEL -> "Active"
                NO_TUNNEL -> "Null"
                else -> "NaN"
            }
        }
    }

    override fun preRun(hasActiveTunnel: Boolean) = true

    /**
     * For blocking tasks, the given [observer] must always be notified (which counts down the
     * latch for synchronous calls) once the operation has finished (either successful or not).
     *
     * This base class provides a wrapper implementation for *all* blocking tasks. That is, if the
     * underlying task requires an active tunnel, an on-the-fly check is performed against the given
     * [looperCallback] to assess if we're good or not. If not, proceed with warning the
     * [observer].
     *
     * In case of a normal proceeding, subclass implementation is mandated to override the
     * [blockingCall] member.
     */
    override fun run(looperCallback: MimicManager.MimicLooper.MimicLooperCallback): Boolean {
        var blockingResponse = BlockingTaskResponse()

        // compute tunnel state
        val tunnelNecessity = blockingNeedsActiveTunnel()
        // Without a tunnel, tunnelState stays at its default -1 (NO_TUNNEL).
        if (looperCallback.activeTunnel != null) {
            blockingResponse.tunnelState = HAVE_TUNNEL
        }

        // "don't care" about tunnel or we have one
        if (!tunnelNecessity || looperCallback.activeTunnel != null) {

            // do we care about connection status?
            if (tunnelNecessity && looperCallback.activeTunnel!!.isConnectedOrConnecting().not()) {
                // propagate disconnect to worker issuer
                trace { "Disconnected tunnel! task=${observer.taskName}" }
                // The caller gets tunnelState HAVE_TUNNEL with response -1, so it can tell a
                // disconnected tunnel from a missing one.
                observer.update(null, blockingResponse)
                return true
            } else try {

                // cases where fakeIp will be matched: openSocket
                blockingResponse = blockingCall(looperCallback.activeTunnel?.tunnel)
            } catch (c: Exception) {
                // The response keeps the tunnel state set above and response -1. The observer is
                // still notified below.
                trace { "FAILED ${observer.taskName} [${c.message}]" }
            }
        }

        // notify the observer with the outcome
        observer.update(null, blockingResponse)
        return true
    }

    /**
     * When overridden to false, blockingCall may receive a null tunnel.
     */
    open fun blockingNeedsActiveTunnel() = true

    @Throws(Exception::class)
    abstract fun blockingCall(tunnel: MimicTunnel?): BlockingTaskResponse
}
