/*
 * Defines the icon and label slots and a preview for the screen that shows and edits one saved
 * login. Each value is a composable lambda, so a caller passes it as-is into a slot parameter, and
 * the RowScope ones fit a button's content. Every colour here comes from ASBTheme, so these pieces
 * follow the app's own theme rather than MaterialTheme.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.text
import com.torbelix.android.ui.theme.loginDetailsDialogType

/**
 * Fills the available width and cuts a long title to a single line ending in an ellipsis, so the
 * title never wraps.
 */
val managePasswordTitleText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.pass_manager_manage_pass_title),
        modifier = Modifier.fillMaxWidth(),
        color = ASBTheme.colors.text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

val managePasswordBackIcon: @Composable () -> Unit = @Composable {
    // Uses the built-in Material arrow vector rather than a drawable resource.
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.back),
        tint = ASBTheme.colors.text,
    )
}

/**
 * The size comes from a dimension resource, so it can be tuned per configuration through resource
 * qualifiers.
 */
val managePasswordDeleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_delete_tabs),
        contentDescription = stringResource(id = R.string.acc_pass_manager_delete),
        modifier = Modifier.size(size = dimensionResource(id = R.dimen.icon_size_default)),
        tint = ASBTheme.colors.text,
    )
}

/**
 * Unlike the dialog labels, this label keeps the string's own casing and is underlined in the
 * secondary text colour, which gives it a link-like look.
 */
val managePasswordCancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.btn_cancel),
        color = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
        textDecoration = TextDecoration.Underline,
        style = loginDetailsDialogType.button,
    )
}

/**
 * The text is drawn in the theme's background colour, so the button behind it needs a contrasting
 * fill to make it visible. The horizontal padding widens the button around the short word.
 */
val managePasswordDoneButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.done),
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.pm_dialog_button_txt_padding),
        ),
        color = ASBTheme.colors.background,
    )
}

/**
 * Uses fixed sample site, user and password values. The copy callback takes a String and a
 * Boolean, so it needs its own typed no-op, while the other five callbacks are plain empty
 * lambdas.
 */
val managePasswordScreenPreview: @Composable () -> Unit = {
    val copyField: (String, Boolean) -> Unit = { _, _ -> }

    Surface(
        color = ASBTheme.colors.background,
        content = {
            ManagePasswordScreen(
                "site",
                TextFieldValue(text = "user@.com"),
                TextFieldValue(text = "password"),
                {},
                copyField,
                {},
                {},
                {},
                {},
            )
        },
    )
}
