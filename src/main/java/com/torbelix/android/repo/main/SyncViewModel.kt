/*
 * Hilt ViewModel that links the sync screens to the sync repository and the browser sync manager.
 * The default sync profile is exposed as two shared flows scoped to viewModelScope, which stay
 * active for 5 seconds after the last subscriber leaves. A one-shot "custom passphrase needed"
 * flag is stored in SavedStateHandle. Most methods hand work straight to the repository, while
 * scheduleUpdate and setupWithCustomPassphrase enqueue background jobs only after a repository
 * check or write succeeds.
 */
package com.torbelix.android.repo.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelix.android.jobs.BackgroundJobManager
import com.torbelix.android.sync.BrowserSyncManager
import com.torbelix.android.sync.models.SyncProfile
import com.torbelix.android.sync.repo.SyncRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@HiltViewModel
class SyncViewModel @Inject constructor(
        private val browserSyncManager: BrowserSyncManager,
        val repository: SyncRepository,
        val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /*************************************************************************************
     * Flows & Values
     ************************************************************************************/

    val defaultSyncProfileFlow = repository.loadDefaultSyncProfile()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

    /** True while the default profile needs a custom passphrase and the request was not consumed yet. */
    val needsCustomPassphrase = repository.loadDefaultSyncProfile()
            .map {
                // A null profile, a disabled profile, or a profile that needs no passphrase all
                // give false.
                val needs = it != null && it.isEnabled() && it.needsCustomPassphrase()
                // The stored flag is read only when the repository emits, so
                // consumeNeedsCustomPassphrase takes effect on the next emission. A missing key
                // counts as not consumed, because null != true.
                savedStateHandle.get<Any>(KEY_NEEDS_CUSTOM_PASSPHRASE_CONSUMED) != true && needs
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Exposed as-is from the manager's sync state, which clearSyncConfirmationState and
     * saveSyncConfirmationState change.
     */
    val syncConfirmationState = browserSyncManager.syncState
            .syncConfirmationState

    /*************************************************************************************
     * Methods
     ************************************************************************************/

    fun startSyncJobs(targetZoneId: Long, vararg forDataTypes: Int) = repository.startSyncJobs(targetZoneId, *forDataTypes)

    /**
     * Only the first value from loadSyncOn is used. A job is enqueued only when that value is
     * exactly true and the manager returns a non-null job. The returned Job lets the caller cancel
     * the wait.
     */
    fun scheduleUpdate(targetZoneId: Long, delay: Int): Job = viewModelScope.launch {
        repository.loadSyncOn(delay)
                .take(1)
                .collect { ok ->
                    if (ok == true) {
                        browserSyncManager.createScheduleUpdateJob(targetZoneId)
                                ?.also(BackgroundJobManager::enqueue)
                    }
                }
    }

    fun cancelSyncJobs(targetZoneId: Long) = repository.cancelSyncJobs(targetZoneId)

    fun turnSyncOff(clearConfirmationState: Boolean = false) = repository.turnSyncOff(clearConfirmationState)

    /**
     * If the first repository call returns null, the second call is skipped, no job is enqueued,
     * and the result is null.
     */
    fun setupWithCustomPassphrase(profile: SyncProfile, passphrase: String?): SyncProfile? {
        return repository.addNigoriWithCustomPassphrase(profile, passphrase)
                ?.let { repository.addNigoriWithCustomPassphrase(it) }
                ?.also {
                    // The job takes its zone and passphrase from the input profile, not from the
                    // profile the repository returned.
                    browserSyncManager
                            .createSetCustomPassphraseJob(profile.profile.targetZoneId, passphrase)
                            ?.also(BackgroundJobManager::enqueue)
                }
    }

    fun getSyncProfile(zoneId: Long) = repository.getSyncProfile(zoneId)

    fun enableSyncFor(spId: Long, datatypeId: Int, enabled: Boolean) =
            repository.enableSyncFor(spId, datatypeId, enabled)

    fun clearSyncConfirmationState() = browserSyncManager
            .syncState.clearSyncConfirmationState()

    fun saveSyncConfirmationState(state: Int) = browserSyncManager
            .syncState.saveSyncConfirmationState(state)

    fun turnSyncOn(
            profile: SyncProfile, vararg forDataTypes: Int
    ) = repository.turnSyncOn(profile, *forDataTypes)

    /**
     * SavedStateHandle keeps this flag when the ViewModel is recreated from saved state.
     */
    fun consumeNeedsCustomPassphrase() {
        savedStateHandle.set(KEY_NEEDS_CUSTOM_PASSPHRASE_CONSUMED, true)
    }

    fun getDefaultSyncProfile(): SyncProfile? = repository.getDefaultSyncProfile()

    fun getDefaultSyncTargetZoneId(): Long? = repository.getDefaultSyncTargetZoneId()

    fun ensureSyncProfile(targetZoneId: Long, email: String, uuid: String): SyncProfile? =
            repository.ensureSyncProfile(targetZoneId, email, uuid)

    fun isSyncOn() = repository.isSyncOn()

    companion object {
        // Key under which the consumed flag is stored in SavedStateHandle.
        private const val KEY_NEEDS_CUSTOM_PASSPHRASE_CONSUMED = "Key.Sync.NeedsCustomPassphrase.Consumed"
    }

}
