/*
 * Exposes a subset of the preference store to UI code. The set and getBool calls forward to
 * PrefPropsRepository. loadLong shares the repository flow in viewModelScope without replay, so a
 * new collector sees only later emissions, and the upstream survives five seconds after the last
 * collector.
 */
package com.torbelix.android.repo.props

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
class PrefPropsViewModel @Inject constructor(
    val repository: PrefPropsRepository
) : ViewModel() {

    // :::: DAO API ::::

    fun <T> set(key: String, value: T) =
        repository.set(key, value)

    fun getBool(key: String, defaultValue: Boolean? = null) = repository.getBool(key, defaultValue = defaultValue)

    // :::: Reactive API ::::

    fun loadLong(key: String) =
        repository.loadLong(key).shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L))

}
