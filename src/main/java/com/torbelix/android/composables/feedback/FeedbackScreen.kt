/*
 * A contact form is built from four text fields (first name, last name, email and help text), each
 * held in saveable state and chained so the keyboard's Next action moves focus to the following
 * field. FeedbackField is a stateless, themed wrapper around a Material TextField; FeedbackScreen
 * owns the values and the focus requesters and hands each field its value, its update callback and
 * its keyboard action. A send button is enabled only when all four fields are non-empty and the
 * email matches Android's email pattern. Clicking it passes the four raw strings to onSendClick.
 * The form sits inside a collapsing app bar and a modal bottom sheet layout, and the sheet is
 * opened when showSheet becomes true.
 */
package com.torbelix.android.composables.feedback

import android.util.Patterns
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.feedbackType
import kotlinx.coroutines.launch

/**
 * Stateless field: the caller owns value and receives every edit through onValueChange, so the
 * text shown is whatever the caller stores. The focusRequester is attached to the TextField so
 * another field's keyboard action can move focus here. The style defaults to feedbackType.body1
 * when not given.
 */
@ExperimentalComposeUiApi
@Composable
fun FeedbackField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    style: TextStyle = feedbackType.body1,
    label: String,
    singleLine: Boolean,
    imeAction: ImeAction,
    focusRequester: FocusRequester,
    keyboardType: KeyboardType,
    keyboardActions: KeyboardActions
) {
    // The selection handle uses the accent colour, and the highlight behind selected text uses the
    // same colour at TextSelectionBackgroundOpacity (0.4) alpha, so selected text stays visible
    // under the highlight.
    val customTextSelectionColors = TextSelectionColors(
        handleColor = ASBTheme.colors.colorAccent,
        backgroundColor = ASBTheme.colors.colorAccent.copy(alpha = TextSelectionBackgroundOpacity)
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.feedback_field_horizontal_padding))
    ) {
        // TextField reads its selection colours from LocalTextSelectionColors, so providing them
        // here changes only this field's subtree and not the rest of the screen.
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
            // Keyboard type and IME action go into KeyboardOptions, which decide which key is
            // shown. keyboardActions decides what pressing that key does, such as moving focus or
            // hiding the keyboard.
            TextField(
                value = value,
                onValueChange = { newInput -> onValueChange(newInput) },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(id = R.dimen.feedback_text_field_vertical_padding)
                    ),
                textStyle = style,
                label = { Text(text = label) },
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = ASBTheme.colors.feedbackColors.textField,
                    backgroundColor = ASBTheme.colors.background,
                    cursorColor = ASBTheme.colors.colorAccent,
                    focusedIndicatorColor = ASBTheme.colors.colorAccent,
                    unfocusedIndicatorColor = ASBTheme.colors.feedbackColors.unfocusedColor,
                    focusedLabelColor = ASBTheme.colors.colorAccent,
                    unfocusedLabelColor = ASBTheme.colors.feedbackColors.unfocusedColor
                )
            )
        }
    }
}

