/*
 * Stores the "show set as default" flag in a SavedStateHandle under one key and exposes it two
 * ways, as a nullable property and as LiveData, so both views always read the same stored value.
 */
package com.torbelix.android.fragments.main.settings

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@Suppress("MemberVisibilityCanPrivate")
@StabilityInferred(parameters = 0)
@HiltViewModel
class GlobalSettingsViewModel @Inject constructor(val savedState: SavedStateHandle) : ViewModel() {
    companion object {
        private const val KEY_SHOW_DEFAULT = "Key.GlobalSettingsViewModel.ShowSetAsDefault"
    }

    /**
     * Reads null until something stores the key, but reads false once loadShowSetAsDefault() has
     * run, because getLiveData writes its initial value into the handle when the key is missing.
     */
    var showSetAsDefault: Boolean?
        get() = savedState.get(KEY_SHOW_DEFAULT)
        set(value) = savedState.set(KEY_SHOW_DEFAULT, value)

    /**
     * Writes made through showSetAsDefault update this LiveData, because both go through the same
     * handle key.
     */
    fun loadShowSetAsDefault(): LiveData<Boolean> = savedState.getLiveData(KEY_SHOW_DEFAULT, false)
}
