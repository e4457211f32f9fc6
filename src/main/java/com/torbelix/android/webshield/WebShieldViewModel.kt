/*
 * Holds three independent UI states (switch checked, switch enabled, upsell card visible), each a
 * private MutableLiveData exposed read-only and changed only through its setter.
 */
package com.torbelix.android.webshield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WebShieldViewModel @Inject constructor() : ViewModel() {
    private val _switchCheckedLiveData = MutableLiveData<Boolean>()
    val switchIsChecked: LiveData<Boolean> = _switchCheckedLiveData

    private val _upsellVisibilityLiveData = MutableLiveData<Boolean>()
    val upsellCardVisibility: LiveData<Boolean> = _upsellVisibilityLiveData

    private val _switchEnabledLiveData = MutableLiveData<Boolean>()
    val switchIsEnabled: LiveData<Boolean> = _switchEnabledLiveData

    /**
     * Assigns through value, so callers must be on the main thread; observers get nothing until
     * the first set.
     */
    fun setSwitchIsChecked(isChecked: Boolean) {
        _switchCheckedLiveData.value = isChecked
    }

    fun setUpsellCardVisibility(isVisible: Boolean) {
        _upsellVisibilityLiveData.value = isVisible
    }

    fun setSwitchIsEnabled(isEnabled: Boolean) {
        _switchEnabledLiveData.value = isEnabled
    }
}
