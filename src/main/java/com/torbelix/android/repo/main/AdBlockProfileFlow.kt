/*
 * Adapts a flow of nullable ordinals into a flow of ad block profiles.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.adblock.AdBlockProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdBlockProfileFlow(private val source: Flow<Int?>) : Flow<AdBlockProfile> {
  /**
   * Every collect call collects source again, through a new mapper.
   */
  override suspend fun collect(collector: FlowCollector<AdBlockProfile>) =
      source.collect(AdBlockProfileMapper(collector))
}
