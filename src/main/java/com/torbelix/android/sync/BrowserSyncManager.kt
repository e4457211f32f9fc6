/*
 * Contract for the browser sync feature, which also carries the BrowserFeature flags. It exposes
 * its repository and state and creates jobs for a target zone: an instant update, a scheduled
 * update, or setting a custom passphrase. Each factory may return null.
 */
package com.torbelix.android.sync

import com.torbelix.android.feature.BrowserFeature
import com.torbelix.android.sync.job.BrowserSyncJob
import com.torbelix.android.sync.repo.SyncRepository
import com.torbelix.android.sync.repo.SyncState
import javax.inject.Singleton

@Singleton
interface BrowserSyncManager : BrowserFeature {
    val syncRepository: SyncRepository
    val syncState: SyncState

    fun createInstantUpdateJob(targetZoneId: Long): BrowserSyncJob?
    fun createScheduleUpdateJob(targetZoneId: Long): BrowserSyncJob?
    fun createSetCustomPassphraseJob(targetZoneId: Long, customPassphrase: String?) : BrowserSyncJob?
}
