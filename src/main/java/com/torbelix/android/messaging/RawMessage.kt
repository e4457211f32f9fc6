/*
 * Parses a JSON envelope into a message type, a float timestamp and a JSON data object. Per its
 * "enc" field, the data is either Base64 of UTF-8 JSON or inline JSON text.
 */
package com.torbelix.android.messaging

import android.util.Base64
import com.torbelix.android.utils.Logger
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class RawMessage(json: String) {
    val type: MessageType
    val timestamp: Float
    val data: JSONObject

    init {
        val message = JSONObject(json)
        Logger.MESSAGING.v { message.toString(2) }
        // A missing "type", "enc" or "data" makes getString throw a JSONException, which aborts
        // construction. A missing timestamp becomes 0.
        type = MessageType.forType(message.getString("type"))
        timestamp = message.optDouble("timestamp", 0.0).toFloat()
        val encoding = message.getString("enc")
        // Any other encoding value, including unknown ones, parses "data" as plain JSON text.
        data = when (encoding) {
            "base64", "b64" ->
                JSONObject(
                    String(
                        Base64.decode(message.getString("data"), Base64.NO_WRAP),
                        StandardCharsets.UTF_8
                    )
                )

            else -> JSONObject(
                message.getString("data")
            )
        }
    }

    override fun toString(): String {
        return "raw $type[$timestamp]: $data"
    }

    companion object
}
