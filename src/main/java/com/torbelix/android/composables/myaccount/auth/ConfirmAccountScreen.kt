/*
 * Renders the account confirmation step of the auth flow. The screen shows a message naming the
 * user's email, a single-line code field with helper text, a confirm button and a link to open the
 * email app. The field writes into the AuthViewModel's password LiveData, and each change also
 * re-runs the view model's error check, whose observed result enables or disables the button. The
 * caller owns the loading flag and both click actions; this composable only reports clicks and
 * hides the keyboard.
 */
package com.torbelix.android.composables.myaccount.auth

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.ClickableText
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType
import unnamed.figmaTextGreyMedium

@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun ConfirmAccountScreen(view: View, authViewModel: AuthViewModel, onClickConfirmEmail: () -> Unit, onClickOpenEmail: () -> Unit, isLoading: Boolean) {
	// The whole body sits inside the shared collapsing app bar, titled with the account settings
	// string.
	CollapsingAppBarScreen(view = view, title = stringResource(id = R.string.settings_my_account)) {
		val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

		// Providing null for the overscroll configuration removes the overscroll effect from the
		// list inside.
		CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
			// Horizontal padding switches to the landscape dimension when the device is in
			// landscape, so content is inset more on wide screens; vertical padding comes only
			// from the spacer items.
			LazyColumn(
					horizontalAlignment = Alignment.CenterHorizontally,
					modifier = Modifier
							.fillMaxWidth()
							.fillMaxHeight()
							.padding(
									start = if (isLandscape) dimensionResource(R.dimen.auth_padding_landscape) else dimensionResource(
											R.dimen.auth_padding
									),
									end = if (isLandscape) dimensionResource(R.dimen.auth_padding_landscape) else dimensionResource(
											R.dimen.auth_padding
									)
							)) {
				// The first spacer and the next one add auth_padding plus auth_spacing of top
				// space before the message.
				item {
					Spacer(modifier = Modifier.height(dimensionResource(R.dimen.auth_padding)))
				}

				item {
					Spacer(modifier = Modifier.height(dimensionResource(R.dimen.auth_spacing)))
				}

				item {
					// The message uses the placeholder whenever the view model reports an email
					// error, even if an email is stored. Otherwise it uses the email text if it is
					// non-empty. Because the elvis operator binds tighter than !=, a null email is
					// compared as "" and also falls back to the placeholder.
					Text(
						text = stringResource(R.string.auth_confirm_body_email,
								if(authViewModel.emError.value == true) stringResource(R.string.auth_confirm_your_email_placeholder) else if (authViewModel.email.value?.text ?: "" != "") authViewModel.email.value?.text!! else stringResource(R.string.auth_confirm_your_email_placeholder)),
						color = ASBTheme.colors.onBackground,
						textAlign = TextAlign.Center)
				}

				item {
					// Starts from a Boolean parsed from the LiveData object's string form, then
					// follows the LiveData's value once it emits.
					val passError = authViewModel.passError.observeAsState(
							initial = authViewModel.passError.toString().toBoolean()
					)

					// An empty TextFieldValue is shown until the password LiveData holds a value.
					val password = authViewModel.password.observeAsState(
							initial = TextFieldValue(
									""
							)
					)

					// Runs on every recomposition of this item while not loading, so the error
					// state is recomputed from the current password even when the user has not
					// typed.
					if(!isLoading) authViewModel.onPasswordErrorChange(password.value)

					val keyboardController = LocalSoftwareKeyboardController.current

					Column(
							modifier = Modifier.fillMaxWidth(),
							verticalArrangement = Arrangement.Top,
							horizontalAlignment = Alignment.Start) {
						// The field is bound to the view model's password, so text survives
						// recomposition only through the view model, not through local state.
						TextField(
								value = password.value,
								onValueChange = {
									authViewModel.onPasswordChange(it)
									authViewModel.onPasswordErrorChange(it)
								},
								modifier = Modifier
										.fillMaxWidth()
										.padding(top = dimensionResource(R.dimen.auth_spacing), bottom = dimensionResource(R.dimen.auth_margin)),
								label = {
									Text(stringResource(R.string.auth_input_activationcode_help))
								},
								keyboardOptions = KeyboardOptions(
										keyboardType = KeyboardType.Text,
										imeAction = ImeAction.Done
								),
								keyboardActions = KeyboardActions(onDone = {
									keyboardController?.hide()
								}),
								singleLine = true,
								colors = TextFieldDefaults.textFieldColors(
										textColor = ASBTheme.colors.myAccountColors.authText,
										backgroundColor = ASBTheme.colors.background,
										cursorColor = ASBTheme.colors.colorAccent,
										focusedIndicatorColor = ASBTheme.colors.colorAccent,
										unfocusedIndicatorColor = ASBTheme.colors.myAccountColors.unfocusedIndicator,
										trailingIconColor = Color.Red,
										focusedLabelColor = ASBTheme.colors.myAccountColors.authText,
										unfocusedLabelColor = ASBTheme.colors.myAccountColors.authText))

						// The helper text repeats the label string below the field, aligned to the
						// start with a small inset.
						Text(text = stringResource(R.string.auth_input_activationcode_help), modifier = Modifier
								.align(Alignment.Start)
								.padding(start = dimensionResource(R.dimen.auth_helper_margin)), color = figmaTextGreyMedium, style = authType.h2)
						// Confirmation is allowed only when not loading and passError is true, so
						// a true value here means the input is acceptable. The click hands off to
						// the caller before hiding the keyboard.
						Button(onClick = {
							onClickConfirmEmail()
							keyboardController?.hide()
						}, enabled = !isLoading && passError.value,
								modifier = Modifier
										.fillMaxWidth()
										.padding(top = dimensionResource(R.dimen.auth_side_v)),
								colors = ButtonDefaults.buttonColors(
										backgroundColor = ASBTheme.colors.colorAccent,
										disabledBackgroundColor = ASBTheme.colors.disabled)) {
							Text(stringResource(id = R.string.auth_button_confirm_email))
						}
					}
				}

				// The full-width link passes taps straight to the caller's open-email action.
				item {
					ClickableText(
							textId = R.string.myaccount_native_auth_open_email,
							modifier = Modifier
									.fillMaxWidth()
									.padding(top = dimensionResource(R.dimen.auth_padding)),
							horizontal = Alignment.CenterHorizontally,
							style = authType.h1,
							color = ASBTheme.colors.onBackground,
							decoration = TextDecoration.None,
							textButtonModifier = Modifier
									.fillMaxWidth(),
							onClick = onClickOpenEmail
					)
				}
			}
		}
	}
}

@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun PreviewConfirmAccountScreen() {
	MaterialTheme {
	}
}
