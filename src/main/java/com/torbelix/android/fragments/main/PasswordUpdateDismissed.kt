/*
 * Each time it is invoked, records a password update dialog interaction through the fragment's
 * analytics manager, tagged not-now and pm_btn_not_now.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.analytics.TrackedScreen

internal class PasswordUpdateDismissed(private val fragment: BrowserFragment) : () -> Unit {

    override fun invoke() {
        fragment.analyticsManager.recordInteraction(
            TrackedScreen.PasswordManagerWebiewUpdateDialog, "not-now", "pm_btn_not_now"
        )
    }
}
