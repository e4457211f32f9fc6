package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import me.onebone.toolbar.ScrollStrategy
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyDark

/**
 * Manage Password Screen, This screen is used to view login details, modify or delete those details
 */

@Composable
fun ManagePasswordScreen(
	site: String,
	emailInput: TextFieldValue,
	passwordInput: TextFieldValue,
	onClickDelete: () -> Unit,
	copyField: (String, Boolean) -> Unit,
	onEmailChange: (TextFieldValue) -> Unit,
	onPasswordChange: (TextFieldValue) -> Unit,
	onClickBack: () -> Unit,
	onClickDone: () -> Unit
) {
	//The state of showing of the login details dialog
	val showLoginDetailsDialog = rememberSaveable {
		// rememberSaveable keeps the dialog open across configuration changes such as rotation,
		// while isMenuExpanded and changeFlag use plain remember and reset to false when the
		// screen is recreated.
		mutableStateOf(false)
	}

	//The state of the Collapsing scaffold, this will be used to manage the collapsing behaviour of the toolbar
	val state = rememberCollapsingToolbarScaffoldState()

	// This flag is used to determine the state of the menu.
	val isMenuExpanded = remember { mutableStateOf(false) }

	//this flag is used to determine if any change has been made to the password details.
	val changeFlag = remember {
		mutableStateOf(false)
	}

	// Passing null turns off Material's elevation overlay, so surfaces inside the scaffold are not
	// tinted by elevation in a dark theme.
	CompositionLocalProvider(LocalElevationOverlay provides null) {
		CollapsingToolbarScaffold(
			modifier = Modifier
				.fillMaxSize(),
			state = state,
			scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
			toolbar = {
				ManagePasswordTopBarContent(onClickBack, showLoginDetailsDialog)(this)
			},
			body = {
				ManagePasswordScreenContent(
					site,
					emailInput,
					onEmailChange,
					isMenuExpanded,
					copyField,
					passwordInput,
					onPasswordChange,
					changeFlag,
					onClickBack,
					onClickDone
				)
			},
		)
	}

	//If showLoginDetailsDialog is true then show the login details dialog
	if (showLoginDetailsDialog.value) {
		// Dismissing and the negative button only close the dialog; the positive button hands
		// over to onClickDelete unchanged and does not close it here.
		LoginDetailsDialog(
			onDismiss = { showLoginDetailsDialog.value = false },
			onNegativeClick = { showLoginDetailsDialog.value = false },
			onPositiveClick = onClickDelete
		)
	}
}

/**
 * Thi composable represents the input fields for a login details, this field is used for both email and password.
 * The composable displays a field title, and input field and optionally an ending icons and error.
 *
 * @param input the input Text Field value
 * @param emailFocusRequester current email input focus requester
 * @param passwordFocusRequester current password input focus requester
 * @param onInputChange the input change listener
 * @param isPasswordField whether this input field is a password field
 * @param copyField the function to copy the input content to the clipboard
 *  @param isError show the error icon and validation message
 */

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ManagePasswordAccountField(
	input: TextFieldValue,
	emailFocusRequester: FocusRequester,
	passwordFocusRequester: FocusRequester,
	onInputChange: (TextFieldValue) -> Unit,
	isPasswordField: Boolean = false,
	copyField: (String) -> Unit,
	isError: Boolean
) {

	// The controller can be null when no software keyboard is available, which is why hide() is
	// called with a safe call.
	val keyboardController = LocalSoftwareKeyboardController.current

	//This field value shows if the password is a plain password or an obfuscated one
	val showPassword = rememberSaveable {
		// Each field has its own reveal state, saved across recreation, and it only affects
		// password fields. It starts hidden.
		mutableStateOf(false)
	}

	// The state of the focus for the input field
	val focusState = remember {
		mutableStateOf(false)
	}

	val localContext = LocalContext.current

	// The selection background uses white at 40% alpha so the selected text stays readable. The
	// colors are rebuilt on every recomposition.
	val customTextSelectionColors = TextSelectionColors(
		handleColor = ASBTheme.colors.colorAccent,
		backgroundColor = figmaPrimaryWhite.copy(alpha = 0.4f)
	)

	CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {

		// The email field shows Next, which moves focus to the password field through
		// passwordFocusRequester; the password field shows Done, which only hides the keyboard.
		// onNext is never triggered on the password field because its action is Done.
		BasicTextField(
			value = input,
			onValueChange = {
				onInputChange(it)
			},
			modifier = Modifier
				.padding(
					start = dimensionResource(id = R.dimen.pass_manager_hpadding),
					top =  dimensionResource(id = R.dimen.pass_manager_large_hpadding),
					end =  dimensionResource(id = R.dimen.pass_manager_hpadding)
				)
				.fillMaxWidth()
				.focusRequester(
					if (isPasswordField) passwordFocusRequester else emailFocusRequester
				)
				.onFocusEvent {
					// onFocusEvent fires on every focus change, so this flag tracks focus gain and
					// loss for the decoration.
					focusState.value = it.isFocused
				},
			keyboardOptions = KeyboardOptions(
				keyboardType = if (isPasswordField) KeyboardType.Password else KeyboardType.Email,
				imeAction = if (isPasswordField) ImeAction.Done else ImeAction.Next
			),
			keyboardActions = KeyboardActions(
				onDone = {
					keyboardController?.hide()
				},
				onNext = {
					passwordFocusRequester.requestFocus()
				},
			),
			textStyle = TextStyle(
				ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.Default,
				textAlign = TextAlign.Start
			),
			singleLine = true,
			// to allow hog the password field to select whether to display the password as text or as dots.
			visualTransformation =
			if (isPasswordField) {
				// The transformation only changes what is drawn; the value handed to onInputChange
				// and the decoration is still the plain text.
				if (showPassword.value) VisualTransformation.None
				else PasswordVisualTransformation()
			} else VisualTransformation.None,
			cursorBrush = SolidColor(figmaTextGreyDark),
			decorationBox = { innerTextField ->
				ManagePasswordAccountFieldContent(
					showPassword,
					isPasswordField,
					isError,
					copyField,
					input,
					localContext,
					focusState
				)(innerTextField)
			}
		)
	}
}

/**
 * The preview uses sample values and no-op callbacks, so nothing is copied, saved or deleted.
 */
@Preview
@Composable
fun ManagePasswordScreenPreview() {
	ASBTheme {
		ManagePasswordScreen(
			site = "example.com",
			emailInput = TextFieldValue("user@example.com"),
			passwordInput = TextFieldValue("password"),
			onClickDelete = {},
			copyField = { _, _ -> },
			onEmailChange = {},
			onPasswordChange = {},
			onClickBack = {},
			onClickDone = {},
		)
	}
}
