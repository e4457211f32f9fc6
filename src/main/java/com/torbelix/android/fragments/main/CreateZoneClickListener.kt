/*
 * Handles a tap on the create-mode button by recording an analytics interaction and then branching
 * on the client's Pro status. Non-Pro clients go to the custom-modes intercept with a first-step
 * callback. Pro clients get a blank zone that takes the fastest-or-first location and a localized
 * custom name, and the zone view model creates it.
 */
package com.torbelix.android.fragments.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.torbelix.android.R
import com.torbelix.android.components.cm.CM
import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class CreateZoneClickListener(private val fragment: ZoneCardFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    fragment.analyticsManager.recordInteraction(
        ModeSelectionTrackHelper.getScreen(fragment.zone),
        "cta",
        "btn-create-new-mode"
    )
    if (!fragment.clientVM.client.isPro) {
      CM.CUSTOM_MODES.tryIntercept(fragment).onFirst(CreateZoneFirstCallback.Instance)
    } else {
      val zone = ZoneModel.blank()
      zone.locationId = fragment.fastestManager.fastestOrFirstLocationId
      zone.name = fragment.getString(R.string.security_mode_custom_my)
      val secondCallback = CreateZoneSecondCallback(zone)
      // take(1) keeps only the first creation result, and the flow is collected in the view's
      // lifecycle scope, so collection ends when the fragment view is destroyed.
      fragment.zoneViewModel.createZone(zone).take(1)
          .also {
            fragment.viewLifecycleOwner.also { vLifecycleOwner ->
              vLifecycleOwner.lifecycleScope.launch { collectLifecycleAware(vLifecycleOwner, it, fragment.viewModel) }
            }
          }
    }
  }
}
