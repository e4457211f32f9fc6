package com.torbelix.android.fragments.main

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import com.torbelix.android.R
import com.torbelix.android.sync.models.SyncProfile
import kotlinx.coroutines.flow.Flow

// Merges the reward and sync states into the drawable of the account badge
class AccountBadgeMediator : MediatorLiveData<Int?>() {
    
    private var rewardEnabled = false
    private var syncEnabled = false
    private var setupDone = false
    
    /**
     * The reward badge wins over sync, and 0 means no badge. With reward on and sync enabled, the
     * giftbox shows.
     */
    @get:DrawableRes
    val badge: Int
        get() = when {
            rewardEnabled -> R.drawable.ic_giftbox_badge
            syncEnabled -> R.drawable.ic_sync
            else -> 0
        }
    
    fun setup(rewardLiveData: LiveData<Boolean>, syncLiveData: LiveData<SyncProfile?>) {
        // Sources are added once only, so a second call to either overload does nothing.
        if (setupDone) return
        try {
            addSource(rewardLiveData) {
                rewardEnabled = it
                value = badge
            }
        } catch (e: Exception) {
            // a source that can't be added leaves the badge unchanged
        }
        try {
            addSource(syncLiveData) {
                // A null profile counts as sync disabled.
                syncEnabled = it != null && it.isEnabled()
                value = badge
            }
        } catch (e: Exception) {
            // a source that can't be added leaves the badge unchanged
        }
        // This is set even if adding a source failed, so that source is not retried.
        setupDone = true
    }
    
    fun setup(rewardLiveData: Flow<Boolean>, syncLiveData: Flow<SyncProfile?>) {
        if (setupDone) return
        // asLiveData collects the flow only while this mediator is active.
        val rewardLD = rewardLiveData.asLiveData()
        try {
            addSource(rewardLD) {
                rewardEnabled = it
                value = badge
            }
        } catch (e: Exception) {
            // a source that can't be added leaves the badge unchanged
        }
        val syncLD = syncLiveData.asLiveData()
        try {
            addSource(syncLD) {
                syncEnabled = it != null && it.isEnabled()
                value = badge
            }
        } catch (e: Exception) {
            // a source that can't be added leaves the badge unchanged
        }
        setupDone = true
    }
}
