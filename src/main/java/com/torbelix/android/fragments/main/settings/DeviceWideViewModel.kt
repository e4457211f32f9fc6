/*
 * Keeps two Boolean screen states: whether the device-wide VPN switch is on and whether the
 * fastest node is chosen. Each state is written only through its setter and exposed read-only as
 * LiveData for the fragment to observe.
 */
package com.torbelix.android.fragments.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeviceWideViewModel @Inject constructor() : ViewModel() {

    /**
     * This starts with no value, so observers receive nothing until setIsSwitchChecked runs.
     */
    private val switchChecked = MutableLiveData<Boolean>()

    private val dwVpnSwitchCheckedLive: LiveData<Boolean> = switchChecked

    private val fastestNodeState = MutableLiveData<Boolean>()

    private val fastestNodeLive: LiveData<Boolean> = fastestNodeState

    val dwVpnSwitchIsChecked
        get() = dwVpnSwitchCheckedLive

    val isFastestNode
        get() = fastestNodeLive

    /**
     * Assigning value must happen on the main thread. Observers then receive the new state.
     */
    fun setIsFastestNode(isChecked: Boolean) {
        fastestNodeState.value = isChecked
    }

    /**
     * Like setIsFastestNode, this must be called on the main thread.
     */
    fun setIsSwitchChecked(isChecked: Boolean) {
        switchChecked.value = isChecked
    }
}
