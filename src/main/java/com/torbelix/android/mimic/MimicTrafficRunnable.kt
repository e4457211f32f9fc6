package com.torbelix.android.mimic

import android.os.Handler
import android.os.Looper
import app.mimic.MimicStatsTask

internal class MimicTrafficRunnable(
    private val uploadBytes: Long,
    private val downloadBytes: Long,
    private val feedback: MimicManager.MimicWrapperFeedback,
    private val manager: MimicManager,
    private val uploadSpeed: Long,
    private val downloadSpeed: Long,
    )
    : Runnable {

    override fun run() {
        // A zero in both directions skips the update entirely, including the throttle timestamp.
        if (uploadBytes == 0L && downloadBytes == 0L)
            /* Noop for empty traffic stats */
            return

        val timestamp = System.currentTimeMillis()
        // Example: last update at 10000 ms and now 11500 ms gives 1500 < 2000, so it is dropped.
        if (timestamp - feedback.lastTimestamp < 2000L)
        /*
         * Throttle: listeners get notified at most every 2 seconds
         */
            return

        feedback.lastTimestamp = timestamp
        val id = feedback.tunnelWrapper.mimicSetup.locationId
        // The size is read once, so callbacks added during the loop are not notified this round.
        val size = manager.looper.callbacks.size

        for (i in 0 until size) /* Iterate non-synchronized */
            try {
                manager.looper.callbacks[i]
                    .onMimicTraffic(feedback.tunnelWrapper.tunnel!!.id(), uploadBytes, downloadBytes)
            } catch (t: Throwable) {
                /* Swallow */
                mimicTrafficError(i, t)
            }
        // Traffic listeners are told for any tunnel, but speed stats are posted only for the
        // active one.
        if (feedback.tunnelWrapper == manager.looper.callback.activeTunnel)
            Handler(Looper.getMainLooper()).post(MimicStatsTask(manager, id, uploadSpeed, downloadSpeed))
    }
}
