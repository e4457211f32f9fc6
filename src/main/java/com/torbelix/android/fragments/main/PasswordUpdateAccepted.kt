/*
 * Each time it is invoked, records an interaction for the password update dialog screen on the
 * fragment's analytics manager, tagged cta and pm_btn_update.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.analytics.TrackedScreen

internal class PasswordUpdateAccepted(private val fragment: BrowserFragment) : () -> Unit {

    override fun invoke() {
        fragment.analyticsManager.recordInteraction(
            TrackedScreen.PasswordManagerWebiewUpdateDialog, "cta", "pm_btn_update"
        )
    }
}
