/*
 * Each time the owner reaches STARTED, takes the first tab from the flow and opens it.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow

suspend fun openBrowserLifecycle(owner: LifecycleOwner, flow: Flow<TabModel?>, fragment: HomeFragment) {
    // The block is cancelled below STARTED and runs again on the next start.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        openBrowserTakeOnce(flow, fragment)
    }
}
