/*
 * Maps each emitted zone model to whether it is a Zone whose ad block profile is strict.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.FlowCollector

class StrictProfileMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<ZoneModel?> {
  /**
   * A null or non-Zone value emits false.
   */
  override suspend fun emit(value: ZoneModel?) =
      collector.emit((value as? Zone)?.adBlockProfile == AdBlockProfile.STRICT)
}
