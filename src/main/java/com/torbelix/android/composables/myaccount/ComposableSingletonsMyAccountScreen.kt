/*
 * Provides one row-scoped block that shows the logout label in uppercase, using Locale.ROOT, and
 * colored with the theme's background color.
 */
package com.torbelix.android.composables.myaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import java.util.Locale

object ComposableSingletonsMyAccountScreen {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        // No modifier or style is given, so the size and typography come from Text's defaults in
        // the surrounding theme.
        Text(
            text = stringResource(id = R.string.myaccount_settings_logout).uppercase(locale = Locale.ROOT),
            color = ASBTheme.colors.background
        )
    }
}
