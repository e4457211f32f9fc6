/*
 * Renders a single-line search field whose text lives in a caller-owned MutableState, so the
 * caller reads the query from textState and each edit writes the new TextFieldValue back into it.
 * The shouldRequestFocus flag chooses between attaching the given FocusRequester and filling the
 * available width. Pressing the search key only hides the soft keyboard, and a placeholder appears
 * while the text is empty.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.composables.utils.preventForwardDelete
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.textColor
import com.torbelix.android.ui.theme.searchAppbarType

/**
 * keyboardController may be null, and then the search action does nothing.
 */
class BookmarksScreenSearchContent ( private val shouldRequestFocus: MutableState<Boolean>,
                                     private val focusRequester: FocusRequester,
                                     private val keyboardController: SoftwareKeyboardController?,
                                     private val textState: MutableState<TextFieldValue>
){
    @Composable
    operator fun invoke() {
        // Sets subtitle1 as the ambient text style. The field's own textStyle still governs typed
        // text, while the placeholder Text merges its explicit style over this one.
        ProvideTextStyle(MaterialTheme.typography.subtitle1) {
            BasicTextField(
                value = textState.value,
                onValueChange = {
                    textState.value = it
                },
                modifier = if (shouldRequestFocus.value) {
                    // While the flag is true, the FocusRequester is attached but fillMaxWidth is
                    // not applied, so the field takes its own width. A requestFocus call on
                    // focusRequester reaches this field only while the flag is true.
                    Modifier.preventForwardDelete(textState.value).focusRequester(focusRequester)
                } else {
                    // Both branches pass the current value to preventForwardDelete before adding
                    // the other modifier.
                    Modifier.preventForwardDelete(textState.value).fillMaxWidth()
                },
                textStyle = TextStyle(
                    color = ASBTheme.colors.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Start
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
                singleLine = true,
                cursorBrush = SolidColor(ASBTheme.colors.textColor),
                decorationBox = { innerTextField ->
                    // Placeholder shown while the query is empty
                    if (textState.value.text.isEmpty()) {
                        // Typing one character hides this placeholder, and deleting back to empty
                        // text shows it again.
                        Text(text = stringResource(R.string.search),
                            style = searchAppbarType.body2
                        )
                    }
                    innerTextField()
                }
            )
        }
    }
}
