/*
 * Holds the state of the search engine list screen. Two lists, full and sorted, are exposed as
 * read-only `LiveData` and fed by their setters. The selected engine id is kept in the
 * `SavedStateHandle` under `KEY_SELECTED_ID`, so it can be read directly through `selectedId` or
 * observed through `loadSelectedId`, and both views share that one key.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.repo.main.models.SearchEngine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SearchEnginesViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {
    /**
     * Both setters use `LiveData.setValue`, so they must be called on the main thread. Passing
     * null pushes null to observers rather than an empty list.
     */
    private val searchEnginesMutable = MutableLiveData<List<SearchEngine>>()
    val searchEnginesList: LiveData<List<SearchEngine>> = searchEnginesMutable

    private val sortedSearchEnginesMutable = MutableLiveData<List<SearchEngine>>()
    val sortedSearchEnginesList: LiveData<List<SearchEngine>> = sortedSearchEnginesMutable

    fun setSearchEnginesList(value: List<SearchEngine>?) {
        searchEnginesMutable.value = value
    }

    fun setSortedSearchEnginesList(value: List<SearchEngine>?) {
        sortedSearchEnginesMutable.value = value
    }

    /**
     * Returns null when no id has been stored, whereas `loadSelectedId` reports -1 in that case.
     * Writing through this setter also updates the `LiveData` that `loadSelectedId` returns.
     */
    var selectedId: Long?
        get() {
            return savedStateHandle[KEY_SELECTED_ID]
        }
        set(selectedId) {
            savedStateHandle[KEY_SELECTED_ID] = selectedId
        }

    /**
     * Emits -1 until an id has been stored. After selectedId = null it emits null despite the
     * Long type.
     */
    fun loadSelectedId(): LiveData<Long> {
        return savedStateHandle.getLiveData(KEY_SELECTED_ID, -1L)
    }

    companion object {
        /**
         * Renaming this key would make ids stored under the old name in restored saved state
         * unreadable.
         */
        const val KEY_SELECTED_ID = "Key.LocationSelectorViewModel.SelectedId"
    }
}
