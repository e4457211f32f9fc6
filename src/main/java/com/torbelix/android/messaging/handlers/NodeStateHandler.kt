/*
 * Reads service statuses from the payload when the handler is built and, when handled, passes each
 * one to the VPN center repository to mark that location active or inactive.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.messaging.MessageHandler
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class NodeStateHandler(data: JSONObject) : MessageHandler(data) {

    class StatusEntry(val serviceId: Int, val active: Boolean)

    val statuses = ArrayList<StatusEntry>()


    init {
        /**
         * A missing status_list makes getJSONArray throw, so the handler cannot be built.
         */
        val list = data.getJSONArray("status_list")
        for (i in 0 until list.length()) {
            // An entry lacking service_id or a boolean status is dropped, and the other entries
            // are still kept.
            try {
                val json = list.getJSONObject(i)
                val serviceId = json.getInt("service_id")
                val status = json.getBoolean("status")
                statuses.add(StatusEntry(serviceId, status))
            } catch (e: JSONException) {
            }
        }
    }


    override fun handleMessage() {

        statuses.forEach {
            // Ids are widened to Long and applied in list order.
            retrieveVpnCenterRepository().activateLocation(
                it.serviceId.toLong(), it.active
            )
        }
    }

    companion object
}
