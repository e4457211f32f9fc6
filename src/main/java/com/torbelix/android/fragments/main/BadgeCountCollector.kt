/*
 * Shows a badge on the bottom bar's zone settings item while the flow emits a positive count.
 */
package com.torbelix.android.fragments.main

import android.view.View
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.torbelix.android.R
import kotlinx.coroutines.flow.FlowCollector

class BadgeCountCollector(
    private val base: BrowserFragmentBase
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // A null emission counts as zero, so it only clears any badge.
        val count = value ?: 0
        // Debug message is built but not consumed here
        UnseenCountLog(count)
        // If the item view is not found, the emission has no effect.
        val view = base.bottomBar.findViewByMenuId(R.id.nav_zonesettings)
        if (null != view) {
            // Clearing the overlay first removes the badge left by an earlier emission. Without
            // it, repeated counts would stack badges, and a later count of 0 could not remove one.
            view.overlay.clear()
            if (count > 0) {
                val badge = BadgeDrawable.create(base.requireContext()).apply {
                    badgeGravity = BadgeDrawable.TOP_END
                    horizontalOffset = view.paddingEnd
                    verticalOffset = view.paddingTop
                }
                BadgeUtils.attachBadgeDrawable(badge, view, null)
            }
        }
    }
}
