package com.torbelix.android.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * State is held in SavedStateHandle, so it survives process recreation. An unset switch reads as
 * false, and an unset option reads as null.
 */
@HiltViewModel
class AdBlockViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Returns boolean [LiveData] indicating whether adblock is enabled or not.
     */
    fun loadIsAdBlockOn(): LiveData<Boolean> = savedStateHandle.getLiveData(KEY_OPT_IS_ON_LIVE,
        false)

    /**
     * Indicates whether adblock is enabled or not.
     */
    fun isAdBlockOn(): Boolean = savedStateHandle[KEY_OPT_IS_ON_LIVE] ?: false

    /**
     * Switches on/off adblock.
     */
    fun setAdBlockOn(isAdBlockOn: Boolean) = savedStateHandle.set(KEY_OPT_IS_ON_LIVE, isAdBlockOn)

    /**
     * Returns [Int] adblock option [LiveData]. Can be null.
     */
    fun loadBlockOption(): LiveData<Int?> = savedStateHandle.getLiveData(KEY_OPT_INT_LIVE, null)

    /**
     * Returns [Int] adblock option. Can be null.
     */
    fun getBlockOption(): Int? = savedStateHandle[KEY_OPT_INT_LIVE]

    /**
     * Sets adblock option.
     */
    fun setBlockOption(blockOption: Int?) = savedStateHandle.set(KEY_OPT_INT_LIVE, blockOption)

    companion object {
        // Renaming either key drops any value already saved under the old name.
        private const val KEY_OPT_INT_LIVE = "Key.AdBlockViewModel.BlockOption"
        private const val KEY_OPT_IS_ON_LIVE = "Key.AdBlockViewModel.IsAdBlockOn"
    }
}
