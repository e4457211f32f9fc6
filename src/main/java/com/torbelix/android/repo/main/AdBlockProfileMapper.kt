/*
 * Forwards each nullable ordinal downstream as AdBlockProfile.forOrdinal(value); a null is handed
 * to forOrdinal unchanged.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.adblock.AdBlockProfile

import kotlinx.coroutines.flow.FlowCollector

class AdBlockProfileMapper(private val collector: FlowCollector<AdBlockProfile>) : FlowCollector<Int?> {
  override suspend fun emit(value: Int?) = collector.emit(AdBlockProfile.forOrdinal(value))
}
