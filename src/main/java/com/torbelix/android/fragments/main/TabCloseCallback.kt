/*
 * Snackbar callback that closes a tab only after the snackbar is dismissed without its action
 * being pressed, so pressing the action skips the close. One constructor takes the main fragment
 * and its tab model, the other a zone card fragment and its tab. The pair that is not passed stays
 * null, and each null check picks which path runs.
 */
package com.torbelix.android.fragments.main

import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel

class TabCloseCallback private constructor(
    private val fragment: MainFragment?,
    private val tabModel: TabModel?,
    private val cardFragment: ZoneCardFragment?,
    private val tab: Tab?
) : Snackbar.Callback() {
    constructor(fragment: MainFragment, tabModel: TabModel) : this(fragment, tabModel, null, null)
    constructor(fragment: ZoneCardFragment, tab: Tab) : this(null, null, fragment, tab)

    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        // Any other dismissal, such as a timeout or a swipe, closes the tab.
        if (event != DISMISS_EVENT_ACTION) {
            if (fragment != null)
                fragment.zoneViewModel.closeTab(tabModel)
            if (cardFragment != null) {
                // From the tab switcher the interaction is recorded too.
                cardFragment.zoneViewModel.closeTab(tab)
                cardFragment.analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(cardFragment.zone), "close_tab")
            }
        }
        super.onDismissed(transientBottomBar, event)
    }
}
