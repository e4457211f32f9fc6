package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/**
 * Collect once the search deeplink (first emission from the flow).
 */
internal suspend fun collectOnceSearchDeeplink(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<TabModel>,
    fragment: MainFragment
) {
    // The block restarts on each return to STARTED, so take(1) limits it to one emission per
    // start, not one in total.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { // collect only while started
        flow.take(1).collect(HandleSearchDeeplinkCollector(fragment)) // take one emission only
    }
}
