/*
 * Records a raw status on a tunnel wrapper, then forwards it to callbacks on the main thread only
 * if that wrapper is the active tunnel.
 */
package com.torbelix.android.mimic

import android.os.Handler
import android.os.Looper

internal class MimicStatusRunnable(
    private val state: Long,
    private val feedback: MimicManager.MimicWrapperFeedback,
    private val manager: MimicManager,
) : Runnable {

    override fun run() {
        // Keeps the low byte only: 5L gives 5, and 261L also gives 5.
        val state = this.state.toInt().toByte()
        feedback.tunnelWrapper.state = state
        if (feedback.tunnelWrapper != manager.looper.callback.activeTunnel) {
            mimicStatusMismatch(state, feedback)
            return
        }

        /* 5 is the connected state */
        if (state == MimicState.CONNECTED)
            manager.looper.onStateConnected()

        mimicStatusMatch(state, feedback)
        Handler(Looper.getMainLooper())
            .post(MimicStateRunnable(manager, feedback, state))
    }

}
