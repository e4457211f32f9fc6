/*
 * Handles a logout message by resetting the shared client manager; the payload itself is never
 * read.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.messaging.MessageHandler
import org.json.JSONObject

class LogoutHandler(data: JSONObject) : MessageHandler(data) {


    override fun handleMessage() {
        retrieveClientManager().reset()
    }
}
