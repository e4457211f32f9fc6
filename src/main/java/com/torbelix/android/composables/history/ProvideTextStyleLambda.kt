/*
 * Provides the Material subtitle1 text style as the surrounding default, then builds and invokes a
 * BasicTextFieldLambda with the same four inputs it was given. It holds no state of its own; it
 * only forwards the focus flag, the focus requester, the keyboard controller and the text state.
 */
package com.torbelix.android.composables.history

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue

@ExperimentalComposeUiApi
internal class ProvideTextStyleLambda(private val focusRequested: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val textState: MutableState<TextFieldValue>) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        ProvideTextStyle(
            value = MaterialTheme.typography.subtitle1,
            content = { BasicTextFieldLambda(focusRequested,
                focusRequester,
                keyboardController,
                textState)() })
    }
}
