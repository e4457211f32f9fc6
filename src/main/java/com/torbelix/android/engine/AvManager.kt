/*
 * Declares an antivirus browser feature that exposes the job that runs its scans.
 */
package com.torbelix.android.engine

import com.torbelix.android.feature.BrowserFeature
import com.torbelix.android.jobs.AvScanJob
import javax.inject.Singleton

/**
 * Antivirus manager
 */
@Singleton
interface AvManager: BrowserFeature {
    val scanJob: AvScanJob
}