/**
 * Holds all form state locally and reports only through onSendClick. view is passed on to
 * CollapsingAppBarScreen. showSheet is watched by the LaunchedEffect at the end.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun FeedbackScreen(
    view: View,
    onSendClick: (
        firstName: String,
        lastName: String,
        email: String,
        help: String
    ) -> Unit,
    showSheet: Boolean
) {
    // rememberSaveable with TextFieldValue.Saver keeps the text and the cursor or selection across
    // configuration changes such as rotation. Plain remember would drop the typed input.
    val firstName = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val lastName = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val email = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val help = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val focusManager = LocalFocusManager.current
    // Each requester is remembered so the same instance is both attached by the field's modifier
    // and called from the previous field's onNext. A fresh instance on every recomposition would
    // not be attached to any field.
    val firstNameRequester = remember { FocusRequester() }
    val lastNameRequester = remember { FocusRequester() }
    val emailRequester = remember { FocusRequester() }
    val helpRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden. The shown code opens it only from the showSheet effect below.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )
    ProvideWindowInsets(
        windowInsetsAnimationsEnabled = true
    ) {
        // A null overscroll configuration turns off the overscroll effect for the scrollable
        // content inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            CollapsingAppBarScreen(
                modifier = Modifier.fillMaxSize(),
                view = view,
                title = stringResource(R.string.contact_form_title),
                ) {
                // The form is the layout's main content. The sheet uses the rounded shape and the
                // theme background when it is shown.
                ModalBottomSheetLayout(
                    sheetContent = {},
                    sheetState = sheetState,
                    sheetShape = RoundedCornerShape(
                        dimensionResource(
                            id = R.dimen.feedback_bottom_sheet_radius
                        )
                    ),
                    sheetBackgroundColor = ASBTheme.colors.background
                ) {
                    // Status bar and navigation bar padding plus IME padding keep the fields clear
                    // of the system bars and the keyboard. The column is given the screen height
                    // in dp before verticalScroll, so the inner content can scroll when the
                    // keyboard padding leaves less room.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .navigationBarsWithImePadding()
                            .height(LocalConfiguration.current.screenHeightDp.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Focus order is first name, then last name, email and help, each Next
                        // action requesting the next field's requester.
                        FeedbackField(
                            value = firstName.value,
                            onValueChange = { firstName.value = it },
                            label = stringResource(R.string.contact_form_first_name),
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            focusRequester = firstNameRequester,
                            keyboardType = KeyboardType.Text,
                            keyboardActions = KeyboardActions(
                                onNext = { lastNameRequester.requestFocus() }
                            )
                        )
                        FeedbackField(
                            value = lastName.value,
                            onValueChange = { lastName.value = it },
                            label = stringResource(R.string.contact_form_last_name),
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            focusRequester = lastNameRequester,
                            keyboardType = KeyboardType.Text,
                            keyboardActions = KeyboardActions(
                                onNext = { emailRequester.requestFocus() }
                            )
                        )
                        // KeyboardType.Email only changes the keyboard layout. It does not reject
                        // invalid input; the pattern check below does that.
                        FeedbackField(
                            value = email.value,
                            onValueChange = { email.value = it },
                            label = stringResource(R.string.contact_form_email),
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            focusRequester = emailRequester,
                            keyboardType = KeyboardType.Email,
                            keyboardActions = KeyboardActions(
                                onNext = { helpRequester.requestFocus() }
                            )
                        )
                        // Help is multi-line and uses body2. Its Done action hides the software
                        // keyboard, which may be null when no controller is available, and then
                        // clears focus so no field stays active.
                        FeedbackField(
                            value = help.value,
                            onValueChange = { help.value = it },
                            style = feedbackType.body2,
                            label = stringResource(R.string.contact_form_help),
                            singleLine = false,
                            imeAction = ImeAction.Done,
                            focusRequester = helpRequester,
                            keyboardType = KeyboardType.Text,
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                }
                            )
                        )

                        // The remembered state is overwritten on every recomposition from the
                        // current texts, so it always mirrors the four fields. Any edit recomposes
                        // and re-runs the check. For example, all fields filled but email "abc"
                        // fails the pattern and keeps the button disabled. Text of only spaces
                        // counts as non-empty, because isEmpty is true only for "".
                        val isDisabled = remember { mutableStateOf(true) }
                        isDisabled.value = (
                                firstName.value.text.isEmpty() ||
                                        lastName.value.text.isEmpty() ||
                                        email.value.text.isEmpty() ||
                                        !Patterns.EMAIL_ADDRESS.matcher(email.value.text).matches() ||
                                        help.value.text.isEmpty()
                                )
                        // Passes the raw text of each field, with no trimming, in the order first
                        // name, last name, email, help. The fields are not cleared afterwards.
                        Button(
                            onClick = {
                                onSendClick(
                                    firstName.value.text,
                                    lastName.value.text,
                                    email.value.text,
                                    help.value.text
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensionResource(
                                        R.dimen.feedback_btn_horizontal_padding
                                    ),
                                    vertical = dimensionResource(
                                        R.dimen.feedback_btn_vertical_padding
                                    )
                                ),
                            enabled = !isDisabled.value,
                            shape = RoundedCornerShape(
                                dimensionResource(id = R.dimen.feedback_btn_radius)
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ASBTheme.colors.colorAccent,
                                disabledBackgroundColor = ASBTheme.colors.feedbackColors.btnDisabled
                            )
                        ) {
                            Text(text = stringResource(R.string.contact_form_send_button))
                        }
                    }
                }
            }
        }
    }
    // Keyed on showSheet, so the effect restarts whenever the flag changes. Only a true value
    // shows the sheet; changing it to false does not hide it. show() runs in the composition's
    // coroutine scope rather than the effect's own, so it is not cancelled when the effect
    // restarts.
    LaunchedEffect(key1 = showSheet) {
        if (showSheet) {
            coroutineScope.launch {
                sheetState.show()
            }
        }
    }
}

/**
 * Alpha for the text selection highlight behind selected text in FeedbackField.
 */
private const val TextSelectionBackgroundOpacity: Float = 0.4f
