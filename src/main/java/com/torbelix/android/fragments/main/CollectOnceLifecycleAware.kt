package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow

/**
 * Collects the first value of [tabData] each time [lifecycleOwner] is at least STARTED;
 * collection is cancelled when it drops below that state.
 */
suspend fun collectOnceLifecycleAware(
    lifecycleOwner: LifecycleOwner,
    tabData: Flow<TabModel?>,
    fragment: BrowserFragment,
    url: String
) {
    // Each time the owner returns to STARTED the block restarts, so the first value is collected
    // again. This call suspends until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFirstEmission(tabData, fragment, url)
    }
}

internal suspend fun LifecycleOwner.collectOnceLifecycleAware(
    flow: Flow<TabModel>,
    fragment: MainFragment
) {
    // Collection restarts on each return to STARTED, so one switch per start, not one overall.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectFirstTab(fragment)
    }
}
