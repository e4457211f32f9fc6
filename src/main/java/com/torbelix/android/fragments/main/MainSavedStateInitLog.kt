/*
 * Builds a log message with the saved state's current setup and the last zone and tab ids read
 * from global props.
 */
package com.torbelix.android.fragments.main

internal class MainSavedStateInitLog(
    private val state: MainFragment.MainSavedState
) : () -> String {
    override fun invoke(): String {
        val currentSetup = state.currentSetup
        // Missing entries show as -1 for the zone and 0 for the tab.
        val lastZone = state.globalPropsRepository.getLong("zone.last.active", -1L)
        val lastTab = state.globalPropsRepository.getLong("Key.CurrentTab.id", 0L)
        return "Saved state initialized with $currentSetup -- $lastZone | $lastTab"
    }
}
