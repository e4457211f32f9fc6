/*
 * Renders the app bar title slot and switches between a read-only label and a live search field
 * according to the shared focused flag. When unfocused, it shows the placeholder string on one
 * line, cut off with an ellipsis. When focused, it sets the text selection colors, reads the
 * current software keyboard controller, and hands everything to ProvideTextStyleLambda. The
 * focused flag is passed on as the focus-requested flag, so the field is attached to
 * focusRequester whenever it is shown.
 */
package com.torbelix.android.composables.history

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import com.torbelix.android.ui.theme.appBarContentColor
import com.torbelix.android.ui.theme.ASBTheme

@ExperimentalComposeUiApi
internal class ZoneHistoryContentLambda(private val focused: MutableState<Boolean>,
    private val placeholder: String,
    private val focusRequester: FocusRequester,
    private val textState: MutableState<TextFieldValue>) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        if (!focused.value) {
            Text(text = placeholder,
                color = ASBTheme.appBarContentColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        } else {
            // The selection highlight is the content color at alpha 0.4, and the handles are the
            // same color at full opacity.
            val textSelectionColors =
                TextSelectionColors(handleColor = ASBTheme.appBarContentColor(),
                    backgroundColor = ASBTheme.appBarContentColor()
                        .copy(alpha = .4f))
            val keyboardController = LocalSoftwareKeyboardController.current
            CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
                ProvideTextStyleLambda(focused, focusRequester, keyboardController, textState)()
            }
        }
    }
}
