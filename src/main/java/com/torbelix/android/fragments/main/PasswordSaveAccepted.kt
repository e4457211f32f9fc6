/*
 * Each time it is invoked, records an interaction on the fragment's analytics manager for the
 * password save dialog screen, tagged cta and pm_btn_save.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.analytics.TrackedScreen

internal class PasswordSaveAccepted(private val fragment: BrowserFragment) : () -> Unit {

    override fun invoke() {
        fragment.analyticsManager.recordInteraction(
            TrackedScreen.PasswordManagerWebiewSaveDialog, "cta", "pm_btn_save"
        )
    }
}
