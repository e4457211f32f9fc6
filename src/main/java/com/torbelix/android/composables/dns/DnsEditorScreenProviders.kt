/*
 * Wraps the DNS editor content in composition locals that set the text selection colors and turn
 * off overscroll effects, then passes all editor state through unchanged. The ten text field
 * states, the focus requesters, the error flag and the done callback are captured at construction
 * and forwarded to DnsEditorScreenContent in the same order on every composition.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.dns.Dns

internal class DnsEditorScreenProviders(
    private val selectionColors: TextSelectionColors,
    private val dns: Dns,
    private val focusRequesters: List<FocusRequester>,
    private val textFieldState1: MutableState<TextFieldValue>,
    private val textFieldState2: MutableState<TextFieldValue>,
    private val textFieldState3: MutableState<TextFieldValue>,
    private val textFieldState4: MutableState<TextFieldValue>,
    private val textFieldState5: MutableState<TextFieldValue>,
    private val textFieldState6: MutableState<TextFieldValue>,
    private val textFieldState7: MutableState<TextFieldValue>,
    private val textFieldState8: MutableState<TextFieldValue>,
    private val textFieldState9: MutableState<TextFieldValue>,
    private val textFieldState10: MutableState<TextFieldValue>,
    private val errorState: MutableState<Boolean>,
    private val onDone: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Both values apply only to composables inside this block, so the editor content sees the
        // given selection colors while callers outside keep their own.
        CompositionLocalProvider(
            LocalTextSelectionColors provides selectionColors,
            LocalOverscrollConfiguration provides null
        ) {
            // The ten text field states share one type, so their order here decides which field
            // gets which state.
            DnsEditorScreenContent(
                dns,
                focusRequesters,
                textFieldState1,
                textFieldState2,
                textFieldState3,
                textFieldState4,
                textFieldState5,
                textFieldState6,
                textFieldState7,
                textFieldState8,
                textFieldState9,
                textFieldState10,
                errorState,
                onDone
            )
        }
    }
}
