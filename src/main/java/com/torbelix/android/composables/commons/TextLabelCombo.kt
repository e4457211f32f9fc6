package com.torbelix.android.composables.commons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.composables.utils.clearFocusOnKeyboardDismiss
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Combo that merges a non-editable text field ([Text]) and an editable one ([TextField]),
 * allowing to display and edit on the same line a label.
 *
 * @param modifier [Modifier]
 * @param label label designating the label that should be editable
 * @param inputValue the text printed in the [TextField]
 * @param isEditing whether the editable field is shown and focused
 * @param textStyle styling of the displayed text
 * @param onEditing callback required to notify about the value being edited
 * @param onStartEditing callback invoked with false when editing ends
 */
@ExperimentalComposeUiApi
@Composable
fun TextLabelCombo(
    modifier: Modifier = Modifier,
    label: String,
    inputValue: String,
    isEditing: Boolean,
    textStyle: TextStyle,
    onEditing: (String) -> Unit,
    onStartEditing: (Boolean) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The requester is remembered so that the one attached to the field is the same one the effect
    // calls.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Only the field fades. The label's alpha switches at once, so while editing ends the fading
    // field briefly overlaps the label.
    val editingAlpha = animateFloatAsState(targetValue = if (isEditing) 1f else 0f)
    val isKeyboardVisible = remember { mutableStateOf(false) }
    val menuItemPadding = dimensionResource(id = R.dimen.gs_menu_item_padding)

    // Both children stay composed and are stacked on the same center. Alpha hides one of them
    // without removing it from the layout.
    Box(modifier = modifier) {
        // Idle state: the plain label, hidden while editing
        Text(
            text = label,
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(if (isEditing) 0f else 1f)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(
                    start = menuItemPadding,
                    top = 0.dp,
                    end = menuItemPadding,
                    bottom = menuItemPadding,
                ),
            color = ASBTheme.colors.onBackground,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle,
        )
        // Editing state
        val textFieldValueState = remember {
            mutableStateOf(TextFieldValue(text = inputValue, selection = TextRange(inputValue.length)))
        }
        val value = if (textFieldValueState.value.text == inputValue) {
            textFieldValueState.value
        } else {
            TextFieldValue(text = inputValue, selection = TextRange(inputValue.length))
        }
        // The last accepted value is kept with its selection while its text matches inputValue.
        // When the parent supplies a different text, the value is rebuilt with the cursor at the
        // end.
        TextField(
            value = value,
            onValueChange = { newValue ->
                // Inputs longer than 30 characters are ignored
                if (newValue.text.length <= 30) {
                    // The parent must feed this text back as inputValue for the field to change. A
                    // rejected edit is dropped whole, not cut down: pasting 31 characters leaves
                    // the old text in place.
                    textFieldValueState.value = newValue
                    onEditing(newValue.text)
                }
            },
            modifier = Modifier
                .align(Alignment.Center)
                .clearFocusOnKeyboardDismiss(isKeyboardVisible.value) {
                    // The latest visibility is kept so the modifier gets the current value on the
                    // next composition.
                    isKeyboardVisible.value = it
                    // A keyboard that becomes hidden ends editing the same way the Done action
                    // does.
                    if (!it) onStartEditing(false)
                }
                .focusRequester(focusRequester)
                .alpha(editingAlpha.value)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(
                    start = menuItemPadding,
                    top = 0.dp,
                    end = menuItemPadding,
                    bottom = menuItemPadding,
                ),
            enabled = isEditing,
            singleLine = true,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    onStartEditing.invoke(false)
                }
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor = ASBTheme.colors.onBackground,
                backgroundColor = ASBTheme.colors.background,
                cursorColor = ASBTheme.colors.colorAccent,
                focusedIndicatorColor = ASBTheme.colors.colorAccent,
                unfocusedIndicatorColor = ASBTheme.colors.colorAccent,
            ),
        )
    }

    // Keyboard visibility effect
    LaunchedEffect(key1 = isEditing) {
        // This also runs on first composition, so starting with isEditing false clears focus and
        // hides the keyboard.
        if (isEditing) {
            // The effect runs after the composition that set enabled = isEditing and attached the
            // requester, so the field can take focus here.
            focusRequester.requestFocus()
            keyboardController?.show()
        } else {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }
}

@ExperimentalComposeUiApi
@Preview
@Composable
fun TextLabelComboPreview() {
    TextLabelCombo(
        label = stringResource(id = R.string.security_mode_custom_my),
        inputValue = stringResource(id = R.string.security_mode_custom_my),
        isEditing = false,
        textStyle = TextStyle(),
        onEditing = { },
        onStartEditing = { },
    )
}
