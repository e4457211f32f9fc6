/*
 * Holds one shared instance that owns a receiver for screen and unlock events and a
 * NetworkWatcher. setup creates the instance on first use and registers both. tearDown releases
 * them.
 */
package com.torbelix.android.logic.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class LocalBroadcastManager private constructor() {
    private var unlockReceiver: PhoneUnlockReceiver? = null
    private var networkWatcher: NetworkWatcher? = null

    companion object {
        var instance: LocalBroadcastManager? = null

        @JvmStatic
        fun setup(context: Context) {
            // Later calls reuse the instance but still create and register a fresh receiver and
            // watcher.
            if (instance == null) {
                instance = LocalBroadcastManager()
            }

            instance!!.unlockReceiver = PhoneUnlockReceiver()
            val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
            context.registerReceiver(instance!!.unlockReceiver, intentFilter)

            instance!!.networkWatcher = NetworkWatcher.warmup(context)
        }

        /**
         * Does nothing if setup never ran. The instance itself is kept, so a later setup reuses
         * it.
         */
        fun tearDown(context: Context) {
            if (instance == null) {
                return
            }
            // Each release has its own try, so a failed watcher teardown still lets the receiver
            // be unregistered.
            try {
                instance!!.networkWatcher!!.tearDown(context)
            } catch (ignored: Exception) {
            }

            try {
                context.unregisterReceiver(instance!!.unlockReceiver)
            } catch (ignored: Exception) {
            }
        }
    }
}
