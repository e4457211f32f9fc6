/*
 * Parses the payload into a VpnCenterResponse as soon as the handler is built, then stores that
 * response in the VPN center repository when handled.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.messaging.MessageHandler
import com.torbelix.android.messaging.parser.JSONResponseParser
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.vpn.vpncenter.VpnCenterResponse
import org.json.JSONObject

class NodeChangeHandler(data: JSONObject) : MessageHandler(data) {

    val response: VpnCenterResponse? =
            JSONResponseParser.parse(data)


    override fun handleMessage() {

        // A null parse result is skipped, so nothing is stored.
        response?.let { response ->
            retrieveVpnCenterRepository().insertVpnCenterResponse(response)
        }
    }
}
