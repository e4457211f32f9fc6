/*
 * Reacts to focus changes on the name field by updating its selection and choosing the label
 * style.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.ui.theme.dnsEditorType

internal class NameFieldFocusChanged(
    private val nameField: MutableState<TextFieldValue>,
    var labelStyle: MutableState<TextStyle>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // On gaining focus the whole name is selected, so "abc" gets selection 0..3, and the label
        // switches to subtitle1.
        if (focusState.isFocused) { // update selection only on focus gained
            nameField.value =
                nameField.value.copy(selection = TextRange(0, nameField.value.text.length))
            labelStyle.value = dnsEditorType.subtitle1
        } else if (nameField.value.text.isEmpty()) {
            labelStyle.value = dnsEditorType.body1
        } else {
            labelStyle.value = dnsEditorType.subtitle1
        }
    }
}
