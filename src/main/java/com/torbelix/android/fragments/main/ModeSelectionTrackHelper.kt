package com.torbelix.android.fragments.main

import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * Determines which mode switcher screen is tracked for the given zone:
 * creating a mode when there is no remote zone, otherwise the screen with or without tabs.
 */
object ModeSelectionTrackHelper {
  fun getScreen(zone: ZoneModel?): TrackedScreen {
    // A null zone is tracked the same way as a non-remote zone.
    if (zone == null || !zone.isRemote()) {
      return TrackedScreen.ModeSwitcherCreateMode
    }
    return when {
      // A zero or negative count both mean no tabs.
      zone.tabCount <= 0 -> TrackedScreen.ModeSwitcherNoTabs
      else -> TrackedScreen.ModeSwitcherTabs
    }
  }
}
