/*
 * Renders an app bar title that doubles as a search field, chosen by the requestFocus flag: when
 * it is false, a single-line ellipsized title is shown, and when it is true, an editable one-line
 * text field is shown. The caller owns the search text and the FocusRequester. Each edit goes back
 * out through onValueChanged, and the field only shows what the caller passes back as searchText.
 * Pressing the keyboard's search key only hides the keyboard, so any searching has to react to the
 * text changes.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.searchAppbarType

import com.torbelix.android.ui.theme.textColor

/**
 * Both branches apply the same testTag, so a test can find the node by one tag whether it is
 * showing the title or the search field.
 */
@ExperimentalComposeUiApi
@Composable
fun SearchAppbarTitle(
    title: String,
    requestFocus: Boolean,
    focusRequester: FocusRequester,
    searchText: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    testTag: String = "search_appbar_title"
) {
    // The controller can be null when no software keyboard is available, which is why the search
    // action below calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The selection handle takes the accent colour, and the selection highlight uses the text
    // colour at 40% alpha so that selected text stays readable.
    val customTextSelectionColors = TextSelectionColors(
        handleColor = ASBTheme.colors.colorAccent,
        backgroundColor = ASBTheme.textColor().copy(alpha = 0.4f)
    )

    // Toggling requestFocus swaps the whole composable, so the text field only exists while
    // requestFocus is true.
    if (!requestFocus)
        Text(
            title, modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = ASBTheme.textColor()
        )
    else {
        // Providing the colours here limits the custom selection look to this search field.
        CompositionLocalProvider(
            LocalTextSelectionColors provides customTextSelectionColors
        ) {
            ProvideTextStyle(MaterialTheme.typography.subtitle1) {
                // The field is fully hoisted: onValueChange only forwards the new value, so if the
                // caller does not store it and pass it back, the typed text will not appear.
                BasicTextField(
                    value = searchText,
                    onValueChange = {
                        onValueChanged(it)
                    },
                    modifier =
                    if (requestFocus) {
                        // The focusRequester is attached only in the search state, so the caller
                        // can only move focus to the field after this branch has been composed.
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .testTag(testTag)
                    } else {
                        Modifier
                            .fillMaxWidth()
                            .testTag(testTag)
                    },
                    textStyle = TextStyle(
                        color = ASBTheme.textColor(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Default,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text, imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(onSearch = {
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    cursorBrush = SolidColor(ASBTheme.textColor()),
                    decorationBox = { innerTextField ->
                        // Hint shown while the search text is empty
                        if (searchText.text.isEmpty())
                            Text(
                                stringResource(id = R.string.pass_manager_search),
                                color = ASBTheme.textColor(),
                                style = searchAppbarType.body2
                            )
                        innerTextField()
                    }
                )
            }
        }
    }
}
