package com.torbelix.android.fragments.main

import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.repo.main.models.TabModel

class TabCloseCallback(
    private val fragment: MainFragment,
    private val tabModel: TabModel
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        // Only dismissal through the action button keeps the tab; a timeout, swipe or replacement
        // closes it.
        if (event != DISMISS_EVENT_ACTION)
            fragment.zoneViewModel.closeTab(tabModel)
        super.onDismissed(transientBottomBar, event)
    }
}
