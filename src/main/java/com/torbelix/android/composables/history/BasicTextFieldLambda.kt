/*
 * Draws the single-line search text field as a reusable composable function object. Its text lives
 * in the shared textState, which each edit overwrites through SearchTextChangeLambda. Pressing the
 * Search key on the keyboard runs HideKeyboardAction with the given controller, and the decoration
 * box draws the placeholder hint around the inner field. The app bar content color from the theme
 * tints both the text and the cursor.
 */
package com.torbelix.android.composables.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.torbelix.android.ui.theme.appBarContentColor
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Opt-in marker for the experimental Compose UI API this class uses; any caller must opt in as
 * well.
 */
@ExperimentalComposeUiApi
internal class BasicTextFieldLambda(
    private val focusRequested: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val textState: MutableState<TextFieldValue>
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // When focus is requested, the field is attached to focusRequester but does not get
        // fillMaxWidth. Otherwise it fills the width and cannot be focused through the requester.
        val modifier: Modifier
        if (focusRequested.value) {
            modifier = Modifier.focusRequester(focusRequester)
        } else {
            modifier = Modifier.fillMaxWidth()
        }

        // remember, keyed on the state and the controller, keeps the same callback objects across
        // recompositions and creates new ones only when those inputs change.
        BasicTextField(value = textState.value,
            onValueChange = remember(textState) { SearchTextChangeLambda(textState) },
            modifier = modifier,
            textStyle = TextStyle(color = ASBTheme.appBarContentColor(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Start),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = remember(keyboardController) { HideKeyboardAction(keyboardController) }),
            singleLine = true,
            cursorBrush = SolidColor(ASBTheme.appBarContentColor()),
            decorationBox = { SearchPlaceholderLambda(textState)(it) })
    }
}
