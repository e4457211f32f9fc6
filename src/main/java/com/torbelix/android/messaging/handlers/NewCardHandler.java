/*
 * MessageHandler subclass built from a JSON message; its handleMessage override performs no
 * action.
 */
package com.torbelix.android.messaging.handlers;

import com.torbelix.android.messaging.MessageHandler;

import org.json.JSONObject;

public final class NewCardHandler extends MessageHandler {

    public NewCardHandler(JSONObject message) {super(message);}

    @Override public void handleMessage() {
    }
}
