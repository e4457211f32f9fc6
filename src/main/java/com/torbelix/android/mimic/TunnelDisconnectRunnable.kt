package com.torbelix.android.mimic

internal class TunnelDisconnectRunnable(
    private val manager: MimicManager,
    private val tunnelId: String,
    private val locationId: Long,
) : Runnable {

    /**
     * Uses ids captured at construction, so it does not depend on the tunnel still being around.
     */
    override fun run() {
        /* Work on copies of the callback references */
        val callbacks: List<IMimicManager.MimicConnectionCallback> = ArrayList(manager.looper.callbacks)

        // The snapshot lets callbacks unregister during the loop.
        for (callback in callbacks)  {
            /* 3 is the closed state */
            callback.onMimicStateChanged(tunnelId, locationId, 3)
            tunnelDisconnectDone(callback)
        }
    }
}
