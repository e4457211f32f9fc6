/*
 * Handles a reload-config message by forcing a remote config fetch with the application taken from
 * AppVM.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.logic.firebase.RemoteConfigManager
import com.torbelix.android.messaging.MessageHandler
import com.torbelix.android.repo.AppVM
import org.json.JSONObject

class ReloadConfigHandler(data: JSONObject) : MessageHandler(data) {


    override fun handleMessage() {
        RemoteConfigManager.forceFetchConfig(AppVM.app)
    }
}
