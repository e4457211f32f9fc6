/*
 * Holds a message payload as a MessageHandler; handling it does nothing.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.messaging.MessageHandler
import org.json.JSONObject

class MessagePointerHandler(data: JSONObject) : MessageHandler(data) {

    override fun handleMessage() {
    }
}
