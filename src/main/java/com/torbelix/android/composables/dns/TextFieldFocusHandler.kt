package com.torbelix.android.composables.dns

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Focus listener that scrolls its field into view whenever the field gains focus.
 */
internal class TextFieldFocusHandler(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // bringIntoView suspends, so it runs in a coroutine on the given scope, and losing
            // focus does nothing.
            scope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}
