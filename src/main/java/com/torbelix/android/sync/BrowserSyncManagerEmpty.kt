/*
 * Inert BrowserSyncManager. It reports the feature as unavailable and not paid, and keeps the
 * state and repository it is handed. Every job factory returns null, whatever zone id or
 * passphrase is passed.
 */
package com.torbelix.android.sync

import com.torbelix.android.sync.job.BrowserSyncJob
import com.torbelix.android.sync.repo.SyncRepository
import com.torbelix.android.sync.repo.SyncState

class BrowserSyncManagerEmpty(
    override val syncState: SyncState,
    override val syncRepository: SyncRepository
) : BrowserSyncManager {
    override val available: Boolean = false
    override val paidFeature: Boolean = false

    override fun createInstantUpdateJob(targetZoneId: Long): BrowserSyncJob? = null
    override fun createScheduleUpdateJob(targetZoneId: Long): BrowserSyncJob? = null
    override fun createSetCustomPassphraseJob(targetZoneId: Long, customPassphrase: String?): BrowserSyncJob? = null
}
