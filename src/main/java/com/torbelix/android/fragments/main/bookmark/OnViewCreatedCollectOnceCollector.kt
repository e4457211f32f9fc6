/*
 * Receives a zone, stores it on the fragment and requires it to be non-null, throwing
 * IllegalArgumentException for a null zone after it has been stored.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.FlowCollector

internal class OnViewCreatedCollectOnceCollector(private val fragment: BookmarksFragment) :
    FlowCollector<ZoneModel?> {
  override suspend fun emit(value: ZoneModel?) {
    fragment.zone = value
    require(fragment.zone != null) { "  started without a zone being provided!" }
    OnViewCreatedLogMessage(fragment)
  }
} // OnViewCreatedCollectOnceCollector
