package app.mimic

import com.torbelix.android.mimic.MimicManager

/**
 * A [Runnable] that passes the given stats to every callback of the manager's looper.
 */
class MimicStatsTask(val mimicManager: MimicManager, val rxBytes: Long, val txBytes: Long, val seconds: Long) : Runnable {
    override fun run() {
        // Callbacks run in list order with identical values; one that throws stops the rest.
        for (callback in mimicManager.looper.callbacks) {
            callback.onMimicStatsUpdated(rxBytes, txBytes, seconds)
        }
    }
}
