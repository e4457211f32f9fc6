/*
 * Saves the payload's reward on an IO coroutine and, on the calling thread, asks the rewards
 * manager to refresh with the client's access token.
 */
package com.torbelix.android.messaging.handlers

import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.messaging.MessageHandler
import com.torbelix.android.repo.AppVM
import com.torbelix.android.reward.retrieveRewardsManager
import com.torbelix.android.reward.retrieveRewardsRepository
import com.torbelix.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class RewardHandler(data: JSONObject) : MessageHandler(data) {

    override fun handleMessage() {
        try {
            val scope = CoroutineScope(Dispatchers.IO)

            // Without a reward object the method returns early, so no refresh happens.
            val reward = data.optJSONObject("reward") ?: return

            val app = AppVM.app

            val repo = retrieveRewardsRepository(app)

            // launch returns at once, so the refresh below is not ordered after these writes, and
            // errors inside it skip the catch below.
            scope.launch {
                repo.addUnprocessedReward(reward.toString())
                // Only a reward whose role is promoter raises the new-reward count.
                if (reward.optString("role") == "promoter") {
                    repo.incNewRewardCount()
                }
            }

            retrieveRewardsManager(app).refresh(retrieveClientManager().getAccessToken())

        } catch (e: Exception) {
            Logger.MESSAGING.et(e) { "error handling message $data" }
        }
    }
}
