/*
 * Holds one row-scoped composable block that draws the upgrade-now label. It uses the card's h3
 * type, horizontal padding from a dimension resource, and the theme's background color.
 */
package com.torbelix.android.composables.myaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.myAccountCardType

object ComposableSingletonsMyAccountCard {
    /**
     * This block runs only where a RowScope receiver is available, so the caller must supply it
     * from a Row-based content slot.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            modifier = Modifier.Companion.padding(horizontal = dimensionResource(id = R.dimen.gs_menu_item_padding)),
            text = stringResource(id = R.string.upgrade_now),
            style = myAccountCardType.h3,
            color = ASBTheme.colors.background
        )
    }
}
