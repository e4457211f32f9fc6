/*
 * Each time it is invoked, records a password save dialog interaction through the fragment's
 * analytics manager, tagged not-now and pm_btn_not_now.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.analytics.TrackedScreen

internal class PasswordSaveDismissed(private val fragment: BrowserFragment) : () -> Unit {

    override fun invoke() {
        fragment.analyticsManager.recordInteraction(
            TrackedScreen.PasswordManagerWebiewSaveDialog, "not-now", "pm_btn_not_now"
        )
    }
}
