package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.reward.repo.UnprocessedRewardEntity
import com.torbelix.android.utils.BrandedNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectLifecycleAware(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<UnprocessedRewardEntity?>,
    fragment: HomeFragment
) {
    // Collects only while at least STARTED, cancelling on stop and restarting on start; suspends
    // until the lifecycle is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.cancellable().collect {
            val unprocessedRewardMessage = { "unprocessed reward: $it" }
            // Null emissions are skipped. Navigation happens only if a direction exists, but the
            // reward is processed either way.
            it?.let { reward ->
                BrandedNavigator.getDirectionForUnprocessedReward(reward)?.also(fragment::navigate)
                fragment.homeViewModel.processReward(reward)
            }
        }
    }
}
