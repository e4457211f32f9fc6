/*
 * Declares the sync operations the app depends on: looking up sync profiles by zone and observing
 * them, watching as flows whether sync is on, committing profiles with a custom passphrase and
 * Nigori data, and persisting incoming change sets. It also switches sync and its background jobs
 * on or off for a target zone. The interface itself enforces no order of calls.
 */
package com.torbelix.android.sync.repo

import com.torbelix.android.sync.models.SyncProfile
import com.torbelix.android.sync.models.SyncUpdateChangeSet
import com.torbelix.android.sync.models.ZoneHistory

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
interface SyncRepository {

	fun getSyncProfile(zoneId: Long): SyncProfile?
	fun getDefaultSyncProfile(): SyncProfile?

	fun getDefaultSyncTargetZoneId(): Long?

	fun loadDefaultSyncProfile(): Flow<SyncProfile?>

	fun isSyncOn(): Boolean
	fun loadSyncOn(): Flow<Boolean>
	fun loadSyncOn(datatypeId: Int): Flow<Boolean>


	fun loadDefaultSyncedHistory() : Flow<List<ZoneHistory?>>

	fun commitProfile(profile: SyncProfile): SyncProfile?

	fun enableSyncFor(spId: Long, datatypeId: Int, enabled: Boolean)

	fun ensureSyncProfile(targetZoneId: Long, email: String, uuid: String): SyncProfile?


	fun reconfigure(targetZoneId: Long)

	fun saveCustomPassphrase(profile: SyncProfile,  passphrase: String?): SyncProfile?

	fun addNigoriWithCustomPassphrase(profile: SyncProfile): SyncProfile?

	fun addNigoriWithCustomPassphrase(profile: SyncProfile, passphrase: String?): SyncProfile?

	fun persistChanges(profile: SyncProfile?, changeSet: SyncUpdateChangeSet, mobileRootId: String?) : SyncProfile?

	fun turnSyncOn(profile: SyncProfile, vararg forDataTypes: Int)

	fun turnSyncOff(clearConfirmationState: Boolean)

	/**
	 * Data types are passed as a vararg of ints, so a call may name none.
	 */
	fun startSyncJobs(targetZoneId: Long, vararg forDataTypes: Int)

	fun cancelSyncJobs(targetZoneId: Long)

	/**
	 * The return type is a nullable Unit, so an implementation may return null instead of Unit.
	 */
	suspend fun clearSyncedBrowsingData(): Unit?

}
