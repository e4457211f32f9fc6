/*
 * Provides a dismiss-style label for an option message dialog. It is styled like the login details
 * labels: upper-cased, accent-coloured and in that dialog's button style.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.loginDetailsDialogType
import java.util.Locale

/**
 * The locale is read on each recomposition, so a language change is picked up.
 */
val optionMessageNotNowButtonLabel: @Composable RowScope.() -> Unit = {
    val currentLocale = Locale.getDefault()

    Text(
        text = stringResource(id = R.string.not_now).uppercase(locale = currentLocale),
        color = ASBTheme.colors.colorAccent,
        style = loginDetailsDialogType.button,
    )
}
