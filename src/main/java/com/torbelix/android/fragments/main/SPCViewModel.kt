/*
 * Keeps the issue-badge flag in SavedStateHandle, exposed both as a readable property and as a
 * StateFlow.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SPCViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Emits false until the flag is first set; writes through issueBadge show up here because both
     * use the same key.
     */
    val issueBadgeStateFlow: StateFlow<Boolean> = savedStateHandle.getStateFlow(HAS_ISSUES, false)

    var issueBadge: Boolean
        get() = savedStateHandle.get<Boolean>(HAS_ISSUES) == true
        set(value) = savedStateHandle.set(HAS_ISSUES, value)

    companion object {
        private const val HAS_ISSUES = "Key.SPC.IssueBadge"
    }
}
