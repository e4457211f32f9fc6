/*
 * Sends one tunnel state to every callback registered on the looper, with progress hooks around
 * each delivery.
 */
package com.torbelix.android.mimic

internal class MimicStateRunnable(
    private val manager: MimicManager,
    private val feedback: MimicManager.MimicWrapperFeedback,
    private val state: Byte,
) : Runnable {

    override fun run() {
        /* Work on copies of the callback references */
        val callbacks: List<IMimicManager.MimicConnectionCallback> = ArrayList(manager.looper.callbacks)

        for (callback in callbacks)  {
            mimicStateUpdate(state, feedback)
            // Throws if the wrapper's tunnel is null, which aborts the remaining callbacks.
            callback.onMimicStateChanged(feedback.tunnelWrapper.tunnel!!.id(), feedback.tunnelWrapper.mimicSetup.locationId, state)
            mimicStateCallbackDone(state, callback)
        }
    }
}
