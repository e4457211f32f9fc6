/*
 * Handles a VPN center reload message by enqueueing the VPN center job through
 * BackgroundJobManager.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.jobs.BackgroundJobManager
import com.torbelix.android.messaging.MessageHandler
import org.json.JSONObject

class ReloadVpnCenterHandler(data: JSONObject) : MessageHandler(data) {


    override fun handleMessage() {
        BackgroundJobManager.enqueueVpnCenter()
    }
}
