/*
 * Implements the sync repository as a no-op. Each query returns null, false, -1 or an empty
 * result, and each command does nothing, so callers see sync as off and find no profile.
 */
package com.torbelix.android.sync.repo

import com.torbelix.android.sync.models.SyncProfile
import com.torbelix.android.sync.models.SyncUpdateChangeSet
import com.torbelix.android.sync.models.ZoneHistory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SyncRepositoryEmpty : SyncRepository {
    /**
     * The return type narrows the interface's Long? to a non-null Long, so -1 stands for having no
     * zone.
     */
    override fun getDefaultSyncTargetZoneId(): Long {
        return -1L
    }

    /**
     * This empty flow completes without emitting, so collectors never get even a null profile.
     * loadSyncOn, by contrast, emits false once.
     */
    override fun loadDefaultSyncProfile(): Flow<SyncProfile?> {
        return flowOf()
    }

    /**
     * Emits one empty list and then completes.
     */
    override fun loadDefaultSyncedHistory() = flowOf(emptyList<ZoneHistory>())


    override fun loadSyncOn(datatypeId: Int): Flow<Boolean> {
        return flowOf(false)
    }

    override fun loadSyncOn(): Flow<Boolean> {
        return flowOf(false)
    }

    override fun getSyncProfile(zoneId: Long): SyncProfile? = null

    override fun getDefaultSyncProfile(): SyncProfile? {
        return null
    }

    override fun isSyncOn(): Boolean {
        return false
    }

    override fun commitProfile(profile: SyncProfile): SyncProfile? {
        return null
    }

    override fun enableSyncFor(spId: Long, datatypeId: Int, enabled: Boolean) {
        return
    }

    override fun ensureSyncProfile(targetZoneId: Long, email: String, uuid: String): SyncProfile? {
        return null
    }

    override fun reconfigure(targetZoneId: Long) {
    }

    override fun saveCustomPassphrase(profile: SyncProfile, passphrase: String?): SyncProfile? {
        return null
    }

    override fun addNigoriWithCustomPassphrase(profile: SyncProfile): SyncProfile? {
        return null
    }

    override fun addNigoriWithCustomPassphrase(profile: SyncProfile, passphrase: String?): SyncProfile? {
        return null
    }

    /**
     * The change set is dropped, and null is returned in place of an updated profile.
     */
    override fun persistChanges(profile: SyncProfile?, changeSet: SyncUpdateChangeSet, mobileRootId: String?): SyncProfile? {
        return null
    }

    override fun turnSyncOn(profile: SyncProfile, vararg forDataTypes: Int) {
    }

    override fun turnSyncOff(clearConfirmationState: Boolean) {
    }

    override fun startSyncJobs(targetZoneId: Long, vararg forDataTypes: Int) {
    }

    override fun cancelSyncJobs(targetZoneId: Long) {
    }

    /**
     * Returns null at once without suspending or clearing any data.
     */
    override suspend fun clearSyncedBrowsingData(): Unit? = null

}
