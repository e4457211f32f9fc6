/*
 * Stores the zone switcher's focused and selected zone ids in SavedStateHandle. Both read as -1
 * when unset.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ZoneSwitcherViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle
) : ViewModel() {

  val focusedZoneId: Long
    get() = savedStateHandle.get<Long>(KEY_FOCUSED_ZONE_ID) ?: -1L

  fun loadFocusedZoneId(): LiveData<Long> = savedStateHandle.getLiveData(KEY_FOCUSED_ZONE_ID)

  fun setFocusedZoneId(activeId: Long) {
    savedStateHandle[KEY_FOCUSED_ZONE_ID] = activeId
    // Every id is stored as focused, but only ids outside -1..0 become selected. For example, 5
    // sets both values, while 0 or -1 changes only focused.
    if (activeId !in -1L..0L) {
      savedStateHandle[KEY_SELECTED_ZONE_ID] = activeId
    }
  }

  val selectedZoneId: Long
    get() = savedStateHandle.get<Long>(KEY_SELECTED_ZONE_ID) ?: -1L

  /**
   * Removing both keys makes the getters fall back to -1.
   */
  fun cleanup() {
    savedStateHandle.remove<Long>(KEY_FOCUSED_ZONE_ID)
    savedStateHandle.remove<Long>(KEY_SELECTED_ZONE_ID)
  }

  companion object {
    private const val KEY_FOCUSED_ZONE_ID = "ZoneSwitcher.focused.zoneid"
    private const val KEY_SELECTED_ZONE_ID = "ZoneSwitcher.selected.zoneid"
  }
}
