/*
 * Copies focus changes into a caller-owned Boolean state, which is true while the element or one
 * of its children has focus.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateListener(private val focusState: MutableState<Boolean>) :
    (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusState.value = state.hasFocus
    }
}
