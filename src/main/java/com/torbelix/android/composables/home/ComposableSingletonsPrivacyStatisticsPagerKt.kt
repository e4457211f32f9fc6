/*
 * Supplies the reusable pieces of the privacy statistics pager's overflow menu: an icon for the
 * menu trigger and two text rows, one for configure and one for remove. The two rows share the
 * same horizontal padding and the dropdown item text color, so they line up as one menu. Each
 * piece resolves its string, drawable and dimension resources at composition time, so it follows
 * the current configuration.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.dropdownItemTextColor

object ComposableSingletonsPrivacyStatisticsPagerKt {
    /**
     * The edit string is the icon's content description, which screen readers announce because the
     * icon carries no visible label. The dots tint comes from the theme's statistics colors.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = stringResource(R.string.edit),
            tint = ASBTheme.colors.statisticsColors.dropDownDots
        )
    }
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.stats_widget_configure), Modifier.padding(
                start = dimensionResource(R.dimen.statistics_widget_padding_horizontal),
                end = dimensionResource(R.dimen.statistics_widget_menu_padding_end)
            ),
            ASBTheme.dropdownItemTextColor()
        )
    }
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bm_remove), Modifier.padding(
                start = dimensionResource(R.dimen.statistics_widget_padding_horizontal),
                end = dimensionResource(R.dimen.statistics_widget_menu_padding_end)
            ),
            ASBTheme.dropdownItemTextColor()
        )
    }
}
