/*
 * Lays out the sign-in screen as one lazy column: a spacer, a title, an email field with an
 * animated error message and a confirm button, a clickable resend text, a second spacer and a
 * linkified disclaimer. The email text and error flag come from AuthViewModel LiveData, observed
 * as Compose state, and each edit goes back to the view model through SignInScreenEmailChange. The
 * button is enabled only while the email is non-empty and no error is flagged. The button, the
 * resend text and the disclaimer links pass their clicks straight to the caller's lambdas, so any
 * action on them happens outside this composable.
 */
package com.torbelix.android.composables.myaccount.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import com.torbelix.android.R
import com.torbelix.android.composables.commons.ClickableText
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType

/**
 * Content of the sign-in screen.
 *
 * A lazy column holding the email input with its error message, the confirm button,
 * a clickable text and the pro disclaimer.
 *
 * @param isLandscape whether the landscape side padding is used.
 * @param viewModel android view model providing data for this composable.
 * @param onConfirmClick lambda invoked when the button is clicked.
 * @param onResendClick lambda invoked when the clickable text is clicked.
 * @param onLinkClick lambda invoked when a link in the disclaimer is clicked.
 * @see LazyColumn
 */
@Composable
internal fun SignInScreenContent(
    isLandscape: Boolean,
    viewModel: AuthViewModel,
    onConfirmClick: () -> Unit,
    onResendClick: () -> Unit,
    onLinkClick: (String) -> Unit
) {
    // The column takes the full width and 90% of the available height. Both side paddings switch
    // together to the landscape dimension when isLandscape is true. The vertical arrangement is
    // remembered, so it is created once and kept across recompositions.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(
                start = if (isLandscape) dimensionResource(R.dimen.auth_padding_landscape) else dimensionResource(R.dimen.auth_padding),
                end = if (isLandscape) dimensionResource(R.dimen.auth_padding_landscape) else dimensionResource(R.dimen.auth_padding)
            ),
        verticalArrangement = remember { SignInScreenVerticalArrangement() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //spacer
        item { Spacer(Modifier.size(spVerticalSize)) }

        //title
        item {
            // The title comes from a string resource id, so it follows the device locale.
            ListItem(title = R.string.sign_in_fragment_title)
        }

        // EMAIL INPUT
        item {
            // Until the LiveData delivers a value, the field shows the empty TextFieldValue given
            // here. Because the state is read inside this item, a change recomposes only this
            // item, not the whole list.
            val email = viewModel.email.observeAsState(TextFieldValue(""))
            // The value passed here is used only as the initial state, until emError emits. After
            // that, emErrorState drives the field's error colouring, the error message and the
            // button.
            val emErrorState = viewModel.emError.observeAsState(viewModel.emError.toString().toBoolean())
            // The controller may be null when no software keyboard is available, so it is handed
            // on as is.
            val keyboardController = LocalSoftwareKeyboardController.current

            // The field, the error message and the button share one item, so all three read the
            // same observed email and error state.
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
                // With singleLine and ImeAction.Done, the keyboard shows a Done key instead of
                // inserting a new line. Pressing it runs the action built below.
                TextField(
                    value = email.value,
                    onValueChange = SignInScreenEmailChange(viewModel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen.auth_spacing),
                            bottom = dimensionResource(id = R.dimen.auth_margin)
                        ),
                    label = { Text(text = stringResource(R.string.sign_in_fragment_email)) },
                    isError = emErrorState.value,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = remember(keyboardController) {
                            // Keyed on the controller, the done action is rebuilt only when the
                            // keyboard controller instance changes.
                            SignInScreenDoneAction(keyboardController)
                        }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = ASBTheme.colors.myAccountColors.authText,
                        backgroundColor = ASBTheme.colors.background,
                        cursorColor = ASBTheme.colors.colorAccent,
                        focusedIndicatorColor = ASBTheme.colors.colorAccent,
                        unfocusedIndicatorColor = ASBTheme.colors.myAccountColors.unfocusedIndicator,
                        trailingIconColor = Color.Red,
                        focusedLabelColor = ASBTheme.colors.myAccountColors.authText,
                        unfocusedLabelColor = ASBTheme.colors.myAccountColors.authText
                    )
                )

                //error message
                AnimatedVisibility(visible = emErrorState.value) {
                    // Receives the AnimatedVisibility scope, so it can animate its own content. It
                    // appears or disappears as the error flag flips.
                    SignInScreenEmailErrorContent(this, emErrorState.value)
                }

                //BUTTON
                val confirmDisabled = remember { mutableStateOf(true) }
                // Recomputed on every recomposition of this item. For example, an empty email
                // disables the button. Typing text with no error enables it, and a later error
                // disables it again.
                confirmDisabled.value = emErrorState.value || email.value.text.isEmpty()

                // A click only calls onConfirmClick. While disabled, the button ignores clicks and
                // uses the theme's disabled background.
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.auth_side_v)),
                    enabled = !confirmDisabled.value,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ASBTheme.colors.colorAccent,
                        disabledBackgroundColor = ASBTheme.colors.disabled
                    ),
                    content = { Text(stringResource(R.string.auth_btn_get_link)) }
                )
            }
        }

        // confirm email text
        item {
            // Clicking this text only calls onResendClick. The button modifier fills the width, so
            // the whole row responds to taps.
            ClickableText(
                textId = R.string.auth_btn_confirm_email,
                horizontal = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.auth_padding)),
                style = authType.h1,
                color = ASBTheme.colors.onBackground,
                decoration = TextDecoration.None,
                textButtonModifier = Modifier.fillMaxWidth(),
                onClick = onResendClick
            )
        }

        //spacer
        item { Spacer(modifier = Modifier.size(spVerticalSize)) }

        //info
        item {
            // The disclaimer comes from a string resource. Each pressed link's string is passed
            // unchanged to onLinkClick.
            LinkifyString(
                textResId = R.string.pro_disclaimer,
                textSize = 12f,
                textColor = ASBTheme.colors.myAccountColors.linkifyText,
                onLinkPressed = onLinkClick
            )
        }
    }
}
