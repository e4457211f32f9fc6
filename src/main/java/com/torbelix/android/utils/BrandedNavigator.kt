/*
 * Supplies navigation directions from the main fragment. The switch-to-ASB action takes an info
 * flag that defaults to false, while the feedback and unprocessed-reward lookups always return
 * null, so callers must handle null.
 */
package com.torbelix.android.utils

import androidx.navigation.NavDirections
import com.torbelix.android.fragments.main.MainFragmentDirections
import com.torbelix.android.reward.repo.UnprocessedRewardEntity

object BrandedNavigator {

    fun getSwitchToASBDirection(
        forInfo: Boolean = false
    ): NavDirections = MainFragmentDirections.actionMainToSwitchToAsb(forInfo)

    fun getFeedbackDirection(isPro: Boolean): NavDirections? = null

    fun getDirectionForUnprocessedReward(unprocessed: UnprocessedRewardEntity): NavDirections? = null
}
