/*
 * Each overload collects its flow only while the owner is at least STARTED. Collection restarts on
 * every return to STARTED and is cancelled when the lifecycle drops below it. In the first
 * overload, a false value closes the choose-account sheet. In the second, a non-null unprocessed
 * reward may trigger navigation and is always processed. The upsell and zone flows are handed to
 * collector objects. Each call suspends inside repeatOnLifecycle until the owner is destroyed.
 */
package com.torbelix.android.fragments.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import com.torbelix.android.reward.repo.UnprocessedRewardEntity
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.repo.main.models.ZoneModel

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun collectLifecycleAware(
  owner: LifecycleOwner,
  flow: Flow<Boolean>,
  scope: CoroutineScope,
  sheetState: ModalBottomSheetState,
  fragment: BrowserFragment
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
  flow.cancellable().collect { shouldOpenPmModal ->
    if (!shouldOpenPmModal) {
      // hide() suspends while the sheet animates, so it runs in the given scope instead of
      // blocking the collector from receiving later values.
      scope.launch {
        dismissChooseAccountSheet(sheetState, fragment)
      }
    }
  }
}

internal suspend fun collectLifecycleAware(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<UnprocessedRewardEntity?>,
    fragment: HomeFragment
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.cancellable().collect {
            val unprocessedRewardMessage = { "unprocessed reward: $it" }
            // A null value means no reward is pending and nothing happens.
            it?.let { reward ->
                BrandedNavigator.getDirectionForUnprocessedReward(reward)?.also(fragment::navigate)
                // processReward runs whether or not the navigator produced a direction for this
                // reward.
                fragment.homeViewModel.processReward(reward)
            }
        }
    }
}

internal suspend fun collectLifecycleAware(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<Boolean>,
    fragment: UpsellFragment
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.cancellable().collect(UpsellFlowCollector(fragment))
    }
}

suspend fun collectLifecycleAware(owner: LifecycleOwner, flow: Flow<ZoneModel?>, switcher: ZoneSwitcherViewModel) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.cancellable().collect(CreateZoneCollector(switcher))
    }
}

/**
 * Closes the password manager's choose-account sheet of [fragment] when it is still showing.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun dismissChooseAccountSheet(sheetState: ModalBottomSheetState, fragment: BrowserFragment) {
  // The visibility check skips hide() when the sheet is already closed.
  if (sheetState.isVisible) {
    sheetState.hide()
  }
}
