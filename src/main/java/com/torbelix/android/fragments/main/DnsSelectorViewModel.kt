/*
 * Holds the DNS selector screen's state. The selected id is stored in a SavedStateHandle, so it is
 * restored with the saved state. The full list and the sorted list are plain LiveData that last
 * only as long as the ViewModel. Hilt supplies the SavedStateHandle.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.dns.Dns
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
@StabilityInferred(parameters = 0)
class DnsSelectorViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) :
        ViewModel() {

    companion object {

        /**
         * selectedId and loadSelectedId both use this key, so a write through one is seen by the
         * other.
         */
        private const val KEY_ACTIVE_ID = "Key.DnsSelectorViewModel.SelectedId"
    }

    /**
     * Reads return null until a value is stored under the key, and assigning null stores null.
     */
    var selectedId
        get() = savedStateHandle.get<Long>(KEY_ACTIVE_ID)
        set(value) = savedStateHandle.set(KEY_ACTIVE_ID, value)

    /**
     * If the key is absent, getLiveData stores -1 under it, so after this call selectedId reads -1
     * instead of null. Observers are updated when selectedId is set.
     */
    fun loadSelectedId(): LiveData<Long> = savedStateHandle.getLiveData(KEY_ACTIVE_ID, -1L)

    private val _dnsList = MutableLiveData<List<Dns>>()
    val dnsList: LiveData<List<Dns>> = _dnsList
    fun setDnsList(dnsList: List<Dns>?) {
        // LiveData.setValue must be called on the main thread. Passing null sends null to
        // observers.
        _dnsList.value = dnsList
    }

    private val _sortedDnsList = MutableLiveData<List<Dns>>()
    val sortedDnsList: LiveData<List<Dns>> = _sortedDnsList
    /**
     * Kept apart from dnsList, so setting a sorted order leaves the unsorted list unchanged.
     */
    fun setSortedDnsList(sortedDnsList: List<Dns>?) {
        _sortedDnsList.value = sortedDnsList
    }
}
