/*
 * Ends search mode and resets the shared query to an empty TextFieldValue; the Boolean argument it
 * receives is ignored.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CloseSearchLambda(
    private val searchActive: MutableState<Boolean>,
    private val textState: MutableState<TextFieldValue>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        searchActive.value = false
        textState.value = TextFieldValue("")
    }
}
