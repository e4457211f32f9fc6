package com.torbelix.android.composables.myaccount.auth

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import com.torbelix.android.R
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType

/** The sign-in list stacks its items from the top. */
internal class SignInScreenVerticalArrangement : Arrangement.Vertical by Arrangement.Top

/** Height of the spacers above the title and above the disclaimer. */
internal val spVerticalSize: Dp
    @Composable get() = dimensionResource(R.dimen.auth_spacing)

/** A list item holding the screen's title. */
@Composable
internal fun LazyItemScope.ListItem(@StringRes title: Int) {
    AuthTitle(textRes = title, modifier = Modifier.fillMaxWidth())
}

/** Stores each edit of the email field and checks whether the address is well formed. */
internal class SignInScreenEmailChange(private val viewModel: AuthViewModel) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        viewModel.onEmailChange(value)
        viewModel.onEmailErrorChange(value)
    }
}

/** The keyboard's Done action closes the keyboard; a null controller does nothing. */
internal class SignInScreenDoneAction(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}

/** The message under the email field while the typed address is not valid. */
@Composable
internal fun SignInScreenEmailErrorContent(scope: AnimatedVisibilityScope, isError: Boolean) {
    if (isError) {
        Text(
            text = stringResource(R.string.auth_input_email_error),
            color = ASBTheme.colors.error,
            style = authType.body2
        )
    }
}
