package com.torbelix.android.messaging

import org.json.JSONObject

/**
 * @property data the data part of a received message.
 */
abstract class MessageHandler(val data: JSONObject) {
    /**
     * Runs the action for one message, using the data it was built with.
     */
    abstract fun handleMessage()
}
