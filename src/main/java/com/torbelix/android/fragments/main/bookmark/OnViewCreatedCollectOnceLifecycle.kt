/*
 * Feeds the first zone from the flow into the fragment through OnViewCreatedCollectOnceCollector,
 * only while the owner is at least STARTED.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

internal suspend fun collectOnceLifecycleAware(
    owner: LifecycleOwner,
    flow: Flow<ZoneModel?>,
    fragment: BookmarksFragment
) =
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // take(1) ends each collection after one value, but repeatOnLifecycle starts it again on
      // every return to STARTED.
      flow.take(1).collect(OnViewCreatedCollectOnceCollector(fragment))
    }
