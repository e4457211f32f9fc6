/*
 * Declares reward operations that each take a nullable access token: refreshing, loading deals,
 * summary and history, deleting, and applying a code with callback result; hasRewards streams
 * availability.
 */
package com.torbelix.android.reward

import com.torbelix.android.reward.apply.ApplyRewardResponse
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface RewardManager {

    fun refresh(accessToken: String?)

    val hasRewards: Flow<Boolean>

    fun applyReward(accessToken: String?, code: String, applyCallback: (ApplyRewardResponse) -> Unit)

    fun loadDeals(accessToken: String?)

    fun loadRewardSummary(accessToken: String?)

    fun loadRewardHistory(accessToken: String?)

    fun deleteRewards(accessToken: String?)
}
