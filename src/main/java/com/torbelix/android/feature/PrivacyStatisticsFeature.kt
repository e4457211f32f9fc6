/*
 * Feature flag whose availability is recomputed on each read, true only while
 * SecurityPresetDefaults.AVAILABLE_STATS is non-empty.
 */
package com.torbelix.android.feature

import com.torbelix.android.repo.main.SecurityPresetDefaults

object PrivacyStatisticsFeature : BrowserFeature {
    override val available: Boolean
        get() = SecurityPresetDefaults.AVAILABLE_STATS.isNotEmpty()
    override val paidFeature = false
}
