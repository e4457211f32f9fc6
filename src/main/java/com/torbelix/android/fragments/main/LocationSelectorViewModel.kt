/*
 * Holds the location selector's state. The fastest and selected ids live in the SavedStateHandle,
 * so they survive process recreation, while the raw and sorted location lists are plain LiveData
 * set by the fragment. The mediator is built from the saved fastest-id LiveData and the raw list.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.vpn.Location
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
@StabilityInferred(parameters = 0)
class LocationSelectorViewModel @Inject constructor(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * Writing here also updates the LiveData from loadFastestId, since both use the same
     * saved-state key; -1 means unset.
     */
    var fastestId: Long
        get() = savedState[FastestId] ?: -1L
        set(value) {
            savedState[FastestId] = value
        }

    var selectedId: Long
        get() = savedState[SelectedId] ?: -1L
        set(value) {
            savedState[SelectedId] = value
        }

    fun loadFastestId(): LiveData<Long> = savedState.getLiveData(FastestId, -1L)
    fun loadSelectedId(): LiveData<Long> = savedState.getLiveData(SelectedId, -1L)

    private val locationsData = MutableLiveData<List<Location>>()
    val locationsList: LiveData<List<Location>> get() = locationsData

    private val sortedLocationsData = MutableLiveData<List<Location?>>()
    val sortedLocationsList: LiveData<List<Location?>> get() = sortedLocationsData

    val locationSelectorMediatorLiveData =
        LocationSelectorMediatorLiveData(loadFastestId(), locationsData)

    /**
     * LiveData value setters must run on the main thread; the fragment calls both setters from
     * lifecycleScope collectors and an observer, which run there.
     */
    fun setLocationsList(locations: List<Location>?) {
        locationsData.value = locations
    }

    fun setSortedLocationsList(locations: List<Location?>?) {
        sortedLocationsData.value = locations
    }

    companion object {
        const val FastestId = "Key.LocationSelectorViewModel.FastestId"
        const val SelectedId = "Key.LocationSelectorViewModel.SelectedId"
    }
}
