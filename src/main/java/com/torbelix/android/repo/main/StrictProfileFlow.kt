package com.torbelix.android.repo.main

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow telling whether the ad block profile of each emitted zone is strict.
 */
class StrictProfileFlow(private val source: Flow<ZoneModel?>) : Flow<Boolean> {
  /**
   * A value is emitted for every source value, so repeated equal results are not filtered out.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(StrictProfileMapper(collector))
}
