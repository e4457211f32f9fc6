/*
 * Supplies the row content for the love-tenta card's no-thanks button, showing the localized label
 * in capitals in the theme's onBackground color.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import java.util.Locale

object ComposableSingletonsLoveTentaCardKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.dlg_action_no_thanks).uppercase(Locale.ROOT),
            color = ASBTheme.colors.onBackground
        )
    }
}
