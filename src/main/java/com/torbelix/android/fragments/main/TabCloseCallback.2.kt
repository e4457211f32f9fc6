package com.torbelix.android.fragments.main

import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.repo.main.models.Tab

class TabCloseCallback(
    private val fragment: ZoneCardFragment,
    private val tab: Tab
) : Snackbar.Callback() {

    override fun onDismissed(
        transientBottomBar: Snackbar,
        event: Int
    ) {

        // Only a dismissal other than the action button closes the tab and records the
        // interaction.
        if (event != DISMISS_EVENT_ACTION) {
            fragment.zoneViewModel.closeTab(tab)
            fragment.analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(fragment.zone), "close_tab")
        }

        super.onDismissed(
            transientBottomBar, event
        )
    }

}
