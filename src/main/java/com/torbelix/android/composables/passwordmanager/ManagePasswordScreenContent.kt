/*
 * Lays out a scrollable form for editing one saved login: a header, the caller's `text` cut to one
 * line, an account field, a password field, and a row with Cancel and Done. Field values live with
 * the caller. The two `MutableState<Boolean>` flags are also owned by the caller, but this code
 * writes them: it clears a flag when its field is edited and sets flags on Done for empty fields.
 * It then reads each flag back as that field's `isError`. Copy events go to `onFieldEvent`, whose
 * boolean is true for the password field and false for the account field.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.passwordManagerType
import me.onebone.toolbar.CollapsingToolbarScaffoldScope

@Composable
fun CollapsingToolbarScaffoldScope.ManagePasswordScreenContent(
    text: String,
    accountField: TextFieldValue,
    onAccountChange: (TextFieldValue) -> Unit,
    accountFocused: MutableState<Boolean>,
    onFieldEvent: (String, Boolean) -> Unit,
    passwordField: TextFieldValue,
    onPasswordChange: (TextFieldValue) -> Unit,
    passwordFocused: MutableState<Boolean>,
    onButtonClick: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // `remember` keeps the same two requester objects across recompositions, and both fields
        // below receive this same pair.
        val accountInputRequester = remember { FocusRequester() }
        val passwordInputRequester = remember { FocusRequester() }
        GlobalHeader(
            modifier = Modifier,
            textRes = R.string.pass_manager_site,
            style = passwordManagerType.subtitle1,
            color = ASBTheme.colors.colorAccent,
            topPadding = dimensionResource(R.dimen.pass_manager_padding_small),
            startPadding = dimensionResource(R.dimen.pass_manager_hpadding)
        )
        // With `maxLines` 1 and `Ellipsis`, a long `text` is cut with a trailing ellipsis instead
        // of wrapping and pushing the fields down.
        Text(
            text = text,
            color = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = passwordManagerType.body2,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.pass_manager_hpadding),
                    top = dimensionResource(R.dimen.manage_pass_text_header_top_padding),
                    end = dimensionResource(R.dimen.pass_manager_hpadding)
                )
        )

        // Each edit sets `accountFocused` to false before forwarding the value, so an error shown
        // after Done disappears as soon as the user types.
        ManagePasswordAccountField(
            input = accountField,
            emailFocusRequester = accountInputRequester,
            passwordFocusRequester = passwordInputRequester,
            onInputChange = { newValue: TextFieldValue ->
                accountFocused.value = false
                onAccountChange(newValue)
            },
            copyField = { value: String -> onFieldEvent(value, false) },
            isError = accountFocused.value
        )
        // This uses the same component as the account field, with `isPasswordField` set, and its
        // own flag is cleared on edit in the same way.
        ManagePasswordAccountField(
            input = passwordField,
            emailFocusRequester = accountInputRequester,
            passwordFocusRequester = passwordInputRequester,
            onInputChange = { newValue: TextFieldValue ->
                passwordFocused.value = false
                onPasswordChange(newValue)
            },
            isPasswordField = true,
            copyField = { value: String -> onFieldEvent(value, true) },
            isError = passwordFocused.value
        )
        // `Arrangement.End` places both buttons at the trailing edge. The end padding on Cancel
        // keeps it apart from Done.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.pass_manager_vertical_separator),
                    end = dimensionResource(R.dimen.pass_manager_hpadding)
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel forwards the click directly, without checking the fields or changing either
            // error flag.
            TextButton(
                onClick = onButtonClick,
                shape = RoundedCornerShape(dimensionResource(R.dimen.pass_manager_btn_radius)),
                modifier = Modifier.padding(
                    end = dimensionResource(R.dimen.pass_manager_large_hpadding)
                )
            ) {
                managePasswordCancelButtonLabel()
            }
            // Only Done gets `GreenRippleTheme`; Cancel keeps whatever ripple theme is already
            // provided.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // Confirms only when both fields hold a value; otherwise flags the empty ones
                TextButton(
                    onClick = {
                        accountFocused.value = accountField.text.isEmpty()
                        passwordFocused.value = passwordField.text.isEmpty()
                        if (!accountFocused.value && !passwordFocused.value) {
                            // This is reached only when both flags have just been set to false, so
                            // no field shows an error at the moment of confirming.
                            onConfirm()
                        }
                    }
                ) {
                    managePasswordDoneButtonLabel()
                }
            }
        }
    }
}
