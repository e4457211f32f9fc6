/*
 * Handles a profile update message by loading the profile remotely, with the call dispatched to
 * the main thread through AppExecutor.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.client.model.ProfileUtils
import com.torbelix.android.messaging.MessageHandler
import com.torbelix.android.utils.AppExecutor
import org.json.JSONObject

class UpdateProfileHandler(data: JSONObject) : MessageHandler(data) {


    override fun handleMessage() {

        AppExecutor.launchOnMainThread {
            ProfileUtils.loadProfileRemote()
        }
    }
}
