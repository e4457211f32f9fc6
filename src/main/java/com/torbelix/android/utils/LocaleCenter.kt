/*
 * Keeps a process-wide list of callbacks and calls each one when the system broadcasts a locale
 * change. init must be called with a Context before any callback can fire. onChange adds a
 * callback only if an equal one is not already listed.
 */
package com.torbelix.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

object LocaleCenter {

    private val callbacks = ArrayList<Callback>()

    fun interface Callback {

        fun onLocaleChanged()
    }

    class LocaleReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.CORE.v { "locale changed? intent: $intent" }
            if (callbacks.isEmpty()) return
            // iterate a snapshot so failing callbacks can be removed safely
            val snapshot = callbacks.toList()
            // Callbacks run in the order they were added. A callback that throws is logged and
            // removed from the live list, so it is not called on later changes, while the rest of
            // this snapshot still runs.
            snapshot.size.let { size ->
                repeat(size) {
                    try {
                        snapshot[it].onLocaleChanged()
                    }
                    catch (e: Throwable) {
                        Logger.CORE.et { e }
                        callbacks.remove(snapshot[it])
                    }
                }
            }
        }
    }

    @JvmStatic
    fun init(context: Context) {
        context.registerReceiver(LocaleReceiver(), IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    @JvmStatic
    fun onChange(callback: Callback) {
        if (callbacks.contains(callback).not()) callbacks.add(callback)
    }
}
