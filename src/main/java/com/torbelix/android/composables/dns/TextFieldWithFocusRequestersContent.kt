/*
 * Wraps every argument of a TextFieldWithFocusRequesters call in an object, so the call can be
 * made later through invoke() without passing the arguments again.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Each constructor value is a private val that only invoke reads, so one instance always renders
 * with the same arguments, and changed input needs a new instance.
 */
internal class TextFieldWithFocusRequestersContent(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val requester: FocusRequester,
    private val nextRequester: FocusRequester,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val label: String,
    private val textStyle: TextStyle,
    private val labelStyle: TextStyle,
    private val isError: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Forwards every stored field by name, one for one, with no defaults or changes.
        TextFieldWithFocusRequesters(
            modifier = modifier,
            enabled = enabled,
            requester = requester,
            nextRequester = nextRequester,
            value = value,
            onValueChange = onValueChange,
            label = label,
            textStyle = textStyle,
            labelStyle = labelStyle,
            isError = isError
        )
    }
}
