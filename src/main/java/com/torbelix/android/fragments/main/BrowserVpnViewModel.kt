/*
 * Holds three on/off flags in a SavedStateHandle so they survive recreation and process death.
 * Each flag has a setter, a direct getter and a LiveData view, all sharing one key, so a set call
 * reaches both the getter and any observer.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BrowserVpnViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        /**
         * Each key is unique, so the three flags never overwrite each other.
         */
        private const val KEY_IS_BROWSER_VPN_ON = "Key.BrowserVpnViewModel.IsBrowserVpnOn"
        private const val KEY_IS_FASTEST_NODE = "Key.BrowserVpnViewModel.IsFastestNode"
        private const val KEY_IS_DW_VPN_ON = "Key.BrowserVpnViewModel.IsDwVpnOn"
    }

    fun setBrowserVpnOn(isBrowserVpnOn: Boolean) {
        savedStateHandle.set(KEY_IS_BROWSER_VPN_ON, isBrowserVpnOn)
    }

    fun isBrowserVpnOn(): Boolean {
        // Comparing with true makes a missing or null entry read as false.
        return savedStateHandle.get<Boolean>(KEY_IS_BROWSER_VPN_ON) == true
    }

    fun loadIsBrowserVpnOn(): LiveData<Boolean> {
        // Stores false only when nothing is saved under the key yet; later set calls on that key
        // update this LiveData.
        return savedStateHandle.getLiveData(KEY_IS_BROWSER_VPN_ON, false)
    }

    fun setFastestNode(isFastestNode: Boolean) {
        savedStateHandle.set(KEY_IS_FASTEST_NODE, isFastestNode)
    }

    fun isFastestNode(): Boolean {
        return savedStateHandle.get<Boolean>(KEY_IS_FASTEST_NODE) == true
    }

    fun loadIsFastestNode(): LiveData<Boolean> {
        return savedStateHandle.getLiveData(KEY_IS_FASTEST_NODE, false)
    }

    fun setDwVpnOn(isDwVpnOn: Boolean) {
        savedStateHandle.set(KEY_IS_DW_VPN_ON, isDwVpnOn)
    }

    fun isDwVpnOn(): Boolean {
        return savedStateHandle.get<Boolean>(KEY_IS_DW_VPN_ON) == true
    }

    fun loadIsDwVpnOn(): LiveData<Boolean> {
        return savedStateHandle.getLiveData(KEY_IS_DW_VPN_ON, false)
    }

}
