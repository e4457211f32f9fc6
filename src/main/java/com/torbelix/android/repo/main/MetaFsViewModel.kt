package com.torbelix.android.repo.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.metafs.repo.models.MetaFsDownloadCounter

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * **MetaFsViewModel**
 * Hilt-injected ViewModel that exposes the meta-filesystem download counter.
 * Wraps [MetaFsRepository.loadDownloadCounter] in a [StateFlow]
 * scoped to the ViewModel lifecycle and shared across all subscribers.
 */
@HiltViewModel
class MetaFsViewModel @Inject constructor(
    /** Underlying metafs repository — injected by Hilt. */
    val repository: MetaFsRepository
): ViewModel() {

    /**
     * Shared snapshot of the MetaFS download counter.
     * Collected while any subscriber is active; uses [SharingStarted.WhileSubscribed]
     * with a 5-second stop-timeout after the last collector drops.
     */
    private val _downloadCounter = repository.loadDownloadCounter()
        .stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000L), initialValue = null)

    /**
     * Flow accessor for the current [MetaFsDownloadCounter] snapshot.
     * Emits [MetaFsDownloadCounter] when available, or null if not yet loaded.
     */
    val downloadCounter: StateFlow<MetaFsDownloadCounter?>
        get() = _downloadCounter

}
