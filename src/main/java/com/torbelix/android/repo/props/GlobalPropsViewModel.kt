/*
 * Exposes the global property store to UI code by forwarding each call to GlobalPropsRepository,
 * which forwards to its DAO. The one added step is in loadLong: it turns the repository's flow
 * into a StateFlow in viewModelScope that starts as null and keeps its upstream for five seconds
 * after the last collector leaves.
 */
package com.torbelix.android.repo.props

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class GlobalPropsViewModel @Inject constructor(
    val repository: GlobalPropsRepository
) : ViewModel() {

    // :::: DAO API ::::

    fun <T> set(key: String, value: T) =
        repository.set(key, value)

    fun getString(key: String, defaultValue: String? = null) = repository.getString(key, defaultValue = defaultValue)

    fun getInt(key: String, defaultValue: Int? = null) = repository.getInt(key, defaultValue = defaultValue)

    /**
     * Unlike the repository, this getter needs an explicit default, because none is declared here.
     */
    fun getLong(key: String, defaultValue: Long) = repository.getLong(key, defaultValue = defaultValue)


    /**
     * A null name is passed through unchanged, so the DAO decides what it means.
     */
    fun delete(name: String?) = repository.delete(name)


    // :::: Reactive API ::::

    fun loadLong(key: String, defaultValue: Long? = null) =
        repository.loadLong(key, defaultValue).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

}
