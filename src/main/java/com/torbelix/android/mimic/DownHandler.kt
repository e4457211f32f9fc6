/*
 * Defers a "location down" report: start() posts this Runnable once, 40 seconds ahead, on the
 * Handler, and stop() cancels it. If it fires, run() clears the flag and tells MimicVpnService the
 * location is down.
 */
package com.torbelix.android.mimic

import android.content.Context
import android.os.Handler
import com.torbelix.android.utils.Logger

class DownHandler(private val context: Context) : Handler(), Runnable {
    private var running = false

    fun start() {
        // Repeated start() calls keep the first deadline instead of restarting the timer.
        if (running) return
        running = true
        Logger.DWVPN.d { "starting down handler" }
        postDelayed(this, DOWN_TIMEOUT)
    }

    fun stop() {
        if (!running) return
        running = false
        Logger.DWVPN.d { "stopping down handler" }
        removeCallbacksAndMessages(null)
    }

    override fun run() {
        running = false
        Logger.DWVPN.i { "location down" }
        MimicVpnService.locationDown(context)
    }

    companion object {
        private const val DOWN_TIMEOUT = 20 * 2 * 1000L
    }
}
