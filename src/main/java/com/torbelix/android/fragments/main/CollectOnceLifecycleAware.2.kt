package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.collectOnceLifecycleAware(
    flow: Flow<TabModel>,
    fragment: MainFragment
) {
    // Collection restarts on each return to STARTED, so one switch per start, not one overall.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectFirstTab(fragment)
    }
}
