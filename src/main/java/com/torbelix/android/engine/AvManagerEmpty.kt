/*
 * Stub antivirus feature that reports itself as unavailable and unpaid.
 */
package com.torbelix.android.engine

import com.torbelix.android.jobs.AvScanJob
import com.torbelix.android.jobs.AvScanJobEmpty

/**
 * Empty version of AvManager.
 */
class AvManagerEmpty: AvManager {

    override val available: Boolean = false

    /**
     * Builds a new AvScanJobEmpty on every read.
     */
    override val scanJob: AvScanJob
        get() = AvScanJobEmpty()

    override val paidFeature: Boolean = false
}
